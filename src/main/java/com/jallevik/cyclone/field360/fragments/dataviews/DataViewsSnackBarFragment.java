/*
 * Drives the snackbars shown over the data views: a scanning snackbar that reports scan, download
 * and processing progress, and action snackbars for linking, measuring and attaching tags. Both
 * snackbars are inherited fields and either may be null, so most methods check before forwarding.
 * Linking callbacks reach the linking snackbar only between enterLinkingMode and
 * handleExitLinkingMap. Creating a link first asks native code to evaluate alignment. If that
 * check fails, a dialog is shown and its answer arrives later in
 * handleTiltCheckFailedDialogDecisionEvent.
 */
package com.jallevik.cyclone.field360.fragments.dataviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.events.actionsnackbars.ShowActionSnackbarEvent;
import com.mivivan.espresso.framework.events.scene.SceneAlignementModeEvent;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.dialogs.TiltCheckFailedDialogDecisionEvent;
import com.jallevik.cyclone.field360.fragments.base.BaseControlsFragment;
import com.jallevik.cyclone.field360.fragments.dialogs.TiltCheckFailedOnCreateLinkDialog;
import com.jallevik.cyclone.field360.views.actionsnackbar.LinkingActionSnackbar;
import com.jallevik.cyclone.field360.views.actionsnackbar.MeasureActionSnackbar;

import org.greenrobot.eventbus.EventBus;

public class DataViewsSnackBarFragment extends BaseControlsFragment {


    /**
     * Set by enterLinkingMode and cleared by handleExitLinkingMap. While it is false, every
     * linking handler below does nothing, even if a LinkingActionSnackbar is showing.
     */
    private boolean mInLinkingMode;

