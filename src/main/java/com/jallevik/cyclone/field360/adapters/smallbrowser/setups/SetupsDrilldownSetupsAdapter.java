/*
 * Builds the rows of a list of setups in which local Setup items and RemoteSetup items sit side by
 * side. getView inflates a row or reuses a recycled one, keeps a ViewHolder in the row's tag, and
 * hands the item to the remote or the local fill routine. Remote rows show download progress and a
 * cancel button, with every other action hidden. Local rows show a thumbnail, the name, the
 * creation time and a selection highlight, plus either menu and visibility buttons or a delete
 * checkbox, depending on delete mode. Long presses and checkbox taps toggle delete mode and post
 * events on the default EventBus. The delete selections are read from the shared Cache.
 */
package com.jallevik.cyclone.field360.adapters.smallbrowser.setups;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

public class SetupsDrilldownSetupsAdapter extends BaseSetupsDrildownSetupsAdapter {



    /**
     * Holds the row's widgets so a recycled row does not have to look them up again. Fields are
     * public so the generated binder can assign them.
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

        /**
         * Marked nullable because the row layout may not contain this button.
         */
        @Nullable
        @Bind(R.id.small_browser_item_button_view)
        public ImageButton mViewButton;

        @Bind(R.id.small_browser_remote_progress_layout)
        public RelativeLayout mRemoteProgressLayout;

        @Bind(R.id.small_browser_remote_progress_view)
        public ProgressBar mRemoteProgressView;

        @Bind(R.id.small_browser_inderteminate_progress_bar)
        public ProgressBar mRemoteProgressInderteminate;

        @Bind(R.id.small_browser_cancel_remote)
        public ImageButton mCancelRemote;

        /**
         * Fills every field through the generated ViewHolder binder.
         */
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public SetupsDrilldownSetupsAdapter(Context context, List<Setup> setups, List<RemoteSetup> remoteSetups, Action0 onLongPress) {
        super(context, setups, remoteSetups, onLongPress);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SetupsDrilldownSetupsAdapter.ViewHolder holder;

        // The layout is inflated without attaching it to the parent, because the list attaches the
        // returned view itself. The holder goes into the tag so later reuse can skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_small_browser_setup, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // mList mixes both kinds of item, and any item that is not a RemoteSetup is filled as a
        // local Setup.
        VisibleDataObject item = (VisibleDataObject) mList.get(position);
        if (item instanceof RemoteSetup) {
            populateRemoteItem(holder, (RemoteSetup) item);
        } else {
            populateLocalItem(holder, (Setup) item);
        }

        return convertView;
    }

    @Override
    public Map getDeleteMap() {
        return Cache.getInstance().getSetupsDeleteMap();
    }

    private void populateRemoteItem(SetupsDrilldownSetupsAdapter.ViewHolder holder, RemoteSetup remoteItem) {
        // Clears any thumbnail left over from a recycled local row.
        holder.mPreview.setImageURI(null);
        holder.mRemoteProgressLayout.setVisibility(View.VISIBLE);
        holder.mRemoteProgressView.setProgress(remoteItem.getScanDownloadProgress());
        // While processing, the bar is forced full and the indeterminate bar shows on top. For
        // example, a download progress of 40 that is processing is displayed as 100 plus the
        // spinner.
        if(remoteItem.isProcessing()) {
            holder.mRemoteProgressView.setProgress(100);
            holder.mRemoteProgressInderteminate.setVisibility(View.VISIBLE);
        } else {
            holder.mRemoteProgressInderteminate.setVisibility(View.GONE);
        }
        holder.mCancelRemote.setVisibility(View.VISIBLE);

        populateNameForRemoteItem(holder.mTitle, remoteItem);
        populateMetaDataForRemoteItem(holder.mMetaData, remoteItem);

        // Remote rows offer no menu, visibility toggle or delete checkbox.
        holder.mMenuButton.setVisibility(View.GONE);
        if (holder.mViewButton != null) {
            holder.mViewButton.setVisibility(View.GONE);
        }
        holder.mCheckBox.setVisibility(View.GONE);

        // Drops listeners a recycled local row may have set, so tapping or long-pressing a remote
        // row does nothing.
        holder.mRootLayout.setOnLongClickListener(null);
        holder.mRootLayout.setOnClickListener(null);
        holder.mRootLayout.setBackgroundResource(R.drawable.selector_list_item);

        // The current job is read when the button is clicked, not when the row is built. Both the
        // item's uuid and the job's uuid go to the native cancel call.
        holder.mCancelRemote.setOnClickListener(view -> ESScannerDataModel.nativeCancelImport(remoteItem.getUuid(), Cache.getInstance().getCurrentJob().getUuid()));
    }

