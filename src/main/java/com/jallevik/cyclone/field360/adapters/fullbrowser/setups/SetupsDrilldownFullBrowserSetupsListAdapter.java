/*
 * Fills the list form of the setups drilldown, where each mList entry is shown either as a remote
 * setup being downloaded or as a local setup. getView reuses the holder kept in a recycled row's
 * tag, or inflates a new row, then picks populateRemoteItem or populateLocalItem by runtime type.
 * Remote rows show download progress and a cancel button that calls nativeCancelImport. Local rows
 * show the name, creation time, tag count, a menu button and a click action whose highlight
 * depends on the graphics view's selected path. Unlike the grid adapter, rows here have no
 * preview, no visibility toggle and no delete-mode controls.
 */
package com.jallevik.cyclone.field360.adapters.fullbrowser.setups;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.jallevik.cyclone.field360.listeners.components.OnBrowserItemClickListener;
import com.jallevik.cyclone.field360.listeners.components.OnSetupMenuButtonClickListener;
import com.jallevik.cyclone.field360.model.RemoteSetup;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.VisibleDataObject;
import com.jallevik.cyclone.field360.model.cache.Cache;

import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public class SetupsDrilldownFullBrowserSetupsListAdapter extends BaseSetupsDrildownSetupsAdapter {

    public SetupsDrilldownFullBrowserSetupsListAdapter(Context context,
                                                       List<Setup> setups,
                                                       List<RemoteSetup> remoteSetups,
                                                       Action0 listener) {
        super(context, setups, remoteSetups, listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder viewHolder = null;

        if(convertView == null) {
            // Same reuse pattern as the grid adapter, but with the list row layout.
            view = mInflater.inflate(R.layout.item_full_browser_setups_list, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Entries that are not a RemoteSetup must be a Setup, or the cast in the else branch
        // throws ClassCastException.
        VisibleDataObject object = (VisibleDataObject) mList.get(position);

        if(object instanceof RemoteSetup) {
            populateRemoteItem(viewHolder, (RemoteSetup) object);

        } else {
            populateLocalItem(viewHolder, (Setup) object);
        }

        return view;
    }

    /**
     * Static, unlike the grid holder, so it holds no reference to an adapter instance.
     */
    protected static class ViewHolder {

        @Bind(R.id.browser_list_item_layout) public RelativeLayout mItemLayout;
        @Bind(R.id.browser_list_title_button) public ImageButton mTitleButton;
        @Bind(R.id.browser_list_component_title) public TextView mTitle;
        @Bind(R.id.browser_component_metadata) public TextView mMetaData;
        @Bind(R.id.browser_list_item_menu_button) public ImageButton mMenuButton;

        @Bind(R.id.browser_list_tags_layout) public LinearLayout mTagsLayout;
        @Bind(R.id.browser_list_assets_tags_divider) public View mTagsDivider;
        @Bind(R.id.browser_list_item_tags_number) public TextView mTagsNumber;
        @Bind(R.id.browser_list_assets_last_divider) public View mLastDivider;

        @Bind(R.id.browser_list_progress_view) public ProgressBar mRemoteProgressView;
        @Bind(R.id.browser_list_item_cancel_remote) public ImageButton mCancelRemote;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns the same shared setups delete map from Cache as the grid adapter.
     */
    @Override
    public Map getDeleteMap() {
        return Cache.getInstance().getSetupsDeleteMap();
    }

    private void populateRemoteItem(final ViewHolder viewHolder, final RemoteSetup remoteSetup) {

        // INVISIBLE rather than GONE hides the title icon but keeps its space in the row layout.
        viewHolder.mTitleButton.setVisibility(View.INVISIBLE);
        viewHolder.mItemLayout.setBackgroundResource(R.drawable.selector_list_item);
        // Remote rows get the plain background and no click action, undoing what a recycled local
        // row may have set.
        viewHolder.mItemLayout.setOnClickListener(null);

        populateNameForRemoteItem(viewHolder.mTitle, remoteSetup);
        populateMetaDataForRemoteItem(viewHolder.mMetaData, remoteSetup);

        viewHolder.mMenuButton.setVisibility(View.GONE);
        viewHolder.mCancelRemote.setVisibility(View.VISIBLE);

        // Rebound on each call, so it cancels the import of the remote setup now shown, together
        // with the current job's UUID.
        viewHolder.mCancelRemote.setOnClickListener(view -> {
            ESScannerDataModel.nativeCancelImport(remoteSetup.getUuid(), Cache.getInstance().getCurrentJob().getUuid());
        });

        // The tags area is hidden but keeps its space; local rows make it visible again.
        viewHolder.mTagsLayout.setVisibility(View.INVISIBLE);

        viewHolder.mRemoteProgressView.setVisibility(View.VISIBLE);
        viewHolder.mRemoteProgressView.setProgress(remoteSetup.getScanDownloadProgress());
    }

    /**
     * Undoes the remote row's changes: the title icon and tags area are shown, and the progress
     * bar and cancel button are hidden.
     */
    private void populateLocalItem(final ViewHolder viewHolder, final Setup setup) {

        viewHolder.mTitleButton.setVisibility(View.VISIBLE);
        viewHolder.mTitleButton.setImageResource(R.drawable.volluto_ic_setups_black);
        viewHolder.mTitle.setText(setup.getName());

        viewHolder.mMetaData.setText(
                String.format(
                        mResources.getString(R.string.creation_time_format),
                        mDateFormat.format(setup.getCreateTime()),
                        mTimeFormat.format(setup.getCreateTime()))
        );

        viewHolder.mTagsLayout.setVisibility(View.VISIBLE);

        viewHolder.mRemoteProgressView.setVisibility(View.GONE);

        // Shows the count of the setup's tags; for example, a setup with 3 tags shows the text
        // "3".
        viewHolder.mTagsNumber.setText(String.valueOf(setup.getTags().size()));


        // Without a bundle the nil UUID stands for the parent
        String parentUuid = null;
        if (mBundle != null) {
            parentUuid = mBundle.getUuid();
        } else {
            parentUuid = "00000000-0000-0000-0000-000000000000";
        }

        SceneSelectedItem sceneSelectedItem = SceneSelectedItem.getInstance(parentUuid, setup.getUuid());

        // The selected-path check and the click listener work as in the grid adapter, with the row
        // layout as the target.
        if(ESGraphicsView.nativeIsInSelectedPath(setup.getUuid())) {
            viewHolder.mItemLayout.setBackgroundResource(R.drawable.selected_list_item);
            viewHolder.mItemLayout.setOnClickListener(new OnBrowserItemClickListener(this, setup, sceneSelectedItem, true));
        } else {
            viewHolder.mItemLayout.setBackgroundResource(R.drawable.selector_list_item);
            viewHolder.mItemLayout.setOnClickListener(new OnBrowserItemClickListener(this, setup, sceneSelectedItem, false));
        }

        // The menu listener is built with the current job's type from Cache, so a current job must
        // be set whenever a local row is bound.
        viewHolder.mMenuButton.setVisibility(View.VISIBLE);
        viewHolder.mMenuButton.setOnClickListener(
                new OnSetupMenuButtonClickListener(mContext, Cache.getInstance().getCurrentJob().getType(), setup));
        viewHolder.mCancelRemote.setVisibility(View.GONE);
    }
}
