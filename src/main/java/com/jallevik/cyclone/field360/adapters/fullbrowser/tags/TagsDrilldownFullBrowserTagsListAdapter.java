/*
 * Renders tags as full browser list rows, each with a tag icon, name, creation time and menu
 * button. Rows for tags in the native selected path get a highlighted background. Delete
 * selections are read from the same Cache map used by the tags grid adapter. This adapter has no
 * delete mode handling of its own, and rows are recycled through a holder stored on the view's
 * tag.
 */
package com.jallevik.cyclone.field360.adapters.fullbrowser.tags;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.listeners.components.OnBrowserItemClickListener;
import com.jallevik.cyclone.field360.listeners.components.OnTagMenuButtonClickListener;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.cache.Cache;

import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public class TagsDrilldownFullBrowserTagsListAdapter extends DrilldownListAdapter<Tag> {

    public TagsDrilldownFullBrowserTagsListAdapter(Context context, List<Tag> list, Action0 loadMoreClick) {
        super(context, list, loadMoreClick);
    }

    @Override
    public Map<Tag, String> getDeleteMap() {
        return Cache.getInstance().getTagsDeleteMap();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflates a row only when none is offered for reuse and keeps its holder in the view's
        // tag. Later binds fetch it from there.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_full_browser_tags_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Tag tag = mList.get(position);
        // mBundle and mSetup are inherited fields, not set by this constructor. When either is
        // null, the fixed id string written here is used.
        final SceneSelectedItem sceneSelectedItem = SceneSelectedItem.getInstance(mBundle == null ?  "00000000-0000-0000-0000-000000000000" : mBundle.getUuid(),mSetup != null ? mSetup.getUuid() : "00000000-0000-0000-0000-000000000000", tag.getUuid());
        // The selected-path check sets the background and the flag for the click listener. The
        // listener is attached only when a setup is present.
        if(ESGraphicsView.nativeIsInSelectedPath(tag.getUuid())){
            holder.mItemLayout.setBackgroundResource(R.drawable.selected_list_item);
            if(mSetup != null) {
                holder.mItemLayout.setOnClickListener(new OnBrowserItemClickListener(this, tag, sceneSelectedItem, true));
            }

        }else{
            holder.mItemLayout.setBackgroundResource(R.drawable.selector_list_item);
            if(mSetup != null) {
                holder.mItemLayout.setOnClickListener(new OnBrowserItemClickListener(this, tag, sceneSelectedItem, false));
            }

        }

        // The tag icon is set on every bind, so a recycled row always shows it.
        holder.mTitleButton.setImageResource(R.drawable.volluto_ic_tags_black);
        holder.mTitle.setText(tag.getName());
        holder.mMetaData.setText(String.format(mResources.getString(R.string.creation_time_format), mDateFormat.format(tag.getCreateTime()), mTimeFormat.format(tag.getCreateTime())));
        // Each bind creates a new menu listener for the row's tag, with the current context, setup
        // and bundle.
        holder.mMenuButton.setOnClickListener(new OnTagMenuButtonClickListener(mContext, tag, mSetup, mBundle));

        return convertView;
    }

    @Override
    protected void setOnClickListener(DrilldownListAdapter.ViewHolder holder, Tag item) {

        // click handling is set up in getView
    }

    /**
     * ButterKnife fills these fields in the constructor from the row's views. All of them are
     * required for binding to succeed.
     */
    protected static class ViewHolder {

        @Bind(R.id.browser_list_item_layout)
        public RelativeLayout mItemLayout;
        @Bind(R.id.browser_list_item_menu_button)
        public ImageButton mMenuButton;
        @Bind(R.id.browser_list_title_button)
        public ImageButton mTitleButton;
        @Bind(R.id.browser_list_component_title)
        public TextView mTitle;
        @Bind(R.id.browser_component_metadata)
        public TextView mMetaData;


        public ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }
}
