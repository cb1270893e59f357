/*
 * Builds the rows of a bundle list that has a normal mode and a delete mode, sharing its delete
 * selection through the bundle delete map held by Cache. getView reuses recycled rows through the
 * ViewHolder kept in each row's tag. It highlights bundles that the native graphics view reports
 * as on the selected path. In normal mode it shows the menu and visibility buttons; in delete mode
 * it shows a checkbox whose clicks post add or remove events on the default EventBus. A long press
 * on any row switches between the two modes.
 */
package com.jallevik.cyclone.field360.adapters.smallbrowser.bundles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.events.delete.AddToDeleteListEvent;
import com.jallevik.cyclone.field360.events.delete.CancelDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.EnterDeleteMode;
import com.jallevik.cyclone.field360.events.delete.RemoveFromDeleteListEvent;
import com.jallevik.cyclone.field360.listeners.components.OnBrowserItemClickListener;
import com.jallevik.cyclone.field360.listeners.components.OnBundleMenuButtonClickListener;
import com.jallevik.cyclone.field360.listeners.components.OnBundleViewClickListener;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.views.ImageSwitchingView;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BundlesAdapter extends DrilldownListAdapter<Bundle> {

    public BundlesAdapter(Context context, List<Bundle> bundles) {
        super(context, bundles);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BundlesAdapter.ViewHolder holder;

        // Only a freshly inflated row gets a new holder, stored as its tag; a recycled row keeps
        // the views and listeners of whatever bundle it showed before, so every branch below
        // resets the state it touches.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_small_browser_bundle, parent, false);
            holder = new BundlesAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BundlesAdapter.ViewHolder) convertView.getTag();
        }

        final Bundle bundle = mList.get(position);
        // The selected-item instance is looked up by the bundle's UUID and handed to the row click
        // listener with the current selection flag.
        SceneSelectedItem selectedItem = SceneSelectedItem.getInstance(bundle.getUuid());

        // If the component is selected, then change the background of the layout and set the listener so the user can unselect the component.
        if (ESGraphicsView.nativeIsInSelectedPath(bundle.getUuid())) {
            holder.mRootLayout.setBackgroundResource(R.drawable.selected_list_item);

            holder.mRootLayout.setOnClickListener(new OnBrowserItemClickListener(this, bundle, selectedItem, true));
        } else {
            holder.mRootLayout.setBackgroundResource(R.drawable.selector_list_item);

            holder.mRootLayout.setOnClickListener(new OnBrowserItemClickListener(this, bundle, selectedItem, false));
        }

        holder.mPreview.setSetupsList(bundle.getSetups());
        holder.mPreview.setTag(bundle);

        holder.mTitle.setText(bundle.getName());

        // The creation time format takes two arguments, the date and the time, both formatted from
        // the same creation time.
        holder.mMetaData.setText(String.format(mResources.getString(R.string.creation_time_format),
                mDateFormat.format(bundle.getCreateTime()), mTimeFormat.format(bundle.getCreateTime())));

        if (!isInDeleteMode()) {
            holder.mMenuButton.setVisibility(View.VISIBLE);
            holder.mMenuButton.setOnClickListener(new OnBundleMenuButtonClickListener(mContext,
                    Cache.getInstance().getCurrentJob().getType(), bundle));

            // Null when the row layout has no view button, because that binding is optional.
            if (holder.mViewButton != null) {
                holder.mViewButton.setVisibility(View.VISIBLE);

                // With visibility toggling off, the button still shows the bundle's current
                // visibility, using the disabled icons, but it cannot be pressed.
                if (sVisibilityIsEnabled) {
                    holder.mViewButton.setEnabled(true);
                    holder.mViewButton.setOnClickListener(new OnBundleViewClickListener(this, bundle));

                    if (bundle.getVisible()) {
                        holder.mViewButton.setImageResource(R.drawable.volluto_ic_visibility_on_black);
                    } else {
                        holder.mViewButton.setImageResource(R.drawable.volluto_ic_visibility_off_black);
                    }
                } else {
                    holder.mViewButton.setEnabled(false);
                    // The listener is cleared because a recycled row could still hold the listener
                    // of another bundle.
                    holder.mViewButton.setOnClickListener(null);

                    if (bundle.getVisible()) {
                        holder.mViewButton.setImageResource(R.drawable.visibility_on_disabled_black);
                    } else {
                        holder.mViewButton.setImageResource(R.drawable.visibility_off_disabled_black);
                    }
                }
            }

            holder.mCheckBox.setVisibility(View.GONE);
        } else {
            holder.mMenuButton.setVisibility(View.GONE);
            if (holder.mViewButton != null) {
                holder.mViewButton.setVisibility(View.GONE);
            }

            holder.mCheckBox.setVisibility(View.VISIBLE);
            // Delete membership is tested against the map's values, which are UUID strings, not
            // against its Bundle keys.
            boolean checked = getDeleteMap().containsValue(bundle.getUuid());

            holder.mCheckBox.setChecked(checked);

            // The click changes nothing here directly; it only posts an add or remove event,
            // chosen by the map's state at the time of the click.
            holder.mCheckBox.setOnClickListener(view -> {
                if (getDeleteMap().containsValue(bundle.getUuid())) {
                    EventBus.getDefault().post(new RemoveFromDeleteListEvent(bundle));
                } else {
                    EventBus.getDefault().post(new AddToDeleteListEvent(bundle));
                }
            });

            // In delete mode a row off the selected path uses the plain unselected background
            // rather than the selector, while the click listener set above stays in place.
            if (ESGraphicsView.nativeIsInSelectedPath(bundle.getUuid())) {
                holder.mRootLayout.setBackgroundResource(R.drawable.selected_list_item);
            } else {
                holder.mRootLayout.setBackgroundResource(R.drawable.unselected_list_item);
            }
        }

        // Returning true consumes the long press so the row's click listener does not also run. On
        // entering delete mode the pressed bundle is also posted for adding, so it starts out
        // checked.
        holder.mRootLayout.setOnLongClickListener(view -> {
            if (isInDeleteMode()) {
                setDeleteMode(false);
                EventBus.getDefault().post(new CancelDeleteEvent());
            } else {
                setDeleteMode(true);
                EventBus.getDefault().post(new EnterDeleteMode());
                EventBus.getDefault().post(new AddToDeleteListEvent(bundle));
            }

            return true;
        });

        // The checkbox state is set again in both modes, so a hidden checkbox already matches the
        // map when delete mode is entered.
        holder.mCheckBox.setChecked(getDeleteMap().containsValue(bundle.getUuid()));

        return convertView;
    }

    /**
     * Left empty because getView already sets the row click, long press and checkbox listeners.
     */
    @Override
    protected void setOnClickListener(DrilldownListAdapter.ViewHolder holder, final Bundle bundle) {
        // Clicks are handled in getView.
    }

    /**
     * The same Cache map is returned by the setup drilldown bundle adapter, so both adapters see
     * one delete selection.
     */
    @Override
    public Map<Bundle, String> getDeleteMap() {
        return Cache.getInstance().getBundlesDeleteMap();
    }

    static class ViewHolder {
        @Bind(R.id.small_browser_item_root_layout) public RelativeLayout mRootLayout;
        @Bind(R.id.small_browser_item_preview_image) public ImageSwitchingView mPreview;
        @Bind(R.id.small_browser_item_component_title) public TextView mTitle;
        @Bind(R.id.small_browser_item_component_metadata) public TextView mMetaData;
        @Bind(R.id.small_browser_item_delete_checkbox) public AnimatedCheckBox mCheckBox;
        @Bind(R.id.small_browser_item_menu) public ImageButton mMenuButton;
        /**
         * Nullable because the binding is optional; getView must null-check this field.
         */
        @Nullable
        @Bind(R.id.small_browser_item_button_view) public ImageButton mViewButton;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
