/*
 * Shows the progress of one scan setup, identified by a UUID, in an action snackbar and then
 * offers follow-up actions on the finished scan. Callers set the UUID with setSetupUuid and then
 * feed scan, download, processing and completion updates; each update method that takes a uuid
 * ignores calls for any other setup. The flags mIsScanningFinished, mDownloadFailed and mIsBlk
 * together decide which status text is shown and how the progress bar is filled. Button handlers
 * call the native ESGraphicsView and ESApplication layers and post EventBus events, several of
 * them a RemoveActionSnackbarEvent that closes the snackbar.
 */
package com.jallevik.cyclone.field360.views.actionsnackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.StringRes;

import butterknife.Bind;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESDataModel;
import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.ESScannerDataModel;
import com.mivivan.espresso.framework.events.actionsnackbars.RemoveActionSnackbarEvent;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.components.OnBrowserItemSelectedEvent;
import com.jallevik.cyclone.field360.events.snackbar.StartAlignmentButtonClickEvent;
import com.jallevik.cyclone.field360.events.snackbar.SwitchToMapViewEvent;
import com.jallevik.cyclone.field360.model.RemoteSetup;
import com.jallevik.cyclone.field360.model.cache.Cache;

import org.greenrobot.eventbus.EventBus;

public class ScanProgressActionSnackbar extends BaseActionSnackbar {

    @Bind(R.id.action_snackbar_select_button)
    protected Button mSelectButton;

    @Bind(R.id.action_snackbar_quick_link_button)
    protected Button mQuickLinkButton;

    @Bind(R.id.action_snackbar_pre_align_button)
    protected Button mPreAlignButton;

    @Bind(R.id.action_snackbar_cancel_button)
    protected Button mCancelButton;

    /**
     * The uuid-taking methods compare against this with String.compareTo, which throws on null, so
     * setSetupUuid must run before the first update.
     */
    private String mUuid;
    /**
     * Set by onScanningFinished or onScanCreated; afterwards download updates show the downloading
     * or queued text instead of the scanning text.
     */
    private boolean mIsScanningFinished;
    /**
     * Cached setup name for status texts; null means it has not been looked up yet.
     */
    private String mName;
    private boolean mIsBlk;
    /**
     * Last scan and download percentages are kept apart so setProgress can average them for mIsBlk
     * setups.
     */
    private int mScanProgress = 0;
    private int mDownloadProgress = 0;
    /**
     * Once set, setProgress stops averaging and onScanningFinished reports the scan as complete
     * with no action.
     */
    private boolean mDownloadFailed = false;

    /**
     * Each constructor starts with the default message and a zero bar, which also shows cancel and
     * hides select and quick link.
     */
    public ScanProgressActionSnackbar(Context context) {
        super(context);
        setMessage(R.string.scan_progress_message);
        setProgress(0);
    }

