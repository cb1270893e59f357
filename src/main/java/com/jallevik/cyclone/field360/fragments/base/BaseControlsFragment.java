/*
 * Manages two snackbar views placed in the fragment's root layout: an action snackbar whose
 * concrete class is chosen by a requested type, and a scan progress snackbar that is created only
 * while the native layer reports a connected device type. Subclasses react through
 * onShowActionSnackbar and onHideActionSnackbar, which are called as snackbars are added or
 * removed. The on-prefixed callbacks post their work with runOnUiThread, so they can be called
 * from other threads. They pass linking, ICP, quick link and pre-alignment results to whichever
 * snackbar is present, and open a dialog for most failures. mRootLayout must be bound before any
 * show or remove call.
 */
package com.jallevik.cyclone.field360.fragments.base;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.Bind;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.events.actionsnackbars.ShowActionSnackbarEvent;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.dataviews.ViewQuickLinkTiltCheckFailedResultsEvent;
import com.jallevik.cyclone.field360.fragments.dialogs.OkAlertDialog;
import com.jallevik.cyclone.field360.fragments.dialogs.TiltCheckFailedOnCreateLinkDialog;
import com.jallevik.cyclone.field360.views.actionsnackbar.AttachTagActionSnackbar;
import com.jallevik.cyclone.field360.views.actionsnackbar.BaseActionSnackbar;
import com.jallevik.cyclone.field360.views.actionsnackbar.LinkingActionSnackbar;
import com.jallevik.cyclone.field360.views.actionsnackbar.MeasureActionSnackbar;
import com.jallevik.cyclone.field360.views.actionsnackbar.ScanProgressActionSnackbar;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseControlsFragment extends BaseFragment {

    /**
     * Filled in by BaseControlsFragment$$ViewBinder; every snackbar is added to and removed from
     * this layout.
     */
    @Bind(R.id.root)
    protected ViewGroup mRootLayout;

    /**
     * Null while no action snackbar is shown; showActionSnackbar keeps at most one instance in the
     * layout.
     */
    protected BaseActionSnackbar mActionSnackbar;
    /**
     * Non-null exactly while a scan progress snackbar is attached, which is what
     * scanningSnackbarAlreadyDisplayed reports.
     */
    protected ScanProgressActionSnackbar mScanningSnackbar;

    protected abstract void onShowActionSnackbar();

    protected abstract void onHideActionSnackbar();

    /**
     * Needs an attached fragment, because getActivity() returns null otherwise.
     */
    private Context getBaseContext() {
        return getActivity().getBaseContext();
    }

    public void showActionSnackbar(ShowActionSnackbarEvent.SnackbarType type) {
        // The old snackbar is removed first, so switching types never leaves two action snackbars
        // in the layout.
        if (mActionSnackbar != null)
            mRootLayout.removeView(mActionSnackbar);
        if (type == ShowActionSnackbarEvent.SnackbarType.LINKING)
            mActionSnackbar = new LinkingActionSnackbar(getBaseContext());
        else if (type == ShowActionSnackbarEvent.SnackbarType.ATTACH_TAG)
            mActionSnackbar = new AttachTagActionSnackbar(getBaseContext());
        else if (type == ShowActionSnackbarEvent.SnackbarType.MEASURE)
            mActionSnackbar = new MeasureActionSnackbar(getBaseContext());

        mRootLayout.addView(mActionSnackbar);
        // The subclass hook runs only after the new view is already a child of the root layout.
        onShowActionSnackbar();
    }

    /**
     * Acts only when the current action snackbar is a linking one, handling it as if its close
     * button were pressed.
     */
    public void quitLinkingMode() {
        if (mActionSnackbar != null && mActionSnackbar instanceof LinkingActionSnackbar) {
            ((LinkingActionSnackbar) mActionSnackbar).onCloseButton();
        }
    }

    public void removeActionSnackbar() {
        // The hide hook fires if either snackbar exists, but only the action snackbar is removed
        // here; the scanning snackbar stays until removeScanningSnackbar.
        if (mScanningSnackbar != null || mActionSnackbar != null)
            onHideActionSnackbar();

        if (mActionSnackbar != null) {
            mRootLayout.removeView(mActionSnackbar);
            mActionSnackbar = null;
        }
    }

    public void showScanningSnackbar(String setupUuid) {
        if (mScanningSnackbar != null) {
            // An existing scan snackbar is replaced rather than stacked, and the hide hook runs
            // before the show hook.
            removeScanningSnackbar();
        }
        String deviceType = ESApplication.nativeApplicationGetConnectedDeviceType();
        // When no device type is reported (null), nothing is added and mScanningSnackbar stays
        // null.
        if (deviceType != null) {
            mScanningSnackbar = new ScanProgressActionSnackbar(getBaseContext());

            // Left undefined for other device types
            if (deviceType.compareTo("RTC360") == 0)
                mScanningSnackbar.setIsBlk(false);
            else if (deviceType.compareTo("BLK360") == 0)
                mScanningSnackbar.setIsBlk(true);

            mScanningSnackbar.setSetupUuid(setupUuid);
            // Inserting at the action snackbar's index puts the scan snackbar just before it in
            // child order. For example, with children [content(0), action(1)] the scan snackbar
            // takes index 1 and the action snackbar moves to 2. With no action snackbar the index
            // is -1, and addView then appends at the end.
            mRootLayout.addView(mScanningSnackbar, mRootLayout.indexOfChild(mActionSnackbar));
            onShowActionSnackbar();
        }
    }

    public void removeScanningSnackbar() {
        // The hide hook is called on every call, whether or not a scanning snackbar exists.
        onHideActionSnackbar();
        mRootLayout.removeView(mScanningSnackbar);
        mScanningSnackbar = null;
    }

    public boolean scanningSnackbarAlreadyDisplayed() {
        return (mScanningSnackbar != null);
    }

    public void onIntentionToEnterAlignementMode() {
        // Delivered on the UI thread because snackbar views may only be touched there.
        getActivity().runOnUiThread(() -> {
            if (mActionSnackbar != null && mActionSnackbar instanceof LinkingActionSnackbar) {
                ((LinkingActionSnackbar) mActionSnackbar).intentionToEnterAlignmentMode();
            }
        });
    }

    public void onIcpDone() {
        getActivity().runOnUiThread(() -> {
            if (mActionSnackbar != null && mActionSnackbar instanceof LinkingActionSnackbar) {
                ((LinkingActionSnackbar) mActionSnackbar).icpDone();
            }
        });
    }

    public void onIcpFailed() {
        getActivity().runOnUiThread(() -> {
            if (mActionSnackbar != null && mActionSnackbar instanceof LinkingActionSnackbar) {
                // The ICP failure dialog and the snackbar update happen only while a linking
                // snackbar is active.
                OkAlertDialog.newInstance(R.string.string_empty, R.string.linking_icp_failed_message).show(getFragmentManager(),
                        OkAlertDialog.TAG);

                ((LinkingActionSnackbar) mActionSnackbar).icpFailed();
            }
        });
    }

    public void onQuickLinkDone() {
        getActivity().runOnUiThread(() -> {
            if (mScanningSnackbar != null) {
                mScanningSnackbar.onQuickLinkDone();
            }
        });
    }

    public void onQuickLinkFailed(final String setupUuid, final int failureCode) {
        getActivity().runOnUiThread(() -> {
            // 2: tilt check failed
            if (failureCode == 2) {
                if (mScanningSnackbar != null) {
                    EventBus.getDefault().post(new ViewQuickLinkTiltCheckFailedResultsEvent(setupUuid));

                    TiltCheckFailedOnCreateLinkDialog.newInstance(setupUuid).show(getFragmentManager(), TiltCheckFailedOnCreateLinkDialog.TAG);
                    mScanningSnackbar.onQuickLinkFailed(failureCode);
                }
            } else {
                if (mScanningSnackbar != null) {
                    OkAlertDialog.newInstance(R.string.quick_link_failed_title, R.string.quick_link_failed_message).show(getFragmentManager(),
                            OkAlertDialog.TAG);
                    mScanningSnackbar.onQuickLinkFailed(failureCode);
                }
            }
        });

    }

    public void onRecheckQuickLinking() {
        getActivity().runOnUiThread(() -> {
            if (mScanningSnackbar != null) {
                mScanningSnackbar.recheckQuickLinking();
            }
        });
    }

    public void onPreAlignmentDone() {
        getActivity().runOnUiThread(() -> {
            if (mScanningSnackbar != null) {
                mScanningSnackbar.onPreAlignmentDone();
            }
        });
    }

    public void onPreAlignmentFailed() {
        getActivity().runOnUiThread(() -> {
            // The dialog is shown on every call; the scan snackbar is told of the failure only
            // when no linking snackbar is active.
            OkAlertDialog.newInstance(R.string.pre_alignment_failed_title, R.string.pre_alignment_failed_message).show(getFragmentManager(),
                    OkAlertDialog.TAG);

            if (mActionSnackbar != null && mActionSnackbar instanceof LinkingActionSnackbar) {

            } else if (mScanningSnackbar != null) {
                mScanningSnackbar.onPreAlignmentFailed();
            }
        });
    }
}
