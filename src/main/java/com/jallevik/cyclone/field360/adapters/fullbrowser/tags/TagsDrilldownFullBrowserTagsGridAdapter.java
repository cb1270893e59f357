/*
 * Renders tags as full browser grid cells, each with a thumbnail, name and creation time. A cell
 * switches between normal actions (menu and visibility buttons) and a delete mode that shows a
 * checkbox instead. The delete selection lives in a map shared through Cache, and changes to it
 * are posted as events on the default EventBus rather than made here. Cells are recycled, so
 * getView resets every mode-dependent view each time it binds one.
 */
package com.jallevik.cyclone.field360.adapters.fullbrowser.tags;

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

public class TagsDrilldownFullBrowserTagsGridAdapter extends TagDrildownListAdapter{

    public TagsDrilldownFullBrowserTagsGridAdapter(Context context,
                                                   List<Tag> list,
                                                   Setup setup,
                                                   Bundle bundle,
                                                   @Nullable Action0 loadMoreClick) {
        // setup and bundle go into inherited fields that getView reads for the selection item and
        // the menu listener. Either may be null.
        super(context, list, loadMoreClick);
        mSetup = setup;
        mBundle = bundle;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The first bind inflates the cell and stores its holder as the view's tag. Recycled views
        // reuse that holder instead of looking their views up again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_full_browser_tags_grid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Tag tag = mList.get(position);
        // The selection item is keyed by bundle, setup and tag ids. A null bundle or setup is
        // replaced by the fixed id string written here.
        final SceneSelectedItem sceneSelectedItem = SceneSelectedItem.getInstance(mBundle == null ?  "00000000-0000-0000-0000-000000000000" : mBundle.getUuid(),mSetup != null ? mSetup.getUuid() : "00000000-0000-0000-0000-000000000000", tag.getUuid());

        // Whether the tag is in the native selected path picks both the background and the flag
        // given to the click listener. Without a setup no click listener is attached.
        if(ESGraphicsView.nativeIsInSelectedPath(tag.getUuid())){
            holder.mRootLayout.setBackgroundResource(R.drawable.selected_list_item);
            if(mSetup != null) {
                holder.mRootLayout.setOnClickListener(new OnBrowserItemClickListener(this, tag, sceneSelectedItem, true));
            }

        }else{
            holder.mRootLayout.setBackgroundResource(R.drawable.selector_list_item);
            if(mSetup != null) {
                holder.mRootLayout.setOnClickListener(new OnBrowserItemClickListener(this, tag, sceneSelectedItem, false));
            }

        }

        holder.mPreview.setTag(tag);
        setThumbnail(holder.mPreview, tag);


        holder.mTitle.setText(tag.getName());
        // The creation_time_format string receives two arguments: the date part first, then the
        // time part, both formatted from the same create time.
        holder.mMetaData.setText(String.format(mResources.getString(R.string.creation_time_format), mDateFormat.format(tag.getCreateTime()), mTimeFormat.format(tag.getCreateTime())));

        // Each branch sets visibility for the menu button, the view button and the checkbox. A
        // recycled cell may still show the other mode's state.
        if(!isInDeleteMode()) {
            holder.mMenuButton.setVisibility(View.VISIBLE);
            holder.mMenuButton.setOnClickListener(new OnTagMenuButtonClickListener(mContext, tag, mSetup, mBundle));
            if(holder.mViewButton != null){
                holder.mViewButton.setVisibility(View.VISIBLE);
                holder.mViewButton.setOnClickListener(new OnTagViewClickListener(this, tag));
                // The eye icon mirrors the tag's current visible flag. It is refreshed on every
                // bind because the view is reused.
                if(tag.getVisible()){
                    holder.mViewButton.setImageResource(R.drawable.volluto_ic_visibility_on_black);
                }else{
                    holder.mViewButton.setImageResource(R.drawable.volluto_ic_visibility_off_black);
                }
            }
            holder.mCheckBox.setVisibility(View.GONE);
        }else{
            holder.mMenuButton.setVisibility(View.GONE);
            if(holder.mViewButton != null){
                holder.mViewButton.setVisibility(View.GONE);
            }
            holder.mCheckBox.setVisibility(View.VISIBLE);
            // The map goes from Tag to String, and this check looks for the tag's uuid among its
            // values.
            boolean containsKey = getDeleteMap().containsValue(tag.getUuid());

            holder.mCheckBox.setChecked(containsKey);
            // A click does not change the map directly. It posts a remove event when the tag is
            // already a key, and an add event otherwise.
            holder.mCheckBox.setOnClickListener((view)-> {
                if(getDeleteMap().containsKey(tag)){
                    EventBus.getDefault().post(new RemoveFromDeleteListEvent(tag));
                }else{
                    EventBus.getDefault().post(new AddToDeleteListEvent(tag));
                }
            });
        }

        // A long press toggles delete mode. Leaving it posts CancelDeleteEvent. Entering it posts
        // EnterDeleteMode and then adds the pressed tag, so that tag starts out selected.
        // Returning true consumes the long press.
        holder.mRootLayout.setOnLongClickListener((clickedView) -> {
            if(isInDeleteMode()){
                setDeleteMode(false);
                EventBus.getDefault().post(new CancelDeleteEvent());
            }else {
                setDeleteMode(true);
                EventBus.getDefault().post(new EnterDeleteMode());
                EventBus.getDefault().post(new AddToDeleteListEvent(tag));

            }
            return true;
        });

        // This runs in both modes, so even a hidden checkbox keeps the current selection state.
        holder.mCheckBox.setChecked(getDeleteMap().containsValue(tag.getUuid()));


        return convertView;
    }

    @Override
    public Map<Tag, String> getDeleteMap() {
        return Cache.getInstance().getTagsDeleteMap();
    }

    @Override
    public int getImageWidth(){
        // Width is kept at 4:3 of the height, multiplying before the integer division. For
        // example, a height of 120 gives 120 * 4 / 3 = 160.
        return getImageHeight() * 4 / 3;
    }

    @Override
    public int getImageHeight(){
        // Height is the full_browser_item_preview_height dimension, passed through
        // Converter.dipToPixels with the adapter's context.
        return Converter.dipToPixels(mContext, R.dimen.full_browser_item_preview_height);
    }

    /**
     * ButterKnife fills these fields in the constructor. mViewButton is marked nullable because
     * its lookup is optional, so a cell layout may lack it.
     */
    static class ViewHolder{

        @Bind(R.id.full_browser_item_root_layout)
        public RelativeLayout mRootLayout;
        @Bind(R.id.full_browser_item_preview_image)
        public ImageView mPreview;
        @Bind(R.id.full_browser_component_title)
        public TextView mTitle;
        @Bind(R.id.full_browser_component_metadata)
        public TextView mMetaData;
        @Bind(R.id.full_browser_item_menu_button)
        public ImageButton mMenuButton;
        @Bind(R.id.full_browser_item_checkbox)
        public AnimatedCheckBox mCheckBox;
        @Bind(R.id.full_browser_item_view_button)
        @Nullable
        public ImageButton mViewButton;



       ViewHolder(View view){
           ButterKnife.bind(this, view);

       }
    }

    /**
     * Left empty, because getView attaches its own click listeners to this adapter's holder.
     */
    @Override
    protected void setOnClickListener(DrilldownListAdapter.ViewHolder holder, Tag item) {

    }
}