    private void populateLocalItem(SetupsDrilldownSetupsAdapter.ViewHolder holder, Setup item) {
        // Hides the remote widgets and removes the cancel listener that a recycled remote row may
        // still carry.
        holder.mRemoteProgressLayout.setVisibility(View.GONE);
        holder.mCancelRemote.setVisibility(View.GONE);

        holder.mCancelRemote.setOnClickListener(null);

        // Without a bundle, the all-zero UUID stands in for the bundle id
        SceneSelectedItem selectedPath = SceneSelectedItem.getInstance(mBundle == null ? "00000000-0000-0000-0000-000000000000" :
                mBundle.getUuid(), item.getUuid());

        // Items on the native selected path get the selected background, and their click listener
        // is told they are already selected.
        if (ESGraphicsView.nativeIsInSelectedPath(item.getUuid())) {
            holder.mRootLayout.setBackgroundResource(R.drawable.selected_list_item);
            holder.mRootLayout.setOnClickListener(new OnBrowserItemClickListener(this, item, selectedPath, true));
        } else {
            holder.mRootLayout.setBackgroundResource(R.drawable.selector_list_item);
            holder.mRootLayout.setOnClickListener(new OnBrowserItemClickListener(this, item, selectedPath, false));
        }

        // Cleared first, so a setup with no thumbnails, or with a null first one, shows no image
        // instead of a stale one.
        holder.mPreview.setImageURI(null);
        List<Thumbnail> thumbnails = item.getThumbnails();
        int size = thumbnails.size();
        if (size > 0) {
            Thumbnail thumb = thumbnails.get(0);
            if (thumb != null) {
                holder.mPreview.setImageURI(Uri.fromFile(new File(thumb.getDataReference())));
            }
        }
        // The preview carries its setup, so code that reaches only this view can find the item.
        holder.mPreview.setTag(item);

        holder.mTitle.setText(item.getName());
        // The creation time goes through two formatters, date first and time second, into the
        // creation_time_format resource string.
        holder.mMetaData.setText(String.format(mResources.getString(R.string.creation_time_format), mDateFormat.format(item.getCreateTime()), mTimeFormat.format(item.getCreateTime())));

        // Outside delete mode the row shows its action buttons and keeps the checkbox hidden.
        if (!isInDeleteMode()) {
            holder.mMenuButton.setVisibility(View.VISIBLE);
            holder.mMenuButton.setOnClickListener(new OnSetupMenuButtonClickListener(mContext, Cache.getInstance().getCurrentJob().getType(), item));
            if (holder.mViewButton != null) {
                holder.mViewButton.setVisibility(View.VISIBLE);
                // When visibility toggling is switched off for the whole adapter, the button stays
                // visible but disabled with no listener. It also uses the disabled icon matching
                // the setup's current visibility.
                if (sVisibilityIsEnabled) {
                    holder.mViewButton.setEnabled(true);
                    holder.mViewButton.setOnClickListener(new OnSetupViewClickListener(this, item));
                    if (item.getVisible()) {
                        holder.mViewButton.setImageResource(R.drawable.volluto_ic_visibility_on_black);
                    } else {
                        holder.mViewButton.setImageResource(R.drawable.volluto_ic_visibility_off_black);
                    }
                } else {
                    holder.mViewButton.setEnabled(false);
                    holder.mViewButton.setOnClickListener(null);
                    if (item.getVisible()) {
                        holder.mViewButton.setImageResource(R.drawable.visibility_on_disabled_black);
                    } else {
                        holder.mViewButton.setImageResource(R.drawable.visibility_off_disabled_black);
                    }
                }
            }
            holder.mCheckBox.setVisibility(View.GONE);
        } else {
            // In delete mode the action buttons are hidden and the checkbox takes their place.
            holder.mMenuButton.setVisibility(View.GONE);
            if (holder.mViewButton != null) {
                holder.mViewButton.setVisibility(View.GONE);
            }

            holder.mCheckBox.setVisibility(View.VISIBLE);
            // The box is checked when the delete map holds this setup's uuid among its values.
            boolean checked = getDeleteMap().containsValue(item.getUuid());
            holder.mCheckBox.setChecked(checked);


            // The tap only posts an add or remove event and leaves the map unchanged here, so the
            // map is updated by whoever handles those events.
            holder.mCheckBox.setOnClickListener(view -> {
                if (getDeleteMap().containsKey(item)) {
                    EventBus.getDefault().post(new RemoveFromDeleteListEvent(item));
                } else {
                    EventBus.getDefault().post(new AddToDeleteListEvent(item));
                }
            });
        }

        // A long press leaves delete mode if it is on, posting a cancel. Otherwise it enters
        // delete mode and also marks this setup for deletion. Returning true consumes the press,
        // so no click follows it.
        holder.mRootLayout.setOnLongClickListener(view -> {
            if (isInDeleteMode()) {
                setDeleteMode(false);
                EventBus.getDefault().post(new CancelDeleteEvent());
            } else {
                setDeleteMode(true);
                EventBus.getDefault().post(new EnterDeleteMode());
                EventBus.getDefault().post(new AddToDeleteListEvent(item));
            }

            return true;
        });

        // Sets the checkbox from the delete map on every fill, in either mode.
        holder.mCheckBox.setChecked(getDeleteMap().containsValue(item.getUuid()));
    }

}
