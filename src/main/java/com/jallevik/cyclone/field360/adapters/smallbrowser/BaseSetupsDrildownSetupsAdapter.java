/*
 * Lists local setups and remote setups together in one drill-down list, and tracks the download
 * and processing state of each remote setup. Remote setups are kept both in the shared item list
 * and in a map keyed by UUID, which the progress and processing updates use to find the setup to
 * change before refreshing the list. Subclasses render remote rows with the name and metadata
 * helpers, which turn a setup's progress flags and creation time into display text.
 */
package com.jallevik.cyclone.field360.adapters.smallbrowser;

import android.content.Context;
import android.widget.TextView;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.RemoteSetup;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.VisibleDataObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public abstract class BaseSetupsDrildownSetupsAdapter extends DrilldownListAdapter {

    /**
     * Index of remote setups by UUID, so status updates find their setup without scanning the
     * list; it stays null until a non-null remote list is supplied, and each later remote list
     * replaces its contents.
     */
    protected Map<String, RemoteSetup> mRemoteSetupsMap;

    /**
     * Status labels are read once from resources and appended after remote setup names.
     */
    protected String mDownloading;
    protected String mDownloadPending;
    protected String mProcessing;

    public BaseSetupsDrildownSetupsAdapter(Context context, List<Setup> list,
            List<RemoteSetup> remoteItemList, Action0 actionUponSorting) {
        super(context, list, actionUponSorting);

        // We add the remote items to the list
        if(mList != null && remoteItemList != null) {
            // Remote setups are appended after the local items that the superclass constructor
            // copied in.
            mList.addAll(remoteItemList);
        }

        populateRemoteSetupsMap(remoteItemList);

        mDownloading = context.getString(R.string.string_remote_scan_status_downloading);
        mDownloadPending = context.getString(R.string.string_remote_scan_status_download_queued);
        mProcessing = context.getString(R.string.string_remote_scan_status_processing);
    }

    protected void populateRemoteSetupsMap(List<RemoteSetup> remoteItemList) {
        if(remoteItemList != null) {
            if(mRemoteSetupsMap == null) {
                mRemoteSetupsMap = new HashMap<>();
            }
            // Clearing drops entries for remote setups missing from the new list; a UUID that
            // appears twice keeps the last setup.
            mRemoteSetupsMap.clear();
            for (RemoteSetup remoteSetup : remoteItemList) {
                mRemoteSetupsMap.put(remoteSetup.getUuid(), remoteSetup);
            }
        }
    }

    /**
     * An unknown UUID, or no map yet, is ignored without a refresh; otherwise the progress is
     * stored on the same RemoteSetup instance that sits in the list, so the refresh shows it.
     */
    public void updateDownloadProgress(String uuid, int progress) {
        if(mRemoteSetupsMap != null) {
            RemoteSetup remoteSetup = mRemoteSetupsMap.get(uuid);
            if(remoteSetup != null) {
                remoteSetup.setScanDownloadProgress(progress);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks the setup as processing, which makes its row show the processing label regardless of
     * progress.
     */
    public void updateProcessingStarted(String uuid) {
        if(mRemoteSetupsMap != null) {
            RemoteSetup remoteSetup = mRemoteSetupsMap.get(uuid);
            if(remoteSetup != null) {
                remoteSetup.setProcessing(true);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the list from both sources and the UUID map from the remote list, then sorts with
     * the current sort key and order; a null list for either source contributes nothing.
     */
    public void updateDataSet(List<Setup> localItemList, List<RemoteSetup> remoteItemList,
            Action0 actionUponSorting) {

        mList.clear();

        // We add the local items to the list
        if(localItemList != null) {
            mList.addAll(localItemList);
        }

        // We add the remote items to the list
        if(remoteItemList != null) {
            mList.addAll(remoteItemList);
        }

        // We add the remote items to the download map
        populateRemoteSetupsMap(remoteItemList);

        notifyDataSetChanged();

        sortData(actionUponSorting);
    }

    public void updateDataSet(List<Setup> localItemList, List<RemoteSetup> remoteItemList) {
        updateDataSet(localItemList, remoteItemList, null);
    }

    /**
     * Counts only the list items, with no fixed menu rows in front of them.
     */
    @Override
    public int getCount() {
        if(mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    protected void setOnClickListener(ViewHolder viewHolder, VisibleDataObject itemObject) {
    }

    /**
     * Appends a status after the name: progress at or above 100, or the processing flag, gives the
     * processing label; progress at or below 0 gives the queued label; anything between gives the
     * downloading label. For example, progress 45 produces the name, a space and the downloading
     * label. A missing name becomes a single space.
     */
    protected void populateNameForRemoteItem(TextView textView, RemoteSetup remoteSetup) {
        String name = " ";
        if(remoteSetup != null && remoteSetup.getName() != null) {
            name = remoteSetup.getName();
        }

        StringBuilder sb = new StringBuilder(name);
        sb.append(" ");
        int progress = remoteSetup.getScanDownloadProgress();
        if(progress >= 100 || remoteSetup.isProcessing()) {
            sb.append(mProcessing);
        }
        else {
            if (progress <= 0) {
                sb.append(mDownloadPending);
            }
            else {
                sb.append(mDownloading);
            }
        }

        textView.setText(sb.toString());
    }

    protected void populateMetaDataForRemoteItem(TextView textView, RemoteSetup remoteSetup) {
        // A creation time at or before the epoch counts as unset and clears the text; otherwise
        // the date and time use the device's locale formats.
        if(remoteSetup.getCreateTime().getTime() > 0) {
            textView.setText(String.format(mResources.getString(R.string.creation_time_format),
                    mDateFormat.format(remoteSetup.getCreateTime()),
                    mTimeFormat.format(remoteSetup.getCreateTime())));
        } else {
            textView.setText("");
        }
    }
}
