/*
 * Shows one popup fragment over the previous screen and closes when the user lifts a touch outside
 * it, taps the back button, or a handled event asks it to. Callers build the launching Intent with
 * a getCallingIntent overload, which stores a fragment ID plus string extras, and onCreate turns
 * these into the fragment through createContentFragment. While resumed, the activity is registered
 * on the default EventBus, and its subscribers route events to the current popup, the application
 * or a dialog. Captured files arriving through onFileCaptured go to the popup according to its
 * type and the request code.
 */
package com.jallevik.cyclone.field360.activities.overlay;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.events.Event;
import com.mivivan.espresso.framework.events.remote.OnConnectionFailed;
import com.mivivan.espresso.framework.events.remote.OnConnectionSucces;
import com.mivivan.espresso.framework.events.remote.OnScanProgressEvent;
import com.mivivan.espresso.framework.events.remote.RemoteEvent;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.base.TagActivity;
import com.jallevik.cyclone.field360.events.dialogs.BaseDialogEvent;
import com.jallevik.cyclone.field360.events.dialogs.DisplayInfoOkAlertDialogEvent;
import com.jallevik.cyclone.field360.events.movetagpicker.MoveTagToJobEvent;
import com.jallevik.cyclone.field360.events.movetagpicker.MoveTagToSetupEvent;
import com.jallevik.cyclone.field360.events.movetagpicker.OpenBundleSetupsEvent;
import com.jallevik.cyclone.field360.events.movetagpicker.OpenUnlinkedSetupsEvent;
import com.jallevik.cyclone.field360.events.overlays.OnCancelEvent;
import com.jallevik.cyclone.field360.events.overlays.OnSaveEvent;
import com.jallevik.cyclone.field360.events.overlays.OverlayEvent;
import com.jallevik.cyclone.field360.events.system.WifiConnectedEvent;
import com.jallevik.cyclone.field360.events.system.WifiDisconnectedEvent;
import com.jallevik.cyclone.field360.events.tag.TagEvent;
import com.jallevik.cyclone.field360.fragments.dialogs.ConnectionWarningDialog;
import com.jallevik.cyclone.field360.fragments.dialogs.LocationWarningDialog;
import com.jallevik.cyclone.field360.fragments.dialogs.OkAlertDialog;
import com.jallevik.cyclone.field360.fragments.edittag.EditTagsFragment;
import com.jallevik.cyclone.field360.fragments.jobbrowser.EditJobFragment;
import com.jallevik.cyclone.field360.fragments.movetagpicker.MoveTagPickerContentFragment;
import com.jallevik.cyclone.field360.fragments.remote.RemoteConnectFragment;
import com.jallevik.cyclone.field360.fragments.rename.RenameBundleFragment;
import com.jallevik.cyclone.field360.fragments.rename.RenameSetupFragment;
import com.jallevik.cyclone.field360.fragments.scanner.ScannerOveralyFragment;
import com.jallevik.cyclone.field360.fragments.scanner.pxx.PxxScannerOverlayFragment;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.util.KeyboardUtils;
import com.jallevik.cyclone.field360.util.LocationProviderUtils;
import com.jallevik.cyclone.field360.views.ScannerStatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * An activity for displaying a popup fragment. This activity has a transparent
 * background so it doesn't hide the bottom fragment of the stack.
 */
public class TransparentActivity extends TagActivity {

    /**
     * These fragment IDs travel in the "FragmentIdArgument" extra. INVALID_FRAGMENT is the default
     * read when that extra is absent, and createContentFragment returns null for it, so the
     * activity finishes. onFileCaptured compares its request code against these same values.
     */
    public static final int INVALID_FRAGMENT = 0;
    public static final int MOVE_TAG_PICKER_FRAGMENT = 251;
    public static final int REMOTE_CONNECT_FRAGMENT = 252;
    public static final int SCANNER_OVERLAY_FRAGMENT = 253;
    public static final int EDIT_TAGS_FRAGMENT = 254;
    public static final int EDIT_JOB_FRAGMENT = 255;
    public static final int PXX_SCANNER_OVERLAY_FRAGMENT = 248;
    public static final int RENAME_BUNDLE_FRAGMENT = 249;
    public static final int RENAME_SETUP_FRAGMENT = 250;

