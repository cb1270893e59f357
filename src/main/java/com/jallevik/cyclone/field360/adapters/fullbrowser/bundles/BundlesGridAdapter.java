/*
 * Draws bundles as grid cells in a drill-down browser and switches each cell between a normal
 * mode, with view and menu buttons, and a delete mode, with a checkbox. The list, inflater,
 * resources, date and time formats, delete-mode flag and visibility switch all come from the
 * DrilldownListAdapter base. Marks for deletion are kept in the cache's bundles delete map, not in
 * the adapter. Checkbox clicks here only post events on the default EventBus. A long press also
 * flips the local delete-mode flag before posting.
 */
package com.jallevik.cyclone.field360.adapters.fullbrowser.bundles;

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

import rx.functions.Action0;

public class BundlesGridAdapter extends DrilldownListAdapter<Bundle> {

    // ===============================================================================================
    // Constructors
    // ===============================================================================================
    public BundlesGridAdapter(Context context, List<Bundle> list, Action0 action) {
        // The action is handed to the base class as is; this class never calls it.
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

            view = mInflater.inflate(R.layout.item_full_browser_bundles_grid, viewGroup, false);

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

        // The selected-item handle is fetched by the bundle's UUID on each call and passed on to
        // the row click listener below.
        final SceneSelectedItem selectedItem = SceneSelectedItem.getInstance(bundle.getUuid());

        // Background and click listener are reset on every call because a reused cell may have
        // shown a bundle in the other selection state. The flag passed to the listener is true
        // only in this branch.
        if (ESGraphicsView.nativeIsInSelectedPath(bundle.getUuid())) {

            viewHolder.mRootLayout.setBackgroundResource(R.drawable.selected_list_item);
            viewHolder.mRootLayout.setOnClickListener(new OnBrowserItemClickListener(this, bundle, selectedItem, true));

        } else {

            viewHolder.mRootLayout.setBackgroundResource(R.drawable.selector_list_item);
            viewHolder.mRootLayout.setOnClickListener(new OnBrowserItemClickListener(this, bundle, selectedItem, false));
        }

        // Set Bundle Title
        viewHolder.mTitle.setText(bundle.getName());

        // Set Bundle Metadata
        String metaData = String.format(
                mResources.getString(R.string.creation_time_format),
                mDateFormat.format(bundle.getCreateTime()),
                mTimeFormat.format(bundle.getCreateTime())
        );

        // The creation_time_format resource gets the formatted date as its first argument and the
        // formatted time as its second, both taken from the same create time.
        viewHolder.mMetaData.setText(metaData);

        // Set Preview Setups
        viewHolder.mPreview.setTag(bundle);
        // The tag and the setups are set on every call, so a reused preview never keeps the
        // previous bundle.
        viewHolder.mPreview.setSetupsList(bundle.getSetups());

        // Each branch sets the visibility of all three controls, so a cell reused from the other
        // mode is fully switched over.
        if (!isInDeleteMode()) {

            // Only show View and Menu Buttons when not in Delete Mode
            viewHolder.mViewButton.setVisibility(View.VISIBLE);
            viewHolder.mMenuButton.setVisibility(View.VISIBLE);
            viewHolder.mCheckBox.setVisibility(View.GONE);

            if (sVisibilityIsEnabled) {

                // A new listener is made on each call, which ties the button to this cell's
                // bundle. The icon shows whether the bundle is currently visible.
                viewHolder.mViewButton.setEnabled(true);

                OnBundleViewClickListener onClickListener = new OnBundleViewClickListener(this, bundle);

                viewHolder.mViewButton.setOnClickListener(onClickListener);

                if (bundle.getVisible()) {

                    viewHolder.mViewButton.setImageResource(R.drawable.volluto_ic_visibility_on_black);

                } else {

                    viewHolder.mViewButton.setImageResource(R.drawable.volluto_ic_visibility_off_black);
                }

            } else {

                // With the switch off, the button stays visible but disabled. Its listener is
                // cleared so none is left over from another bundle. The disabled icon still
                // reflects the bundle's visible flag.
                viewHolder.mViewButton.setEnabled(false);
                viewHolder.mViewButton.setOnClickListener(null);

                if (bundle.getVisible()) {

                    viewHolder.mViewButton.setImageResource(R.drawable.visibility_on_disabled_black);

                } else {

                    viewHolder.mViewButton.setImageResource(R.drawable.visibility_off_disabled_black);
                }
            }

            // Set Menu Button Click Listener
            viewHolder.mMenuButton.setOnClickListener(new OnBundleMenuButtonClickListener(
                            mContext,
                            Cache.getInstance().getCurrentJob().getType(),
                            bundle
                    )
            );

        } else {

            // Only show CheckBox when in Delete Mode
            viewHolder.mViewButton.setVisibility(View.GONE);
            viewHolder.mMenuButton.setVisibility(View.GONE);
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);

            // A cell counts as checked when its UUID is among the map's values. This holds for
            // entries that map a bundle to its own UUID, as the list adapter stores them.
            boolean isChecked = getDeleteMap().containsValue(bundle.getUuid());

            viewHolder.mCheckBox.setChecked(isChecked);

            // A click posts a remove event when the bundle is already a key and an add event
            // otherwise; neither the map nor the checkbox is changed in this handler.
            viewHolder.mCheckBox.setOnClickListener(v -> {

                if (getDeleteMap().containsKey(bundle)) {

                    // Unchecking Item -> Remove from List
                    EventBus.getDefault().post(new RemoveFromDeleteListEvent(bundle));

                } else {

                    // Checking Item -> Add to List
                    EventBus.getDefault().post(new AddToDeleteListEvent(bundle));
                }
            });
        }

