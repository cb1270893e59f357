/*
 * Shows one of three BLK scanner popups over a transparent activity and passes bus events on to
 * it. A caller builds the launch intent with one of the static factories, each of which stores an
 * overlay type int under a single extra key. onCreate reads that key back, picks the matching
 * content fragment, and places it in the popup container unless the fragment manager has already
 * restored one. While the activity is resumed it is registered on the default EventBus, and
 * onEvent forwards sort, thumbnail, delete and save events to that fragment.
 */
package com.jallevik.cyclone.field360.activities.overlay;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivivan.espresso.framework.events.Event;
import com.mivivan.espresso.framework.events.scene.SetupThumbnailCreatedEvent;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.base.AppCompatBaseActivity;
import com.jallevik.cyclone.field360.events.delete.DeleteRemoteSetupsEvent;
import com.jallevik.cyclone.field360.events.scanner.SaveSettingsEvent;
import com.jallevik.cyclone.field360.events.sort.SetupNodeSortEvent;
import com.jallevik.cyclone.field360.fragments.scanner.blk.BLKScannerOverlayContentFragment;
import com.jallevik.cyclone.field360.util.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Responsible for managing the popup fragments
 * for the BLK scanner, including push button settings, import and delete
 *
 */
public class BLKTransparentActivity extends AppCompatBaseActivity {

    /**
     * Extra key shared by the three factories and onCreate; the value stored under it is one of
     * the type constants below.
     */
    public static final String BLK_SCANNER_OVERLAY_TYPE_ARGUMENT = "BLKScannerOverlayTypeArgument";

    /**
     * Import is also what onCreate falls back to when the launch intent carries no type extra at
     * all.
     */
    public static final int BLK_SCANNER_OVERLAY_IMPORT_TYPE = 0;
    public static final int BLK_SCANNER_OVERLAY_DELETE_TYPE = 1;
    public static final int BLK_SCANNER_OVERLAY_PUSH_BUTTON_SETTINGS_TYPE = 2;

    protected FragmentManager mFragmentManager;

    /**
     * Set in onCreate before the activity reaches onResume and registers on the bus, so onEvent
     * can call it without a null check.
     */
    protected BLKScannerOverlayContentFragment mPopupFragment;

    /**
     * Get the calling intent for {@link BLKTransparentActivity}
     * that will display the import popup
     * @param context
     * @return the calling intent
     */
    public static Intent getCallingIntentForImport(Context context) {
        Intent i = new Intent(context, BLKTransparentActivity.class);

        i.putExtra(BLK_SCANNER_OVERLAY_TYPE_ARGUMENT, BLK_SCANNER_OVERLAY_IMPORT_TYPE);

        return i;
    }

    /**
     * Get the calling intent for {@link BLKTransparentActivity}
     * that will display the delete popup
     * @param context
     * @return the calling intent
     */
    public static Intent getCallingIntentForDelete(Context context) {
        Intent i = new Intent(context, BLKTransparentActivity.class);

        i.putExtra(BLK_SCANNER_OVERLAY_TYPE_ARGUMENT, BLK_SCANNER_OVERLAY_DELETE_TYPE);

        return i;
    }

    /**
     * Get the calling intent for {@link BLKTransparentActivity}
     * that will display the push button settings popup
     * @param context
     * @return the calling intent
     */
    public static Intent getCallingIntentForConfiguringPushButton(Context context) {
        Intent i = new Intent(context, BLKTransparentActivity.class);

        i.putExtra(BLK_SCANNER_OVERLAY_TYPE_ARGUMENT, BLK_SCANNER_OVERLAY_PUSH_BUTTON_SETTINGS_TYPE);

        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blk_transparent);
        mFragmentManager = getFragmentManager();

        // Orientation
        doOnSmallScreen(() -> requestOrientation(true));

        int popupFragmentSelection = getIntent().getIntExtra(BLK_SCANNER_OVERLAY_TYPE_ARGUMENT,
                BLK_SCANNER_OVERLAY_IMPORT_TYPE);

        // Reuse the popup restored by the fragment manager after recreation.
        mPopupFragment = (BLKScannerOverlayContentFragment) mFragmentManager.findFragmentById(R.id.popup_container);
        // After recreation the restored fragment is kept and no second one is added, since a
        // second add would stack two popups in the same container.
        if (mPopupFragment != null) {
            return;
        }

        switch (popupFragmentSelection) {
            case BLK_SCANNER_OVERLAY_IMPORT_TYPE:
                mPopupFragment = BLKScannerOverlayContentFragment.newInstanceForImport();
                break;
            case BLK_SCANNER_OVERLAY_DELETE_TYPE:
                mPopupFragment = BLKScannerOverlayContentFragment.newInstanceForDelete();
                break;
            // Covers type 2 and any other unrecognised value, so an intent carrying type 7 still
            // opens the push button settings popup.
            default:
                mPopupFragment = BLKScannerOverlayContentFragment.newInstanceForPushButtonSettings();
        }

        mFragmentManager.beginTransaction()
                .add(R.id.popup_container, mPopupFragment)
                .commit();
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before super.onPause, so a soft keyboard opened by the popup's
        // fields is closed when the activity leaves the foreground.
        KeyboardUtils.hideKeyboard(this, getWindow().getDecorView());
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so events arrive only while
        // the activity is in the foreground and the next resume can register again without an
        // already-registered error.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Dispatch is by runtime type; any other Event subclass reaching this subscriber is
        // ignored.
        if (event instanceof SetupNodeSortEvent) {
            SetupNodeSortEvent e = (SetupNodeSortEvent) event;
            mPopupFragment.onSortEvent(e.getSortBy(), e.getSortOrder());

        } else if (event instanceof SetupThumbnailCreatedEvent) {
            mPopupFragment.onThumbnailAvailable();

        } else if (event instanceof DeleteRemoteSetupsEvent) {
            mPopupFragment.onDeleteRemoteSetups();

        } else if (event instanceof SaveSettingsEvent) {
            mPopupFragment.onSaveSettings();

        }
    }

}