    /**
     * Set in onCreate from getFragmentManager(). It is used to find or replace the fragment in
     * popup_container.
     */
    protected FragmentManager mFragmentManager;

    @Bind(R.id.app_bar_back_button)
    ImageButton mCloseButton;

    @Bind(R.id.app_bar_scanner_status)
    ScannerStatusView mScannerStatusView;

    @Bind(R.id.app_bar_info_button)
    ImageButton mInfoButton;

    /**
     * The fragment in popup_container, either restored by the fragment manager or built by
     * createContentFragment. Event handlers and onFileCaptured check its runtime type before
     * casting, so an event meant for another kind of popup is ignored.
     */
    protected Fragment mPopupFragment;

    /**
     * Prepare an intent to call this activity.
     *
     * @param context    Current context
     * @param FragmentId Fragment ID to be loaded in this activity.
     */
    public static Intent getCallingIntent(Context context, int FragmentId) {
        Intent calling = new Intent(context, TransparentActivity.class);
        calling.putExtra("FragmentIdArgument", FragmentId);
        return calling;
    }

    /**
     * Prepare an intent to call this activity.
     *
     * @param context    Current context
     * @param FragmentId Fragment ID to be loaded in this activity.
     * @param jobUuid    Job UUID
     */
    public static Intent getCallingIntent(Context context, int FragmentId, String jobUuid) {
        // Builds on the two-argument overload, so the fragment ID extra is always present. A null
        // jobUuid is stored as null and read back as null by getStringExtra.
        Intent calling = getCallingIntent(context, FragmentId);
        calling.putExtra("JobIdArgument", jobUuid);
        return calling;
    }

    /**
     * Prepare an intent to call this activity. This is meant to work with
     * RenameFragment.
     *
     * @param context    Current context
     * @param FragmentId FragmentId for edititing Setup or Bundle
     * @param uuid       Setup or Bundle UUID
     * @param title      Setup or Bundle Title
     */
    public static Intent getCallingIntent(Context context, int FragmentId, String uuid, String title) {
        Intent calling = getCallingIntent(context, FragmentId);
        // Only the two rename IDs store the uuid and title. For any other ID both are dropped; for
        // example, EDIT_JOB_FRAGMENT with this overload yields an intent holding only the fragment
        // ID, so the job fragment is created with a null job UUID.
        switch (FragmentId) {
            case RENAME_BUNDLE_FRAGMENT:
                calling.putExtra("BundleIdArgument", uuid);
                calling.putExtra("TitleArgument", title);
                break;
            case RENAME_SETUP_FRAGMENT:
                calling.putExtra("SetupIdArgument", uuid);
                calling.putExtra("TitleArgument", title);
                break;
            default:
                // do nothing
                break;
        }

        return calling;
    }

    /**
     * Prepare an intent to call this activity.
     *
     * @param context    Current context
     * @param FragmentId Fragment ID to be loaded in this activity.
     * @param jobUuid    Job UUID
     * @param bundleUuid Bundle UUID
     * @param setupUuid  Setup UUID
     * @param tagUuid    Tag UUID
     */
    public static Intent getCallingIntent(Context context, int FragmentId, String jobUuid, String bundleUuid, String setupUuid, String tagUuid) {
        // All four UUIDs are written under fixed keys, even when null. EDIT_TAGS_FRAGMENT and
        // MOVE_TAG_PICKER_FRAGMENT read exactly these four keys in createContentFragment.
        Intent calling = getCallingIntent(context, FragmentId);
        calling.putExtra("JobIdArgument", jobUuid);
        calling.putExtra("BundleIdArgument", bundleUuid);
        calling.putExtra("SetupIdArgument", setupUuid);
        calling.putExtra("TagIdArgument", tagUuid);
        return calling;
    }

