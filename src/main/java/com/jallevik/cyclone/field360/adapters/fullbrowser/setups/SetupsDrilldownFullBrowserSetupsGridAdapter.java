/*
 * Fills a grid of setup cells, where each entry in the inherited mList is either a remote setup
 * still being downloaded or a local setup. getView reuses the holder kept in a recycled view's
 * tag, or inflates a new cell, then picks populateRemoteItem or populateLocalItem by runtime type.
 * Because cells are recycled, each populate method sets the visibility and listeners it relies on
 * instead of assuming a fresh layout. Local cells follow the graphics view's selected path and the
 * base class's delete mode. A long press toggles that mode and posts delete events on the default
 * EventBus, while checkboxes read the setups delete map shared through Cache.
 */
package com.jallevik.cyclone.field360.adapters.fullbrowser.setups;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.ESScannerDataModel;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.adapters.smallbrowser.BaseSetupsDrildownSetupsAdapter;
import com.jallevik.cyclone.field360.events.delete.AddToDeleteListEvent;
import com.jallevik.cyclone.field360.events.delete.CancelDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.EnterDeleteMode;
import com.jallevik.cyclone.field360.events.delete.RemoveFromDeleteListEvent;
import com.jallevik.cyclone.field360.listeners.components.OnBrowserItemClickListener;
import com.jallevik.cyclone.field360.listeners.components.OnSetupMenuButtonClickListener;
import com.jallevik.cyclone.field360.listeners.components.OnSetupViewClickListener;
import com.jallevik.cyclone.field360.model.RemoteSetup;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.Thumbnail;
import com.jallevik.cyclone.field360.model.VisibleDataObject;
import com.jallevik.cyclone.field360.model.cache.Cache;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action0;

/**
 * Grid variant of the setups drilldown adapter: mList, mInflater, the formats, mBundle and the
 * delete-mode state are all inherited, and this class supplies only the cell layout and how each
 * cell is filled.
 */
public class SetupsDrilldownFullBrowserSetupsGridAdapter extends BaseSetupsDrildownSetupsAdapter {

