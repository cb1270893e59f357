/*
 * Builds the rows of the job browser's list view. Each row shows a job's name, creation time, size
 * and setup, bundle and tag counts, with a menu button or a selection checkbox. Rows are recycled
 * through a tag-stored `ViewHolder`, and every text, listener and visibility is rewritten on each
 * `getView` call, so a reused row carries nothing over from its earlier job. Multi-selection state
 * comes from the `Cache` singleton, and a long press posts a toggle event on the default
 * `EventBus`. Unlike the grid adapter, it loads no images.
 */
package com.jallevik.cyclone.field360.adapters.jobbrowser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserMultiselectionToggleEvent;
import com.jallevik.cyclone.field360.listeners.job.OnJobBrowserItemPreviewClick;
import com.jallevik.cyclone.field360.listeners.job.OnJobItemMenuButtonClickListener;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.util.Converter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JobBrowserListAdapter extends JobBrowserBaseAdapter {

    /**
     * Only `init` is needed here. There is no image loader to set up, unlike the grid adapter.
     */
    public JobBrowserListAdapter(Context context, List<Job> jobsList) {
        super();
        init(context, jobsList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // With no recycled row a new one is inflated and its holder kept in the tag. Otherwise the
        // holder is read back from the recycled row's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_job_browser, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Job job = mJobsList.get(position);

        // Job title
        holder.mTitle.setText(job.getName());

        // Set the job's metadata
        holder.mMetaData.setText(String.format(
                mResources.getString(R.string.creation_time_format),
                // Format the time correctly
                mDateFormat.format(job.getCreateTime()),
                mTimeFormat.format(job.getCreateTime())
        ));

        // Size
        holder.mSize.setText(Converter.bytesToString(job.getSize()));

        // Setups
        holder.mSetupsNumber.setText(Integer.toString(job.getNumberOfSetups()));

        // Bundles
        if (holder.mBundlesNumber != null) {
            // Guarded because the optional binding leaves this field null when the row layout has
            // no bundles count.
            holder.mBundlesNumber.setText(Integer.toString(job.getNumberOfBundles()));
        }

        // Tags
        holder.mTagsNumber.setText(Integer.toString(job.getNumberOfTags()));

        // Menu button
        holder.mMenuButton.setOnClickListener(new OnJobItemMenuButtonClickListener(mContext, job));

        // Click/long-click listeners on the JobBrowser's list item
        holder.mItemLayout.setOnClickListener(new OnJobBrowserItemPreviewClick(mContext, job));
        // Returning true consumes the long press, so the row's click listener does not also open
        // the job.
        holder.mItemLayout.setOnLongClickListener(v -> {
            EventBus.getDefault().post(new JobBrowserMultiselectionToggleEvent());
            return true;
        });

        // In multi-selection mode the menu button is removed from the layout with GONE, whereas
        // the grid only makes it INVISIBLE.
        if (Cache.getInstance().isInMultiSelectionMode()) {
            holder.mMenuButton.setVisibility(View.GONE);
            holder.selectionCheckbox.setVisibility(View.VISIBLE);
            // The listener is cleared first, so restoring the selection state on a recycled row
            // does not trigger the earlier job's listener and alter the `Cache` selection.
            holder.selectionCheckbox.setOnCheckedChangeListener(null);
            holder.selectionCheckbox.setChecked(Cache.getInstance().isSelected(job));
            holder.selectionCheckbox.setOnCheckedChangeListener(new JobBrowserSelectionListener(job));
        } else {
            // Resetting to hidden, detached and unchecked means a row reused after leaving
            // multi-selection shows no stale tick.
            holder.selectionCheckbox.setVisibility(View.GONE);
            holder.selectionCheckbox.setOnCheckedChangeListener(null);
            holder.selectionCheckbox.setChecked(false);
            holder.mMenuButton.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Does the same as the base `update`: it replaces the list reference and asks the view to
     * redraw.
     */
    @Override
    public void update(List<Job> jobsList) {
        mJobsList = jobsList;
        notifyDataSetChanged();
    }

    /**
     * View holder that holds all the views we need to inflate for each Job list cell
     */
    public static class ViewHolder {

        // Main layout
        @Bind(R.id.browser_list_item_layout)
        public RelativeLayout mItemLayout;

        // Data for the job
        @Bind(R.id.job_browser_list_component_title)
        public TextView mTitle;

        @Bind(R.id.job_browser_list_component_metadata)
        public TextView mMetaData;

        @Bind(R.id.job_browser_list_component_size)
        public TextView mSize;

        // Menu button
        @Bind(R.id.job_browser_list_item_menu_button)
        public ImageButton mMenuButton;

        // Num. of setups, bundles and tags with icons

        // Setups
        @Bind(R.id.job_browser_list_setups_layout)
        public LinearLayout mSetupsLayout;

        @Bind(R.id.job_browser_list_item_setups_number)
        public TextView mSetupsNumber;

        /**
         * Nullable because the row layout may not contain the bundles group. The adapter never
         * reads this field.
         */
        @Nullable
        @Bind(R.id.job_browser_list_bundles_layout)
        public LinearLayout mBundlesLayout;

        /**
         * May be null for the same reason, so `getView` checks it before setting the count.
         */
        @Nullable
        @Bind(R.id.job_browser_list_item_bundles_number)
        public TextView mBundlesNumber;

        /**
         * Bound as required but never read by the adapter.
         */
        @Bind(R.id.job_browser_list_tags_layout)
        public LinearLayout mTagsLayout;

        // Tags
        @Bind(R.id.job_browser_list_item_tags_number)
        public TextView mTagsNumber;

        @Bind(R.id.selection_checkbox)
        public CheckBox selectionCheckbox;

        /**
         * Fills every annotated field from the row view. A required view missing from the layout
         * makes binding fail.
         */
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