    public static DataViewsSnackBarFragment newInstance() {
        return new DataViewsSnackBarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is ignored; this fragment's own layout is inflated
        // and bound instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_data_views_snack_bar, container, false);
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onShowActionSnackbar() {
        // The scanning snackbar is hidden only when an action snackbar actually exists, so it
        // stays visible if none was created; onHideActionSnackbar shows it again.
        if (mScanningSnackbar != null && mActionSnackbar != null) mScanningSnackbar.setVisibility(View.GONE);
    }

    @Override
    public void onHideActionSnackbar() {
        if (mScanningSnackbar != null) mScanningSnackbar.setVisibility(View.VISIBLE);
    }

    public void enterLinkingMode() {
        mInLinkingMode = true;
    }

    public void handleOnFirstSetupSelected(SceneSelectedItem selectedSetup) {
        if (mInLinkingMode && mActionSnackbar instanceof LinkingActionSnackbar) ((LinkingActionSnackbar)mActionSnackbar).onFirstSetupSelected();
    }

    /**
     * Deselecting steps the linking snackbar back one state: deselecting the first setup returns
     * it to its entry state, and deselecting the second returns it to the one-selected state.
     */
    public void handleOnFirstSetupDeselected(SceneSelectedItem event) {
        if (mInLinkingMode && mActionSnackbar instanceof LinkingActionSnackbar) ((LinkingActionSnackbar)mActionSnackbar).onEnterSnackBar();
    }

    public void handleOnSecondSetupSelected(SceneSelectedItem event) {
        if (mInLinkingMode && mActionSnackbar instanceof LinkingActionSnackbar) ((LinkingActionSnackbar)mActionSnackbar).onSecondSetupSelected();
    }

    public void handleOnSecondSetupDeselected(SceneSelectedItem event) {
        if (mInLinkingMode && mActionSnackbar instanceof LinkingActionSnackbar) ((LinkingActionSnackbar)mActionSnackbar).onFirstSetupSelected();
    }

    public void handleOnAlignementMode() {
        if (mInLinkingMode && mActionSnackbar instanceof LinkingActionSnackbar) ((LinkingActionSnackbar)mActionSnackbar).onAlignementMode();
    }

    public void handleOnMovementInAlignementMode() {
        if (mInLinkingMode && mActionSnackbar instanceof LinkingActionSnackbar) ((LinkingActionSnackbar)mActionSnackbar).setupMoved();
    }

    public void handleOnEditOrDeleteMode(String linkId) {
        if (mInLinkingMode && mActionSnackbar instanceof LinkingActionSnackbar) ((LinkingActionSnackbar)mActionSnackbar).onEditLink(linkId);
    }

    /**
     * Outside linking mode, the alignment start goes to the scanning snackbar instead, if one
     * exists.
     */
    public void onAlignmentModeStarted() {
        if (mInLinkingMode && mActionSnackbar instanceof LinkingActionSnackbar) ((LinkingActionSnackbar)mActionSnackbar).onAlignmentModeStarted();
        else if (mScanningSnackbar != null) mScanningSnackbar.onAlignmentModeStarted();
    }

    /**
     * Only clears the flag; the linking snackbar itself is not removed here.
     */
    public void handleExitLinkingMap() {
        mInLinkingMode = false;
    }


    public void enterAttachingMode() {
        // Attaching and measuring open an action snackbar by type, and the matching exit methods
        // both just call removeActionSnackbar.
        showActionSnackbar(ShowActionSnackbarEvent.SnackbarType.ATTACH_TAG);
    }

    public void enterMeasureMode() {
        showActionSnackbar(ShowActionSnackbarEvent.SnackbarType.MEASURE);
    }

    public void measureDistanceFirstPointPicked() {
        // Ignored unless the current action snackbar is a measure snackbar, for example when
        // attaching mode is active instead.
        if (mActionSnackbar != null && mActionSnackbar instanceof MeasureActionSnackbar) ((MeasureActionSnackbar)mActionSnackbar).onFirstPointSelected();
    }

    public void measureDistanceSecondPointPicked() {
        if (mActionSnackbar != null && mActionSnackbar instanceof MeasureActionSnackbar) ((MeasureActionSnackbar)mActionSnackbar).onSecondPointSelected();
    }

    public void exitAttachingMode() {
        removeActionSnackbar();
    }

    public void exitMeasureMode() {
        removeActionSnackbar();
    }


    public void onScannStarted(String setupName) {
        showScanningSnackbar(setupName);
    }


    /**
     * Functions for scanviewer
     */
    public void onScannProgress(String setupName, int progress) {
        if (mScanningSnackbar != null) mScanningSnackbar.setScanProgress(setupName, progress);
    }

    public void onDownloadProgress(String setupName, int progress) {
        if (mScanningSnackbar != null) mScanningSnackbar.setDownloadProgress(setupName, progress);
    }

    public void onProcessing(String setupName) {
        if (mScanningSnackbar != null) mScanningSnackbar.setProcessingState(setupName);
    }

    public void onScanningFinished(String setupName, boolean successfull) {
        if (mScanningSnackbar != null) mScanningSnackbar.onScanningFinished(setupName, successfull);
    }

    public void onScanCreated(String setupName, boolean successfull) {
        if (mScanningSnackbar != null) mScanningSnackbar.onScanCreated(setupName, successfull);
    }

    public void onScannFailed(String setupName, int errorCode) {
        // Failure and cancel remove the scanning snackbar through runOnUiThread, unlike the
        // progress handlers, which touch it on the calling thread; getActivity() must be non-null
        // when these run.
        getActivity().runOnUiThread(this::removeScanningSnackbar);
    }

    public void onScanCanceled(String setupName) {
        getActivity().runOnUiThread(this::removeScanningSnackbar);
    }

    public void onScanDownloadFailed(String setupName, int errorCode) {
        if (mScanningSnackbar != null) mScanningSnackbar.onScanDownloadFailed(setupName);
    }


    /**
     * If the alignment check passes, the selected setups are linked and the linking snackbar is
     * closed. If it fails, the native view mode is set to 3, a SceneAlignementModeEvent is posted
     * on the default EventBus, and a dialog asks whether to link anyway.
     */
    public void onCreateLinkButtonClicked() {
        getActivity().runOnUiThread(() -> {
            // check the alignment of the selected setups
            if (ESGraphicsView.nativeEvaluateAlignement()) {
                // create link and notify
                ESGraphicsView.nativeLinkSelectedSetups();
                if (mActionSnackbar instanceof LinkingActionSnackbar) ((LinkingActionSnackbar)mActionSnackbar).onCloseButton();

            }
            else {
                // Check failed
                ESGraphicsView.nativeSetViewMode(3);

                EventBus.getDefault().post(new SceneAlignementModeEvent());

                // open fallback popup to check if creation is wanted
                TiltCheckFailedOnCreateLinkDialog.newInstance().show(getFragmentManager(), TiltCheckFailedOnCreateLinkDialog.TAG);

            }
        });
    }



    /**
     * The dialog's answer is handled according to which snackbar is showing. With the linking
     * snackbar, create-anyway links the selected setups and closes it, and declining does nothing.
     * Otherwise the scanning snackbar is told the quick link failed with code 2 whatever the
     * decision, and create-anyway then accepts the autoregistration results for the event's source
     * setup.
     */
    public void handleTiltCheckFailedDialogDecisionEvent(TiltCheckFailedDialogDecisionEvent event) {
        getActivity().runOnUiThread(() -> {
            if (mActionSnackbar instanceof LinkingActionSnackbar) {
                if (event.getCreateAnyway()) {
                    ESGraphicsView.nativeLinkSelectedSetups();
                    ((LinkingActionSnackbar)mActionSnackbar).onCloseButton();
                }
            }
            else if (mScanningSnackbar != null) {
                mScanningSnackbar.onQuickLinkFailed(2);
                if (event.getCreateAnyway())
                    ESGraphicsView.nativeAcceptAutoregistrationResults(event.getSourceSetupId());
            }
        });
    }

}