    public SetupsDrilldownFullBrowserSetupsGridAdapter(Context context, List<Setup> setups, List<RemoteSetup> remoteSetups, Action0 listener) {
        super(context, setups, remoteSetups, listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder viewHolder = null;

        // A null convertView means there is no recycled cell to reuse. The layout is inflated
        // against parent without attaching it, and the new holder is stored as the view's tag so
        // later reuse skips the view lookups.
        if(convertView == null) {
            view = mInflater.inflate(R.layout.item_full_browser_setups_grid, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every entry of mList must be a VisibleDataObject; anything that is not a RemoteSetup is
        // cast to Setup, so any other type throws ClassCastException here.
        VisibleDataObject object = (VisibleDataObject) mList.get(position);

        if(object instanceof RemoteSetup) {
            populateRemoteItem(viewHolder, (RemoteSetup) object);

        } else {
            populateLocalItem(viewHolder, (Setup) object);
        }

        return view;
    }

    /**
     * Inner, non-static holder, so each instance keeps a reference to its adapter; its fields are
     * filled by the matching ViewBinder through ButterKnife.bind.
     */
    protected class ViewHolder {

        @Bind(R.id.root_layout)                         public RelativeLayout mRootLayout;
        @Bind(R.id.full_browser_component_title)        public TextView mTitle;
        @Bind(R.id.full_browser_component_metadata)     public TextView mMetaData;
        @Bind(R.id.full_browser_item_preview_image)     public ImageView mPreview;
        @Bind(R.id.full_browser_item_menu_button)       public ImageButton mMenuButton;
        @Bind(R.id.full_browser_item_view_button)       public ImageButton mViewButton;
        @Bind(R.id.full_browser_item_checkbox)          public AnimatedCheckBox mCheckBox;

        @Bind(R.id.full_browser_remote_progress_layout)     public RelativeLayout mRemoteProgressLayout;
        @Bind(R.id.full_browser_remote_progress_view)       public ProgressBar mRemoteProgressView;
        @Bind(R.id.full_browser_inderteminate_progress_bar) public ProgressBar mRemoteProgressInderteminate;
        @Bind(R.id.full_browser_cancel_remote)              public ImageButton mCancelRemote;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This adapter and the list adapter both return the same setups delete map from the Cache
     * singleton, so a setup picked for deletion is seen by both.
     */
    @Override
    public Map getDeleteMap() {
        return Cache.getInstance().getSetupsDeleteMap();
    }

    private void populateRemoteItem(ViewHolder viewHolder, final RemoteSetup remoteSetup) {
        // Clearing the image keeps a thumbnail from a previously shown local setup from lingering
        // on a recycled cell.
        viewHolder.mPreview.setImageURI(null);
        viewHolder.mRootLayout.setBackgroundResource(R.drawable.selector_list_item);

        viewHolder.mRemoteProgressLayout.setVisibility(View.VISIBLE);
        // The determinate bar shows the scan download progress, and the indeterminate bar is also
        // shown only while the remote setup is processing.
        viewHolder.mRemoteProgressView.setProgress(remoteSetup.getScanDownloadProgress());

        if(remoteSetup.isProcessing()) {
            viewHolder.mRemoteProgressInderteminate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRemoteProgressInderteminate.setVisibility(View.GONE);
        }

        viewHolder.mCancelRemote.setVisibility(View.VISIBLE);

        populateNameForRemoteItem(viewHolder.mTitle, remoteSetup);
        populateMetaDataForRemoteItem(viewHolder.mMetaData, remoteSetup);

        viewHolder.mMenuButton.setVisibility(View.GONE);

        if(viewHolder.mViewButton != null) {
            viewHolder.mViewButton.setVisibility(View.GONE);
        }

        viewHolder.mCheckBox.setVisibility(View.GONE);
        // Local cells install long-press and click listeners, and removing both keeps a recycled
        // cell from acting on a setup it no longer shows.
        viewHolder.mRootLayout.setOnLongClickListener(null);
        viewHolder.mRootLayout.setOnClickListener(null);

        // The listener is replaced on every bind, so it cancels the import of the remote setup now
        // in this cell, passed together with the current job's UUID.
        viewHolder.mCancelRemote.setOnClickListener(view -> {
            ESScannerDataModel.nativeCancelImport(remoteSetup.getUuid(), Cache.getInstance().getCurrentJob().getUuid());
        });
    }

    private void populateLocalItem(ViewHolder viewHolder, final Setup setup) {

        viewHolder.mRemoteProgressLayout.setVisibility(View.GONE);
        viewHolder.mCancelRemote.setVisibility(View.GONE);
        viewHolder.mCancelRemote.setOnClickListener(null);

        // Without a bundle the nil UUID stands for the parent
        String parentUuid = null;
        if (mBundle != null) {
            parentUuid = mBundle.getUuid();
        } else {
            parentUuid = "00000000-0000-0000-0000-000000000000";
        }

        // Built from the parent and setup UUIDs and handed to the click listener below.
        SceneSelectedItem sceneSelectedItem = SceneSelectedItem.getInstance(parentUuid, setup.getUuid());

        // A setup on the graphics view's selected path gets the selected background and a listener
        // created with true; any other setup gets the normal selector and false.
        if(ESGraphicsView.nativeIsInSelectedPath(setup.getUuid())) {
            viewHolder.mRootLayout.setBackgroundResource(R.drawable.selected_list_item);
            viewHolder.mRootLayout.setOnClickListener(new OnBrowserItemClickListener(this, setup, sceneSelectedItem, true));
        } else {
            viewHolder.mRootLayout.setBackgroundResource(R.drawable.selector_list_item);
            viewHolder.mRootLayout.setOnClickListener(new OnBrowserItemClickListener(this, setup, sceneSelectedItem, false));
        }

        List<Thumbnail> thumnails = setup.getThumbnails();

        // Only the first thumbnail is used. With no thumbnails, or a null first entry, the preview
        // is left empty.
        viewHolder.mPreview.setImageURI(null);
        if(thumnails.size() > 0) {

            Thumbnail thumbnail = thumnails.get(0);

            if(thumbnail != null) {
                viewHolder.mPreview.setImageURI(Uri.fromFile(new File(thumbnail.getDataReference())));
            }
        }

        viewHolder.mPreview.setTag(setup);
        viewHolder.mTitle.setText(setup.getName());

        // The creation time is formatted twice, once by the date format and once by the time
        // format, and both strings fill creation_time_format in that order.
        viewHolder.mMetaData.setText(
                String.format(
                        mResources.getString(R.string.creation_time_format),
                        mDateFormat.format(setup.getCreateTime()),
                        mTimeFormat.format(setup.getCreateTime()))
        );

        // Outside delete mode the menu and view buttons are shown and the checkbox is hidden; in
        // delete mode it is the reverse. The menu listener reads the current job's type, so a
        // current job must be set in Cache when such a cell is bound.
        if(!isInDeleteMode()) {
            viewHolder.mMenuButton.setVisibility(View.VISIBLE);
            viewHolder.mMenuButton.setOnClickListener(
                    new OnSetupMenuButtonClickListener(mContext, Cache.getInstance().getCurrentJob().getType(), setup));

            if(viewHolder.mViewButton != null) {
                viewHolder.mViewButton.setVisibility(View.VISIBLE);

                // sVisibilityIsEnabled decides only whether the view button is active and which
                // icon set it uses; in both cases the icon follows setup.getVisible().
                if(sVisibilityIsEnabled) {
                    viewHolder.mViewButton.setEnabled(true);
                    viewHolder.mViewButton.setOnClickListener(new OnSetupViewClickListener(this, setup));

                    if (setup.getVisible()) {
                        viewHolder.mViewButton.setImageResource(R.drawable.volluto_ic_visibility_on_black);
                    } else {
                        viewHolder.mViewButton.setImageResource(R.drawable.volluto_ic_visibility_off_black);
                    }

                } else {
                    // Disabled and with no listener, so a tap does nothing while the greyed icon
                    // still shows the setup's visibility.
                    viewHolder.mViewButton.setEnabled(false);
                    viewHolder.mViewButton.setOnClickListener(null);

                    if (setup.getVisible()) {
                        viewHolder.mViewButton.setImageResource(R.drawable.visibility_on_disabled_black);
                    } else {
                        viewHolder.mViewButton.setImageResource(R.drawable.visibility_off_disabled_black);
                    }
                }
            }

            viewHolder.mCheckBox.setVisibility(View.GONE);

        } else {
            viewHolder.mMenuButton.setVisibility(View.GONE);
            viewHolder.mViewButton.setVisibility(View.GONE);

            viewHolder.mCheckBox.setVisibility(View.VISIBLE);

            // The checked state is found by the setup's UUID among the map's values, whereas the
            // click handler below looks the setup up among the map's keys.
            boolean isChecked = getDeleteMap().containsValue(setup.getUuid());

            viewHolder.mCheckBox.setChecked(isChecked);
            // A tap only posts a remove or an add event for this setup; the map itself is not
            // edited here.
            viewHolder.mCheckBox.setOnClickListener(view -> {
                if(getDeleteMap().containsKey(setup)) {
                    EventBus.getDefault().post(new RemoveFromDeleteListEvent(setup));
                } else {
                    EventBus.getDefault().post(new AddToDeleteListEvent(setup));
                }
            });
        }

        // A long press toggles delete mode: leaving it posts CancelDeleteEvent, and entering it
        // posts EnterDeleteMode and then adds the pressed setup, so that setup starts out picked.
        // Returning true consumes the press, so no click follows it.
        viewHolder.mRootLayout.setOnLongClickListener(view -> {
            if(isInDeleteMode()) {
                setDeleteMode(false);
                EventBus.getDefault().post(new CancelDeleteEvent());

            } else {
                setDeleteMode(true);
                EventBus.getDefault().post(new EnterDeleteMode());
                EventBus.getDefault().post(new AddToDeleteListEvent(setup));
            }

            return true;
        });

        // The checked state is set again from the map, also in normal mode where the checkbox is
        // hidden, so a recycled cell does not keep the tick of the setup it showed before.
        viewHolder.mCheckBox.setChecked(getDeleteMap().containsValue(setup.getUuid()));
    }
}
