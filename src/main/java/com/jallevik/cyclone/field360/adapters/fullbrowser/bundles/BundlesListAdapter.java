/*
 * Draws bundles as list rows in a drill-down browser, each with name, creation time, setup count,
 * a selection-aware background and a menu button. In delete mode the title icon gives way to a
 * checkbox. Clicks on it write straight into the cache's bundles delete map, keyed by bundle with
 * the UUID as value, instead of posting events as the grid adapter does. The list, inflater,
 * resources, formats and delete-mode flag come from the DrilldownListAdapter base.
 */
package com.jallevik.cyclone.field360.adapters.fullbrowser.bundles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.listeners.components.OnBrowserItemClickListener;
import com.jallevik.cyclone.field360.listeners.components.OnBundleMenuButtonClickListener;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.cache.Cache;

import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public class BundlesListAdapter extends DrilldownListAdapter<Bundle> {

    // ===============================================================================================
    // Constructors
    // ===============================================================================================
    public BundlesListAdapter(Context context, List<Bundle> list, Action0 action) {
        super(context, list, action);
    }

    // ===============================================================================================
    // Core Methods
    // ===============================================================================================
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Init ViewHolder
        ViewHolder viewHolder;

        // Check if View is not being reused
        if (null == view) {

            // Inflated with the parent for its layout parameters but not attached, since the list
            // adds the returned row itself.
            view = mInflater.inflate(R.layout.item_full_browser_bundles_list, viewGroup, false);

            // Init ViewHolder with View
            viewHolder = new ViewHolder(view);

            // Store holder as Tag for the View
            view.setTag(viewHolder);

        } else {

            // Retrieve holder for the View
            viewHolder = (ViewHolder) view.getTag();
        }

        // Get Bundle from List
        final Bundle bundle = mList.get(position);

        final SceneSelectedItem selectedItem = SceneSelectedItem.getInstance(bundle.getUuid());

        // Background and listener are set on every call so a reused row takes this bundle's
        // selection state. The flag passed to the listener is true only in this branch.
        if (ESGraphicsView.nativeIsInSelectedPath(bundle.getUuid())) {

            viewHolder.mItemLayout.setBackgroundResource(R.drawable.selected_list_item);
            viewHolder.mItemLayout.setOnClickListener(new OnBrowserItemClickListener(this, bundle, selectedItem, true));

        } else {

            viewHolder.mItemLayout.setBackgroundResource(R.drawable.selector_list_item);
            viewHolder.mItemLayout.setOnClickListener(new OnBrowserItemClickListener(this, bundle, selectedItem, false));
        }

        viewHolder.mTitleButton.setImageResource(R.drawable.volluto_ic_bundle_black);
        viewHolder.mTitle.setText(bundle.getName());

        String metaData = String.format(
                mResources.getString(R.string.creation_time_format),
                mDateFormat.format(bundle.getCreateTime()),
                mTimeFormat.format(bundle.getCreateTime())
        );

        // The creation_time_format resource gets the date first and the time second, both from the
        // bundle's create time.
        viewHolder.mMetaData.setText(metaData);

        // Shows the size of the setup list, for example 3 for three setups and 0 for an empty
        // list.
        viewHolder.mSetupsNumber.setText(String.valueOf(bundle.getSetups().size()));

        // Set Menu Button Click Listener
        viewHolder.mMenuButton.setOnClickListener(new OnBundleMenuButtonClickListener(
                        mContext,
                        Cache.getInstance().getCurrentJob().getType(),
                        bundle
                )
        );

        // Both branches set the visibility of the title icon and the checkbox, so a row reused
        // from the other mode is switched over fully.
        if (isInDeleteMode()) {

            viewHolder.mTitleButton.setVisibility(View.GONE);
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);

            // The initial check comes from the map's values, the UUID strings, matching what the
            // click handler below stores.
            boolean isChecked = getDeleteMap().containsValue(bundle.getUuid());

            viewHolder.mCheckBox.setChecked(isChecked);

            viewHolder.mCheckBox.setOnClickListener(v -> {

                // Marks are toggled in place. An existing mark is removed by the bundle key and
                // the box unchecked; otherwise the bundle is stored with its UUID and the box
                // checked. Either way the shown state follows the map without any event being
                // posted.
                if (getDeleteMap().containsValue(bundle.getUuid())) {

                    getDeleteMap().remove(bundle);
                    viewHolder.mCheckBox.setChecked(false);

                } else {

                    getDeleteMap().put(bundle, bundle.getUuid());
                    viewHolder.mCheckBox.setChecked(true);
                }
            });

        } else {

            viewHolder.mTitleButton.setVisibility(View.VISIBLE);
            viewHolder.mCheckBox.setVisibility(View.GONE);
        }

        // Finally, return the View
        return view;
    }

    /**
     * Left empty because getView attaches every listener itself, on this class's own holder.
     */
    @Override
    protected void setOnClickListener(DrilldownListAdapter.ViewHolder viewHolder, Bundle item) {
        // This method is not used
    }

    // ===============================================================================================
    // Helper Methods
    // ===============================================================================================
    @Override
    public Map<Bundle, String> getDeleteMap() {
        // Read from the cache, as the grid adapter does, so marks made in one view mode are there
        // in the other.
        return Cache.getInstance().getBundlesDeleteMap();
    }

    // ===============================================================================================
    // View Holder
    // ===============================================================================================
    protected static class ViewHolder {

        @Bind(R.id.browser_bundle_list_item_layout) public RelativeLayout mItemLayout;
        @Bind(R.id.browser_bundle_list_checkbox) public CheckBox mCheckBox;
        @Bind(R.id.browser_bundle_list_title_button) public ImageButton mTitleButton;
        @Bind(R.id.browser_bundle_list_title) public TextView mTitle;
        @Bind(R.id.browser_bundle_list_metadata) public TextView mMetaData;
        @Bind(R.id.browser_bundle_list_item_menu_button) public ImageButton mMenuButton;
        @Bind(R.id.browser_bundle_list_setups_layout) public LinearLayout mSetupsLayout;
        @Bind(R.id.browser_bundle_list_assets_setups_divider) public View mSetupsDivider;
        @Bind(R.id.browser_bundle_list_item_setups_number) public TextView mSetupsNumber;
        @Bind(R.id.browser_bundle_list_tags_layout) public LinearLayout mTagsLayout;
        @Bind(R.id.browser_bundle_list_assets_tags_divider) public View mTagsDivider;
        @Bind(R.id.browser_bundle_list_item_tags_number) public TextView mTagsNumber;
        @Bind(R.id.browser_bundle_list_assets_last_divider) public View mLastDivider;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
