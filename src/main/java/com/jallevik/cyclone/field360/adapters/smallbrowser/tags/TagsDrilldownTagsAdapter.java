/*
 * Renders each tag row of the drill-down and drives delete mode for tags. getView reuses recycled
 * rows through a ViewHolder stored as the view's tag. It highlights a row when the native graphics
 * view reports the tag on its selected path, then fills in the thumbnail, name and creation time.
 * Outside delete mode the row shows a menu button and, when the layout has one, a visibility
 * toggle; in delete mode it shows a checkbox whose clicks post add or remove events. A long press
 * switches delete mode and posts the matching events on the default EventBus.
 */
package com.jallevik.cyclone.field360.adapters.smallbrowser.tags;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.adapters.smallbrowser.TagDrildownListAdapter;
import com.jallevik.cyclone.field360.events.delete.AddToDeleteListEvent;
import com.jallevik.cyclone.field360.events.delete.CancelDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.EnterDeleteMode;
import com.jallevik.cyclone.field360.events.delete.RemoveFromDeleteListEvent;
import com.jallevik.cyclone.field360.listeners.components.OnBrowserItemClickListener;
import com.jallevik.cyclone.field360.listeners.components.OnTagMenuButtonClickListener;
import com.jallevik.cyclone.field360.listeners.components.OnTagViewClickListener;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.util.Converter;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action0;

/**
 * Adapter for drill-down viewing for tags
 */
public class TagsDrilldownTagsAdapter extends TagDrildownListAdapter {
    /**
     * Left empty because getView installs the row click listener itself, together with the
     * selected-path flag that listener needs.
     */
    @Override
    protected void setOnClickListener(DrilldownListAdapter.ViewHolder holder, Tag tag) {
        // OnClick is set in getView
    }

    /**
     * The setup and bundle may be null; getView then puts a fixed UUID string in place of the
     * missing one.
     */
    public TagsDrilldownTagsAdapter(Context context, List<Tag> list, Setup setup, Bundle bundle, Action0 updateViewListener) {
        super(context, list, updateViewListener);
        mSetup = setup;
        mBundle = bundle;
    }

    @Override
    public Map<Tag, String> getDeleteMap() {
        return Cache.getInstance().getTagsDeleteMap();
    }

    /**
     * ButterKnife.bind fills the fields in the constructor; mViewButton is the only one that may
     * stay null, when the layout lacks that view.
     */
    static class ViewHolder {
        @Bind(R.id.small_browser_item_root_layout)
        public RelativeLayout mRootLayout;
        @Bind(R.id.small_browser_item_preview_image)
        public ImageView mPreview;
        @Bind(R.id.small_browser_item_component_title)
        public TextView mTitle;
        @Bind(R.id.small_browser_item_component_metadata)
        public TextView mMetaData;
        @Bind(R.id.small_browser_item_menu)
        public ImageButton mMenuButton;
        @Bind(R.id.small_browser_item_delete_checkbox)
        public AnimatedCheckBox mCheckBox;
        @Nullable
        @Bind(R.id.small_browser_item_button_view)
        public ImageButton mViewButton;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated, and its holder stored as the view's tag, only the first time;
        // recycled views reuse the stored holder, so every per-row setting below must be applied
        // again on each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_small_browser_tag, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Tag tag = mList.get(position);

        final String bundleUuid = mBundle == null ? "00000000-0000-0000-0000-000000000000" : mBundle.getUuid();
        final String setupUuid = mSetup == null ? "00000000-0000-0000-0000-000000000000" : mSetup.getUuid();
        final SceneSelectedItem sceneSelectedItem = SceneSelectedItem.getInstance(bundleUuid, setupUuid, tag.getUuid());
        // The same flag picks the highlight background and is passed to
        // OnBrowserItemClickListener.
        if (ESGraphicsView.nativeIsInSelectedPath(tag.getUuid())) {
            holder.mRootLayout.setBackgroundResource(R.drawable.selected_list_item);
            holder.mRootLayout.setOnClickListener(new OnBrowserItemClickListener(this, tag, sceneSelectedItem, true));
        } else {
            holder.mRootLayout.setBackgroundResource(R.drawable.selector_list_item);
            holder.mRootLayout.setOnClickListener(new OnBrowserItemClickListener(this, tag, sceneSelectedItem, false));
        }

        holder.mPreview.setTag(tag);
        setThumbnail(holder.mPreview, tag);

        holder.mTitle.setText(tag.getName());
        // The creation time is formatted twice, once with the date format and once with the time
        // format, and both results fill the resource format string.
        holder.mMetaData.setText(String.format(mResources.getString(R.string.creation_time_format),
                mDateFormat.format(tag.getCreateTime()),
                mTimeFormat.format(tag.getCreateTime())));

        // Each control's visibility is set in both branches, because a recycled row may come from
        // the other mode.
        if (!isInDeleteMode()) {
            holder.mMenuButton.setVisibility(View.VISIBLE);
            holder.mMenuButton.setOnClickListener(new OnTagMenuButtonClickListener(mContext, tag, mSetup, mBundle));
            if (holder.mViewButton != null) {
                holder.mViewButton.setVisibility(View.VISIBLE);
                holder.mViewButton.setOnClickListener(new OnTagViewClickListener(this, tag));
                if (tag.getVisible()) {
                    holder.mViewButton.setImageResource(R.drawable.volluto_ic_visibility_on_black);
                } else {
                    holder.mViewButton.setImageResource(R.drawable.volluto_ic_visibility_off_black);
                }
            }

            holder.mCheckBox.setVisibility(View.GONE);
        } else {
            holder.mMenuButton.setVisibility(View.GONE);
            if (holder.mViewButton != null)
                holder.mViewButton.setVisibility(View.GONE);
            holder.mCheckBox.setVisibility(View.VISIBLE);

            // The box is checked when the tag's UUID is among the delete map's values.
            final boolean itemChecked = getDeleteMap().containsValue(tag.getUuid());
            holder.mCheckBox.setChecked(itemChecked);
            // The listener does not change the map itself: it posts a remove event if the Tag is
            // already a key, and an add event otherwise.
            holder.mCheckBox.setOnClickListener(view1 -> {
                if (getDeleteMap().containsKey(tag)) {
                    EventBus.getDefault().post(new RemoveFromDeleteListEvent(tag));
                } else {
                    EventBus.getDefault().post(new AddToDeleteListEvent(tag));
                }
            });
        }

        // A long press in delete mode leaves that mode and posts CancelDeleteEvent. Otherwise it
        // enters delete mode, posts EnterDeleteMode, then posts an add event for the pressed tag,
        // so that tag starts out selected. Returning true consumes the press.
        holder.mRootLayout.setOnLongClickListener(view1 -> {
            if (isInDeleteMode()) {
                setDeleteMode(false);
                EventBus.getDefault().post(new CancelDeleteEvent());
            } else {
                setDeleteMode(true);
                EventBus.getDefault().post(new EnterDeleteMode());
                EventBus.getDefault().post(new AddToDeleteListEvent(tag));
            }
            return true;
        });


        // The checkbox is set from the delete map in both modes, so a recycled row never keeps a
        // stale check.
        holder.mCheckBox.setChecked(getDeleteMap().containsValue(tag.getUuid()));

        return convertView;
    }

    @Override
    public int getImageWidth() {
        // Width and height both come from dimension resources converted by Converter.dipToPixels.
        return Converter.dipToPixels(mContext, R.dimen.small_browser_item_preview_width);
    }

    @Override
    public int getImageHeight() {
        return Converter.dipToPixels(mContext, R.dimen.small_browser_item_preview_height);
    }
}