        // Set OnLongClick Listener
        viewHolder.mRootLayout.setOnLongClickListener(v -> {

            // A long press toggles delete mode. The local flag is updated first, then a cancel
            // event is posted when leaving. When entering, the enter event is posted and then an
            // add event, so the pressed bundle is marked too.
            if (isInDeleteMode()) {

                // Remember Delete Mode
                setDeleteMode(false);

                // Cancel Delete Mode
                EventBus.getDefault().post(new CancelDeleteEvent());

            } else {

                // Remember Delete Mode
                setDeleteMode(true);

                // Enter Delete Mode
                EventBus.getDefault().post(new EnterDeleteMode());

                // Add item to List
                EventBus.getDefault().post(new AddToDeleteListEvent(bundle));
            }

            // Consume Click
            return true;
        });

        // Runs in both modes, so even the hidden checkbox of a normal-mode cell matches the delete
        // map.
        viewHolder.mCheckBox.setChecked(getDeleteMap().containsValue(bundle.getUuid()));

        // Finally, return the View
        return view;
    }

    /**
     * Left empty because getView attaches every listener itself, on this class's own holder rather
     * than the base holder.
     */
    @Override
    protected void setOnClickListener(DrilldownListAdapter.ViewHolder viewHolder, Bundle item) {
        // Not Used
    }

    // ===============================================================================================
    // Helper Methods
    // ===============================================================================================
    @Override
    public Map<Bundle, String> getDeleteMap() {
        // The map comes from the cache, as in the list adapter, so the marks are not held by any
        // one adapter instance.
        return Cache.getInstance().getBundlesDeleteMap();
    }

    // ===============================================================================================
    // View Holder
    // ===============================================================================================
    protected static class ViewHolder {

        @Bind(R.id.root_layout) public RelativeLayout mRootLayout;
        @Bind(R.id.full_browser_component_title) public TextView mTitle;
        @Bind(R.id.full_browser_component_metadata) public TextView mMetaData;
        @Bind(R.id.full_browser_item_preview_image) public ImageSwitchingView mPreview;
        @Bind(R.id.full_browser_item_menu_button) public ImageButton mMenuButton;
        @Bind(R.id.full_browser_item_view_button) public ImageButton mViewButton;
        @Bind(R.id.full_browser_item_checkbox) public AnimatedCheckBox mCheckBox;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