    public ScanProgressActionSnackbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMessage(R.string.scan_progress_message);
        setProgress(0);
    }

    public ScanProgressActionSnackbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMessage(R.string.scan_progress_message);
        setProgress(0);
    }

    public ScanProgressActionSnackbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setMessage(R.string.scan_progress_message);
        setProgress(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.action_snackbar_scan_progress;
    }

    @Override
    protected void onCloseButton() {
        EventBus.getDefault().post(new RemoveActionSnackbarEvent(true));
        ESGraphicsView.nativeCancelRegistration();
    }

    public void setSetupUuid(String uuid) {
        mUuid = uuid;
        // Clearing the name makes the next named message look up the new setup instead of reusing
        // the previous one.
        mName = null;
    }

    public String getSetupUuid() {
        return mUuid;
    }

    public void setIsBlk(boolean isBlk) {
        mIsBlk = isBlk;
    }

    public void setScanProgress(String uuid, int progress) {
        if (uuid.compareTo(mUuid) != 0) return;

        setScanningMessage();

        // Stored before setProgress so the average for mIsBlk setups already includes this value.
        mScanProgress = progress;
        setProgress(progress);
    }

    public void setDownloadProgress(String uuid, int progress) {
        if (uuid.compareTo(mUuid) != 0) return;

        // The text is chosen before mDownloadProgress is updated, so setDownloadingMessage sees
        // the previous value: the first download update after scanning finishes shows the queued
        // text.
        if (mIsScanningFinished) {
            setDownloadingMessage();
        } else {
            setScanningMessage();
        }

        mDownloadProgress = progress;
        setProgress(progress);
    }

    private void setProgress(int progress) {
        mProgressBar.setVisibility(View.VISIBLE);
        mCancelButton.setVisibility(View.VISIBLE);

        // BLK setups show the average of scan and download progress
        if (mIsBlk && !mDownloadFailed) {
            // Uses the stored values, not the argument: scan 81 and download 40 give (81 + 40) / 2
            // = 60 by integer division.
            mProgressBar.setProgress((mScanProgress + mDownloadProgress) / 2);
        } else {
            // Without averaging the bar follows whichever of scan or download was reported last.
            mProgressBar.setProgress(progress);
        }

        mSelectButton.setVisibility(GONE);
        mQuickLinkButton.setVisibility(GONE);
    }

    public void setProcessingState(String uuid) {
        if (uuid.compareTo(mUuid) != 0) return;

        setProcessingMessage();

        mProgressBar.setVisibility(View.VISIBLE);
        mCancelButton.setVisibility(View.VISIBLE);
        // Processing has no percentage, so the bar switches to indeterminate.
        mProgressBar.setIndeterminate(true);
        mSelectButton.setVisibility(GONE);
        mQuickLinkButton.setVisibility(GONE);
    }

    public void onScanningFinished(String uuid, boolean result) {
        if (uuid.compareTo(mUuid) != 0) return;
        mIsScanningFinished = true;

        // A failed download or a false result ends here with the no-action complete text and no
        // bar or cancel; on success only mIsBlk setups change text, others keep theirs until
        // onScanCreated.
        if (mDownloadFailed || !result) {
            setCompleteMessage(false);
            mProgressBar.setVisibility(GONE);
            mCancelButton.setVisibility(GONE);
        } else {
            if (mIsBlk) {
                setDownloadingMessage();
            }
        }
    }

    public void onScanDownloadFailed(String uuid) {
        if (uuid.compareTo(mUuid) != 0) return;
        mDownloadFailed = true;
    }

    public void onScanCreated(String uuid, boolean isSettingsPossible) {
        if (uuid.compareTo(mUuid) != 0) return;
        mIsScanningFinished = true;

        // This text survives only in the quick link branch; the other two branches overwrite it
        // below.
        setCompleteMessage(isSettingsPossible);
        mProgressBar.setVisibility(GONE);
        mCancelButton.setVisibility(GONE);
        mSelectButton.setVisibility(VISIBLE);
        // Quick link takes priority: pre-align appears only when pre-alignment is possible and
        // quick link is not; if neither is possible both are hidden and only select remains.
        if (ESGraphicsView.nativeIsPrealignPossible(mUuid) && !ESGraphicsView.nativeGetQuickLinkPossibility(mUuid).isPossible()) {
            mQuickLinkButton.setVisibility(GONE);
            mPreAlignButton.setVisibility(VISIBLE);
            mPreAlignButton.setEnabled(true);

            setMessage(R.string.string_remote_scan_status_complete_with_action, R.string.scan_progress_message_done_pre_aling);
        } else {
            if (ESGraphicsView.nativeGetQuickLinkPossibility(mUuid).isPossible()) {
                mQuickLinkButton.setVisibility(VISIBLE);
                mQuickLinkButton.setEnabled(true);
            } else {
                mQuickLinkButton.setVisibility(GONE);
                setMessage(R.string.string_remote_scan_status_complete, R.string.scan_progress_message_done_no_action);
            }
            mPreAlignButton.setVisibility(GONE);
        }
    }

    @OnClick(R.id.action_snackbar_select_button)
    protected void onSelectClick() {
        // Publishes the setup as the selected item, switches to the map view and closes this
        // snackbar.
        selectItem();
        EventBus.getDefault().post(new SwitchToMapViewEvent());
        EventBus.getDefault().post(new RemoveActionSnackbarEvent(true));
    }

    @OnClick(R.id.action_snackbar_quick_link_button)
    protected void onQuickLinkClick() {
        // The quick link button stays visible but disabled, with an indeterminate bar, so linking
        // cannot be started twice; onQuickLinkDone and onQuickLinkFailed both close the snackbar.
        ESGraphicsView.nativeQuickLink(mUuid);
        mProgressBar.setVisibility(View.VISIBLE);
        mCancelButton.setVisibility(GONE);
        mSelectButton.setVisibility(VISIBLE);
        mQuickLinkButton.setVisibility(VISIBLE);
        mQuickLinkButton.setEnabled(false);
        mProgressBar.setIndeterminate(true);
    }

    @OnClick(R.id.action_snackbar_pre_align_button)
    protected void onPreAlignClick() {
        ESGraphicsView.nativeStartAutoregistration(mUuid);
        onAlignmentModeStarted();
    }

    public void onAlignmentModeStarted() {
        // The pre-align button stays visible but disabled while alignment runs.
        mProgressBar.setVisibility(View.VISIBLE);
        mPreAlignButton.setVisibility(VISIBLE);
        mPreAlignButton.setEnabled(false);
        mSelectButton.setVisibility(VISIBLE);
        mProgressBar.setIndeterminate(true);
        // Reading the name here means setMessageWithSetupName skips its cache lookup.
        mName = ESDataModel.nativeGetSetupName(mUuid);

        setMessageWithSetupName(R.string.string_remote_scan_status_pre_align);

        EventBus.getDefault().post(new StartAlignmentButtonClickEvent());
    }

    @OnClick(R.id.action_snackbar_cancel_button)
    protected void onCancelClick() {
        // The native scan is stopped before the snackbar is asked to close.
        ESApplication.nativeApplicationStopScan();
        EventBus.getDefault().post(new RemoveActionSnackbarEvent(true));
    }

    public void onQuickLinkDone() {
        EventBus.getDefault().post(new RemoveActionSnackbarEvent(true));
    }

    public void onPreAlignmentDone() {
        EventBus.getDefault().post(new RemoveActionSnackbarEvent(true));
    }

    /**
     * The reason code is not used; the snackbar closes as it does on success.
     */
    public void onQuickLinkFailed(int reason) {
        EventBus.getDefault().post(new RemoveActionSnackbarEvent(true));
    }

    public void onPreAlignmentFailed() {
        EventBus.getDefault().post(new RemoveActionSnackbarEvent(true));
    }

    private void selectItem() {
        // Wraps this setup's uuid in a scene selection and posts it as a browser item selection.
        SceneSelectedItem selectedItem = SceneSelectedItem.getInstance("00000000-0000-0000-0000-000000000000", mUuid);
        EventBus.getDefault().post(new OnBrowserItemSelectedEvent(selectedItem));
    }

    public void recheckQuickLinking() {
        // Only the enabled state is refreshed; visibility stays as onScanCreated or
        // onQuickLinkClick left it.
        mQuickLinkButton.setEnabled(ESGraphicsView.nativeGetQuickLinkPossibility(mUuid).isPossible());
    }

    public void setStartingMessage() {
        setScanningMessage();
    }

    public void hideQuickLinkButton() {
        // The null check covers the case where unbind has already cleared the field.
        if (mQuickLinkButton != null) mQuickLinkButton.setVisibility(GONE);
    }

    private void setScanningMessage() {
        setMessage(R.string.string_remote_scan_status_scanning, R.string.scan_progress_message);
    }

    private void setDownloadingMessage() {
        // Zero download progress picks the queued text, anything above zero the downloading text.
        if (mDownloadProgress > 0) {
            setMessage(R.string.string_remote_scan_status_downloading, R.string.scan_progress_message);
        } else {
            setMessage(R.string.string_remote_scan_status_download_queued, R.string.scan_progress_message);
        }
    }

    private void setProcessingMessage() {
        setMessage(R.string.string_remote_scan_status_processing, R.string.scan_progress_message);
    }

    private void setCompleteMessage(boolean isQuickLinkingAvailable) {
        // true picks the plain done text, false the done-without-action text.
        if (isQuickLinkingAvailable) {
            setMessage(R.string.string_remote_scan_status_complete, R.string.scan_progress_message_done);
        } else {
            setMessage(R.string.string_remote_scan_status_complete, R.string.scan_progress_message_done_no_action);
        }
    }

    private void setMessageWithSetupName(@StringRes int messageResId) {
        // Lookup order: the remote setup's name in the current job's cache, else the import queue
        // item's name, else a single space; because any result is kept in mName, later calls reuse
        // it until setSetupUuid clears it.
        if (mName == null) {
            RemoteSetup setup = Cache.getInstance().getCurrentJob().getRemoteSetup(mUuid);
            mName = " ";
            if (setup != null && setup.getName() != null) {
                mName = setup.getName();
            } else {
                ESScannerDataModel.State state = ESScannerDataModel.nativeGetImportQueueItemState(mUuid);
                if (state != null) {
                    mName = state.getName();
                }
            }
        }

        // The name and the status text are joined with a space, the name first.
        setMessage(mName + " " + getContext().getString(messageResId));
    }

    private void setMessage(@StringRes int messageResId, @StringRes int defaultMessageResId) {
        // mIsBlk setups get the status text prefixed with the setup name; others get the generic
        // fallback string.
        if (mIsBlk) {
            setMessageWithSetupName(messageResId);
        } else {
            setMessage(defaultMessageResId);
        }
    }

}