    /**
     * Prepare an intent to call this activity.
     *
     * @param context    Current context
     * @param FragmentId Fragment ID to be loaded in this activity.
     * @param fileUri    Filepath
     * @param jobUuid    Job UUID
     * @param setupUuid  Setup UUID
     */
    public static Intent getCallingIntent(Context context, int FragmentId, String fileUri, String jobUuid, String setupUuid) {
        // Stores the file URI string alongside the job and setup UUIDs, under its own
        // "FileUriString" key.
        Intent calling = getCallingIntent(context, FragmentId);
        calling.putExtra("FileUriString", fileUri);
        calling.putExtra("JobIdArgument", jobUuid);
        calling.putExtra("SetupIdArgument", setupUuid);
        return calling;
    }

    public static Intent getCallingIntent(Context context, int FragmentId, Tag tag, Setup setup) {
        Intent calling = getCallingIntent(context, FragmentId);
        // tag must be non-null because its UUID is read directly. setup is optional, and a null
        // setup leaves the setup key absent from the intent.
        calling.putExtra("TagIdArgument", tag.getUuid());
        if (setup != null) {
            calling.putExtra("SetupIdArgument", setup.getUuid());
        }

        return calling;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the app bar views inside
        // it.
        setContentView(R.layout.activity_transparent);
        ButterKnife.bind(this);

        // Only the close button is shown. The scanner status and info button are INVISIBLE rather
        // than GONE, so they keep their place in the app bar layout.
        mCloseButton.setVisibility(View.VISIBLE);
        mScannerStatusView.setVisibility(View.INVISIBLE);
        mInfoButton.setVisibility(View.INVISIBLE);

        mFragmentManager = getFragmentManager();

        // get our existing mPopupFragment from activity
        mPopupFragment = mFragmentManager.findFragmentById(R.id.popup_container);
        if (null == mPopupFragment) {
            // check if orientation change
            mPopupFragment = mFragmentManager.findFragmentById(R.id.popup_container);

            // if not, instantiate and add mPopupFragment
            if (null == mPopupFragment) {
                mPopupFragment = createContentFragment();
            }

            // if could not create fragment dependent on input, finish activity
            if (null == mPopupFragment) {
                // finish() does not return from onCreate, so the orientation and rename checks
                // below still run on the finishing activity.
                finish();
            } else {
                // add fragment transaction to activity
                mFragmentManager.beginTransaction().replace(R.id.popup_container, mPopupFragment).commit();
            }
        }

        // Lock orientation for scanner fragment
        int fragmentId = getIntent().getIntExtra("FragmentIdArgument", INVALID_FRAGMENT);
        // Any Throwable from changing the orientation is swallowed, so a failure here does not
        // stop the popup from being shown.
        try {
            if (SCANNER_OVERLAY_FRAGMENT == fragmentId) {
                if (isSmartphone()) {
                    // Only the scanner overlay on a smartphone locks orientation. A scanner
                    // overlay on another device leaves the orientation untouched, and every other
                    // fragment ID unlocks it.
                    requestOrientation(true);
                }
            } else {
                unlockOrientation();
            }
        } catch (Throwable e) {
        }

        if (this.RENAME_SETUP_FRAGMENT == fragmentId || this.RENAME_BUNDLE_FRAGMENT == fragmentId) {
            // On small screens the two rename popups remove the close button from the layout
            // entirely (GONE).
            doOnSmallScreen(() -> mCloseButton.setVisibility(View.GONE));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens in onResume and unregistration in onPause, so the subscribers
        // receive events only while the activity is in the foreground. The two calls must stay
        // paired, because EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);

        // go fullscreen on smartphones
        if (isSmartphone()) {
            openFullscreen();
        }
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard through the window's decor view before the activity pauses.
        KeyboardUtils.hideKeyboard(this, this.getWindow().getDecorView());
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ButterKnife OnClick listener for the Close button in this app bar.
     */
    @OnClick(R.id.app_bar_back_button)
    protected void onClose(View view) {
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // check if user pressed outside the fragment. if so, then hide activity
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // back out of the transparent activity
            finish();
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onFileCaptured(int requestCode) {
        // Hand file/video to listeners that expect them
        if (mPopupFragment instanceof EditJobFragment) {
            switch (requestCode) {
                // For example, request code 251 passes the captured URI itself to receiveFile,
                // while 253, 254 or 255 pass its string form to setImage.
                case MOVE_TAG_PICKER_FRAGMENT:
                    final EditJobFragment fragment = (EditJobFragment) mPopupFragment;
                    fragment.receiveFile(mFileUri);
                    break;
                case SCANNER_OVERLAY_FRAGMENT:
                case EDIT_TAGS_FRAGMENT:
                case EDIT_JOB_FRAGMENT:
                    ((EditJobFragment) mPopupFragment).setImage(mFileUri.toString());
                    break;
            }
        } else if (mPopupFragment instanceof EditTagsFragment) {
            EditTagsFragment fragment = (EditTagsFragment) mPopupFragment;
            // Each case forwards to the tag editor's currently shown child fragment. The two
            // rename codes pass a pair of URIs (the source or destination URI plus the preview
            // URI) instead of mFileUri.
            switch (requestCode) {
                case SCANNER_OVERLAY_FRAGMENT:
                case EDIT_TAGS_FRAGMENT:
                case EDIT_JOB_FRAGMENT:
                    ((EditTagsFragment) this.mPopupFragment).getCurrentChildFragment().receiveImage(this.mFileUri);
                    break;
                case MOVE_TAG_PICKER_FRAGMENT:
                    ((EditTagsFragment) this.mPopupFragment).getCurrentChildFragment().receiveFile(this.mFileUri);
                    break;
                case REMOTE_CONNECT_FRAGMENT:
                    ((EditTagsFragment) this.mPopupFragment).getCurrentChildFragment().receiveVideo(this.mFileUri);
                    break;
                case RENAME_SETUP_FRAGMENT:
                    ((EditTagsFragment) this.mPopupFragment).getCurrentChildFragment().receiveFiles(this.mCmiSourceUri, this.mPreviewUri);
                    break;
                case RENAME_BUNDLE_FRAGMENT:
                    ((EditTagsFragment) this.mPopupFragment).getCurrentChildFragment().receiveFiles(this.mCmiDestinationUri, this.mPreviewUri);
                    break;
            }
        }
    }

    /**
     * Resolves a content URI to the file path stored in its data column.
     */
    public String getPath(Uri uri) {
        // managedQuery ties the cursor to this activity's lifecycle. The method returns the media
        // DATA column of the first row returned for the URI.
        Cursor cursor = managedQuery(uri, new String[]{android.provider.MediaStore.Images.Media.DATA}, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * ################ E   V   E   N   T   S ################
     */

    @Subscribe
    public void onEvent(final Event event) {
        // EventBus with the default mode delivers on the posting thread, which may be a background
        // thread. All handling, including toasts, dialogs and finish(), is therefore posted to the
        // UI thread.
        runOnUiThread(() -> {
            if (event instanceof RemoteEvent) {
                // A successful remote connection refreshes the application's job list and closes
                // the popup. A failed one only shows a toast with its error code and leaves the
                // popup open.
                if (event instanceof OnConnectionSucces) {
                    final Toast t = Toast.makeText(this, "OnConnectionSucces", Toast.LENGTH_LONG);
                    t.show();
                    ESApplication.nativeApplicationUpdateJobList();
                    finish();
                } else if (event instanceof OnConnectionFailed) {
                    final OnConnectionFailed connectionFailedEvent = (OnConnectionFailed) event;
                    final Toast t = Toast.makeText(this, "OnConnectionFailed:::" + connectionFailedEvent.getErrorCode(), Toast.LENGTH_LONG);
                    t.show();
                } else if (event instanceof OnScanProgressEvent) {
                    // Scan progress is forwarded only when the popup is a ScannerOveralyFragment
                    // and is dropped otherwise.
                    if (this.mPopupFragment instanceof ScannerOveralyFragment) {
                        ((ScannerOveralyFragment) this.mPopupFragment).onScanProgress();
                    }
                }

            } else if (event instanceof TagEvent) {
                final TagEvent tagEvent = (TagEvent) event;
                // Tag events are handed to onTagEvent, which this class inherits from TagActivity.
                onTagEvent(tagEvent);

            } else if (event instanceof MoveTagToJobEvent) {
                // Move-picker events act only when the popup is the move-tag picker. After a move
                // to a job or setup the popup closes, while opening unlinked or bundle setups
                // keeps it open so the user can pick again.
                if (this.mPopupFragment instanceof MoveTagPickerContentFragment) {
                    ((MoveTagPickerContentFragment) this.mPopupFragment).moveTagToJob();
                    this.finish();
                }

            } else if (event instanceof MoveTagToSetupEvent) {
                if (this.mPopupFragment instanceof MoveTagPickerContentFragment) {
                    // The setup carried by the event must be non-null, because its UUID is read
                    // without a check.
                    final Setup setup = ((MoveTagToSetupEvent) event).getSetup();
                    final String setupUuid = setup.getUuid();
                    ((MoveTagPickerContentFragment) this.mPopupFragment).moveTagToSetup(setupUuid);
                    this.finish();
                }

            } else if (event instanceof OpenUnlinkedSetupsEvent) {
                if (this.mPopupFragment instanceof MoveTagPickerContentFragment) {
                    ((MoveTagPickerContentFragment) this.mPopupFragment).openUnlinkedSetups();
                }

            } else if (event instanceof OpenBundleSetupsEvent) {
                if (this.mPopupFragment instanceof MoveTagPickerContentFragment) {
                    final String bundleUuid = ((OpenBundleSetupsEvent) event).getBundle().getUuid();
                    ((MoveTagPickerContentFragment) this.mPopupFragment).openBundleSetups(bundleUuid);
                }

            } else if (event instanceof WifiConnectedEvent) {
                final WifiConnectedEvent wifiEvent = (WifiConnectedEvent) event;
                // A BLK network connects and stops. An RTC network connects and then also shows a
                // warning, and UNKNOWN only shows the warning. The warning is the connection
                // warning when location is enabled, otherwise the location warning, and both are
                // shown under ConnectionWarningDialog's tag. Types without a case do nothing.
                switch (wifiEvent.getType()) {
                    case BLK:
                        ESApplication.applicationConnect(TransparentActivity.this, wifiEvent.getNetwork(), "blk:192.168.10.90", false, false);
                        break;
                    case RTC:
                        ESApplication.applicationConnect(TransparentActivity.this, wifiEvent.getNetwork(), "mx:192.168.3.1", false, false);
                        // falls through to the connection warning
                    case UNKNOWN:
                        if (LocationProviderUtils.isLocationEnabled(this)) {
                            ConnectionWarningDialog.newInstance().show(getFragmentManager(), ConnectionWarningDialog.TAG);
                        }
                        else {
                            LocationWarningDialog.newInstance().show(getFragmentManager(), ConnectionWarningDialog.TAG);
                        }
                        break;
                }

            } else if (event instanceof WifiDisconnectedEvent) {
                // Every Wi-Fi disconnect calls applicationDisconnect, whatever popup is showing.
                ESApplication.applicationDisconnect(TransparentActivity.this);
            }
        });
    }

    /**
     * Unlike onEvent(Event), this handler and the dialog handler below run directly on EventBus's
     * delivery thread with no UI-thread hop. As a result, handleOverlayEvent calls finish() on
     * that thread.
     */
    @Subscribe
    public void onEvent(final OverlayEvent event) {
        handleOverlayEvent(event);
    }

    @Subscribe
    public void onEvent(final BaseDialogEvent event) {
        handleDialogEvent(event);
    }

    private void handleOverlayEvent(OverlayEvent event) {
        // Cancel and save both repost their attached action as a sticky event. EventBus keeps the
        // most recent sticky event of each type, so subscribers that register after this activity
        // closes still receive it.
        if (event instanceof OnCancelEvent) {
            OnCancelEvent cancelEvent = (OnCancelEvent) event;
            if (cancelEvent.hasAction()) {
                EventBus.getDefault().postSticky(cancelEvent.getAction());
            }
        } else if (event instanceof OnSaveEvent) {
            OnSaveEvent saveEvent = (OnSaveEvent) event;
            if (saveEvent.hasAction()) {
                EventBus.getDefault().postSticky(saveEvent.getAction());
            }
        }

        // Dismissal is decided by the event itself, whether or not it carried an action. It
        // applies to any OverlayEvent subtype, not only cancel and save.
        if (event.shouldDismissOverlay()) {
            finish();
        }
    }

    private void handleDialogEvent(BaseDialogEvent event) {
        // Only the info OK alert is handled; other dialog events have no effect here.
        if (event instanceof DisplayInfoOkAlertDialogEvent) {
            DisplayInfoOkAlertDialogEvent alertEvent = (DisplayInfoOkAlertDialogEvent) event;
            showInfoOkAlert(alertEvent.getTitle(), alertEvent.getMessage());
        }
    }

    private void showInfoOkAlert(int titleRes, int messageRes) {
        // titleRes and messageRes are resource IDs, passed unchanged to the alert dialog, which is
        // shown under OkAlertDialog.TAG.
        OkAlertDialog.newInstance(titleRes, messageRes).show(getFragmentManager(), OkAlertDialog.TAG);
    }

    /**
     * ################ P   R   I   V   A   T   E ################
     */

    private Fragment createContentFragment() {
        Fragment fragment = null;
        Intent intent = this.getIntent();
        // Maps the fragment ID to a new fragment built from the matching string extras, and
        // missing extras come back as null. An unknown or absent ID, including PXX IDs sent with
        // no job, leaves fragment as null only in the default case, which onCreate turns into
        // finish().
        int fragmentId = intent.getIntExtra("FragmentIdArgument", INVALID_FRAGMENT);

        switch (fragmentId) {
            case SCANNER_OVERLAY_FRAGMENT:
                // Each case reads the keys its matching getCallingIntent overload writes. For
                // example, RENAME_SETUP_FRAGMENT reads "SetupIdArgument" and "TitleArgument" from
                // the rename overload, while EDIT_TAGS_FRAGMENT reads all four UUID keys.
                fragment = ScannerOveralyFragment.newInstance(intent.getStringExtra("JobIdArgument"));
                break;
            case EDIT_TAGS_FRAGMENT:
                fragment = EditTagsFragment.newInstance(intent.getStringExtra("JobIdArgument"), intent.getStringExtra("BundleIdArgument"), intent.getStringExtra("SetupIdArgument"), intent.getStringExtra("TagIdArgument"));
                break;
            case PXX_SCANNER_OVERLAY_FRAGMENT:
                fragment = PxxScannerOverlayFragment.newInstance(intent.getStringExtra("JobIdArgument"));
                break;
            case MOVE_TAG_PICKER_FRAGMENT:
                fragment = MoveTagPickerContentFragment.newInstance(intent.getStringExtra("JobIdArgument"), intent.getStringExtra("BundleIdArgument"), intent.getStringExtra("SetupIdArgument"), intent.getStringExtra("TagIdArgument"));
                break;
            case EDIT_JOB_FRAGMENT:
                fragment = EditJobFragment.newInstance(intent.getStringExtra("JobIdArgument"));
                break;
            case RENAME_SETUP_FRAGMENT:
                fragment = RenameSetupFragment.newInstance(intent.getStringExtra("SetupIdArgument"), intent.getStringExtra("TitleArgument"));
                break;
            case RENAME_BUNDLE_FRAGMENT:
                fragment = RenameBundleFragment.newInstance(intent.getStringExtra("BundleIdArgument"), intent.getStringExtra("TitleArgument"));
                break;
            case REMOTE_CONNECT_FRAGMENT:
                // The remote connect fragment needs no extras, so any overload with
                // REMOTE_CONNECT_FRAGMENT produces the same fragment.
                fragment = RemoteConnectFragment.newInstance();
                break;
            default:
                break;
        }

        return fragment;
    }

}
