/*
 * Hosts a single blocking popup for office sync, the TruView export wizard or upload, or
 * lookup-table creation, and ignores the back button except for TruView export fragments. A static
 * factory writes the overlay type and any string arguments into the intent, and onCreate reads
 * them back to build the matching fragment, keeping an already restored fragment instead. Between
 * onResume and onPause the activity listens on the default EventBus. Overlay cancel and save
 * events are re-posted as sticky actions and may close the activity, while lookup-table results go
 * to the creation fragment. The screen is kept on from onStart to onStop.
 */
package com.jallevik.cyclone.field360.activities.overlay;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.mivivan.espresso.framework.events.remote.OnLookupTablesCreated;
import com.mivivan.espresso.framework.events.remote.OnLookupTablesInsufficientSpace;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.base.AppCompatBaseActivity;
import com.jallevik.cyclone.field360.events.overlays.OnCancelEvent;
import com.jallevik.cyclone.field360.events.overlays.OnSaveEvent;
import com.jallevik.cyclone.field360.events.overlays.OverlayEvent;
import com.jallevik.cyclone.field360.fragments.officesync.OfficeSyncBlockingFragment;
import com.jallevik.cyclone.field360.fragments.remote.LUTCreationFragment;
import com.jallevik.cyclone.field360.fragments.truview.TruViewExportFragment;
import com.jallevik.cyclone.field360.fragments.truview.TruViewExportUploadFragment;
import com.jallevik.cyclone.field360.fragments.truview.TruViewExportWizardFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlockingActivity extends AppCompatBaseActivity {

    public static final String BLOCKING_ACTIVITY_OVERLAY_TYPE_ARGUMENT = "BlockingActivityOverlayTypeArgument";
    public static final int OVERLAY_SYNC_TO_OFFICE = 0;
    public static final int OVERLAY_TRUVIEW_WIZARD = 1;
    public static final int OVERLAY_TRUVIEW_UPLOAD = 2;
    public static final int OVERLAY_LUT_CREATION = 3;

    protected FragmentManager mFragmentManager;
    /**
     * Declared as the base Fragment type, so the event handlers and onBackPressed check its
     * concrete class before calling fragment-specific methods.
     */
    protected Fragment mPopupFragment;

    /**
     * Get Calling Intent for Office sync overlay
     * @param context context
     * @param ip ip address
     * @param port port
     * @return calling intent
     */
    public static Intent getCallingIntentForOfficeSync(Context context, String ip, String port) {
        Intent i = new Intent(context, BlockingActivity.class);
        i.putExtra(BLOCKING_ACTIVITY_OVERLAY_TYPE_ARGUMENT, OVERLAY_SYNC_TO_OFFICE);
        // These literal keys must match the ones read in onCreate; a mismatch yields a null string
        // there rather than an error.
        i.putExtra("ipAddressArgument", ip);
        i.putExtra("portArgument", port);
        return i;
    }

    /**
     * Get Calling Intent for truview export wizard
     * @param context context
     * @param bundleId bundle id
     * @param setupNodeId setup node id
     * @return calling intent
     */
    public static Intent getCallingIntentForTruViewWizard(Context context, String bundleId, String setupNodeId) {
        Intent i = new Intent(context, BlockingActivity.class);
        i.putExtra(BLOCKING_ACTIVITY_OVERLAY_TYPE_ARGUMENT, OVERLAY_TRUVIEW_WIZARD);
        // Wizard and upload share these two keys, and onCreate reads both of them for either type.
        i.putExtra("BundleIdArgument", bundleId);
        i.putExtra("SetupIdArgument", setupNodeId);
        return i;
    }

    /**
     * Get Calling Intent for truview upload
     * @param context context
     * @param bundleId bundle id
     * @param setupNodeId setup node id
     * @return calling intent
     */
    public static Intent getCallingIntentForTruViewUpload(Context context, String bundleId, String setupNodeId) {
        Intent i = new Intent(context, BlockingActivity.class);
        i.putExtra(BLOCKING_ACTIVITY_OVERLAY_TYPE_ARGUMENT, OVERLAY_TRUVIEW_UPLOAD);
        i.putExtra("BundleIdArgument", bundleId);
        i.putExtra("SetupIdArgument", setupNodeId);
        return i;
    }

    /**
     * Get Calling Intent for Lut creation
     * @param context context
     * @return calling intent
     */
    public static Intent getCallingIntentForLutCreation(Context context) {
        Intent i = new Intent(context, BlockingActivity.class);
        i.putExtra(BLOCKING_ACTIVITY_OVERLAY_TYPE_ARGUMENT, OVERLAY_LUT_CREATION);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Orientation is requested before super.onCreate, ahead of the base activity's own setup
        // and the layout inflation.
        setOrientation();

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setContentView(R.layout.activity_blocking);
        mFragmentManager = getFragmentManager();

        Intent intent = getIntent();

        // A missing type extra falls back to office sync, which then reads its ip and port extras
        // as null.
        int overlayType = intent.getIntExtra(BLOCKING_ACTIVITY_OVERLAY_TYPE_ARGUMENT, OVERLAY_SYNC_TO_OFFICE);
        switch (overlayType) {
            case OVERLAY_SYNC_TO_OFFICE:
                mPopupFragment = OfficeSyncBlockingFragment.newInstance(intent.getStringExtra("ipAddressArgument"), intent.getStringExtra("portArgument"));
                break;
            case OVERLAY_TRUVIEW_WIZARD:
                mPopupFragment = new TruViewExportWizardFragment()
                        .setArguments(intent.getStringExtra("BundleIdArgument"),
                                intent.getStringExtra("SetupIdArgument"));
                break;
            case OVERLAY_TRUVIEW_UPLOAD:
                mPopupFragment = new TruViewExportUploadFragment()
                        .setArguments(intent.getStringExtra("BundleIdArgument"),
                                intent.getStringExtra("SetupIdArgument"));
                break;
            case OVERLAY_LUT_CREATION:
                mPopupFragment = LUTCreationFragment.newInstance();
                break;

        }

        // A new fragment is built above even on recreation. If the manager restored one into the
        // container, the restored instance takes its place, so only one popup is shown and the
        // fresh one is never attached.
        Fragment existing = mFragmentManager.findFragmentById(R.id.popup_container);
        if (existing == null) {
            mFragmentManager.beginTransaction()
                    .add(R.id.popup_container, mPopupFragment)
                    .commit();
        } else {
            mPopupFragment = existing;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is set here and cleared in onStop, so the screen stays awake only while the
        // blocking popup is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration lasts until onPause unregisters. Overlay and lookup-table events posted
        // while paused are therefore missed, except the sticky insufficient-space event, which is
        // delivered on the next registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Only a TruView export popup can be dismissed with back; for office sync and lookup-table
        // creation the press is swallowed, so the user cannot leave those operations this way.
        if (mPopupFragment instanceof TruViewExportFragment) {
            super.onBackPressed();
        }

    }

    @Subscribe
    public void onEvent(OverlayEvent event) {
        handleOverlayEvent(event);
    }

    @Subscribe
    public void onEvent(OnLookupTablesCreated event) {
        // The success notice is dropped unless the current popup is the lookup-table fragment.
        if (mPopupFragment instanceof LUTCreationFragment) {
            ((LUTCreationFragment) mPopupFragment).onLUTCreationSuccess();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLookupTablesInsufficientSpace(OnLookupTablesInsufficientSpace event) {
        if (mPopupFragment instanceof LUTCreationFragment) {
            ((LUTCreationFragment) mPopupFragment).onLUTInsufficientSpace();
        }
        // Removing the sticky event after handling stops it from being delivered again when the
        // activity next registers in onResume.
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void handleOverlayEvent(OverlayEvent event) {

        // Cancel and save each carry an optional action that is re-posted as sticky, so a
        // subscriber that registers only later still receives it.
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

        // Whether to dismiss is decided by the event itself, and this check runs after any action
        // is posted, so the action is already on the bus when the activity finishes.
        if (event.shouldDismissOverlay()) {
            finish();
        }
    }

    private void setOrientation() {
        if (isSmartphone()) {
            requestDefaultOrientation();
        } else {
            requestOrientation(false);
        }
    }
}
