/*
 * Hosts one of three scanner overlays, chosen by the factory that built the fragment: import, with
 * tabs switching between a scanner view and a setups browser; delete, showing only the browser; or
 * push-button settings. The chosen child fragment sits in R.id.container, and the header shows a
 * device title, a selected count and import or delete buttons. The setups browser reports list
 * loads and selection counts back through the listener methods, which drive the title, selection
 * mode and button visibility. onCreateView must run before the public methods, since they use the
 * bound views and the browser it creates.
 */
package com.jallevik.cyclone.field360.fragments.scanner.blk;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESSystem;
import com.mivivan.espresso.framework.model.DeviceInfo;
import com.mivivan.espresso.framework.model.FirmwareInfo;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;

public class BLKScannerOverlayContentFragment extends Fragment
		implements BLKSetupsBrowserFragment.OnItemSelectionChangeListener {

    /**
     * Bundle key under which the factories store the overlay type; onCreateView reads it back.
     */
    private final static String BLK_SCANNER_OVERLAY_TYPE_ARGUMENT = "BLKScannerOverlayTypeArgument";

	/**
	 * Overlay types stored as ints in the arguments; any value other than 0 or 1 takes the
	 * push-button settings branch in onCreateView.
	 */
	private static final int IMPORT_OVERLAY_TYPE = 0;
    private static final int DELETE_OVERLAY_TYPE = 1;
    private static final int PUSH_BUTTON_SETTINGS_OVERLAY_TYPE = 2;
    private int mOverlayType;

	@Bind(R.id.blk_overlay_title)
	TextView mOveralyTitle;

	@Bind(R.id.blk_overlay_close_button)
	ImageButton mCloseButton;

	@Bind(R.id.blk_overlay_scanner_control)
	Button mScannerControllTab;

	@Bind(R.id.blk_overlay_setup_browser)
	Button mSetupBrowserTab;

    @Bind(R.id.blk_overlay_subtitle)
    TextView mSubTitle;

    @Bind(R.id.blk_overlay_number_of_selected)
    TextView mNumberOfSelectedText;

    @Bind(R.id.blk_overlay_import_button)
    ImageButton mImportButton;

    @Bind(R.id.blk_overlay_delete_button)
    ImageButton mDeleteButton;

    private FragmentManager mFragmentManager;

    //sub fragments:
	private BLKScannerOverlayFragment mScannerOverlayFragment;
	private BLKSetupsBrowserFragment mSetupsBrowserFragment;
    private BLKScannerPushButtonSettingsOverlayFragment mPushButtonSettingsOverlayFragment;
	/**
	 * Compared by identity to decide tab state and title wording; stays null in push-button mode
	 * because no branch assigns it there.
	 */
	private Fragment mCurrentFragment;

    /**
     * Setup count from the browser's listLoaded; until then it is 0, so the title omits the count.
     */
    private int mNumberOfSetups;

    /**
     * Set by enterSelectionMode and cleared by exitSelectionMode; onClose uses it to choose
     * between clearing the selection and finishing the activity.
     */
    private boolean mSelectionMode;





    public static BLKScannerOverlayContentFragment newInstanceForImport() {
        BLKScannerOverlayContentFragment fragment = new BLKScannerOverlayContentFragment();
        Bundle args = new Bundle();

        args.putInt(BLK_SCANNER_OVERLAY_TYPE_ARGUMENT, IMPORT_OVERLAY_TYPE);
        fragment.setArguments(args);

        return fragment;
    }

    public static BLKScannerOverlayContentFragment newInstanceForDelete() {
        BLKScannerOverlayContentFragment fragment = new BLKScannerOverlayContentFragment();
        Bundle args = new Bundle();

        args.putInt(BLK_SCANNER_OVERLAY_TYPE_ARGUMENT, DELETE_OVERLAY_TYPE);
        fragment.setArguments(args);

        return fragment;
    }

    public static BLKScannerOverlayContentFragment newInstanceForPushButtonSettings() {
        BLKScannerOverlayContentFragment fragment = new BLKScannerOverlayContentFragment();
        Bundle args = new Bundle();

        args.putInt(BLK_SCANNER_OVERLAY_TYPE_ARGUMENT, PUSH_BUTTON_SETTINGS_OVERLAY_TYPE);
        fragment.setArguments(args);

        return fragment;
    }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the container attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_blk_scanner_overlay_content, container, false);
		ButterKnife.bind(this, view);

        // Bundle.getInt returns 0 when the key is absent, so that case is treated as the import
        // overlay.
        mOverlayType = getArguments().getInt(BLK_SCANNER_OVERLAY_TYPE_ARGUMENT);

		mFragmentManager = getChildFragmentManager();

        // The browser is created in every mode because onImport, onDelete, onSortEvent and
        // onDestroy all call it, even when it is never shown.
        mSetupsBrowserFragment = BLKSetupsBrowserFragment.newInstance(mOverlayType);
        mSetupsBrowserFragment.setOnItemSelectionChangeListener(this);

        // Import and delete buttons stay hidden until numberOfSelectedItemsChanged reports a
        // selection above zero.
        mDeleteButton.setVisibility(View.GONE);
        mImportButton.setVisibility(View.GONE);

        mSubTitle.setVisibility(View.GONE);

        // Replace, not add: after a re-creation the child fragment manager has restored the old
        // children into R.id.container, and the fresh ones below take their place.
        if (mOverlayType == IMPORT_OVERLAY_TYPE) {
            mScannerOverlayFragment = BLKScannerOverlayFragment.newInstance();
            mFragmentManager.beginTransaction().replace(R.id.container, mScannerOverlayFragment).commit();
            mCurrentFragment = mScannerOverlayFragment;
            mScannerControllTab.setSelected(true);
        } else if (mOverlayType == DELETE_OVERLAY_TYPE) {
            mFragmentManager.beginTransaction().replace(R.id.container, mSetupsBrowserFragment).commit();
            // Delete and push-button overlays each show a single child, so both tabs are hidden.
            mScannerControllTab.setVisibility(View.GONE);
            mSetupBrowserTab.setVisibility(View.GONE);
            mCurrentFragment = mSetupsBrowserFragment;
        } else {
            mPushButtonSettingsOverlayFragment = BLKScannerPushButtonSettingsOverlayFragment.newInstance();
            mFragmentManager.beginTransaction().replace(R.id.container, mPushButtonSettingsOverlayFragment).commit();
            mScannerControllTab.setVisibility(View.GONE);
            mSetupBrowserTab.setVisibility(View.GONE);
        }

        // Called after mCurrentFragment is set, since the title wording depends on which child is
        // current.
        setTitle();

		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Clears the callback so the browser no longer calls into this fragment once it is
		// destroyed.
		mSetupsBrowserFragment.setOnItemSelectionChangeListener(null);
	}
	
	/**
	 * Zero or negative hides the count with INVISIBLE, which keeps its layout space; for example 3
	 * shows "3".
	 */
	public void setNumberOfSelectedText(int numberOfSelected) {
        if (numberOfSelected <= 0) {
            mNumberOfSelectedText.setVisibility(View.INVISIBLE);
        } else {
            mNumberOfSelectedText.setVisibility(View.VISIBLE);
            mNumberOfSelectedText.setText(String.valueOf(numberOfSelected));
        }
	}

    @OnClick(R.id.blk_overlay_close_button)
	public void onClose() {
        if (mPushButtonSettingsOverlayFragment != null) {
            mPushButtonSettingsOverlayFragment.showSaveDialog();
        } else {
            if (!mSelectionMode) {
                getActivity().finish();
            } else {
                exitSelectionMode();
            }
        }
	}
	
	@OnClick(R.id.blk_overlay_scanner_control)
	public void onScannerControlTab() {
		// Tapping the already active tab does nothing, which avoids a needless replace
		// transaction.
		if (mCurrentFragment == mScannerOverlayFragment) {
			return;
		}

		// The browser loses its view here but the instance is kept in its field, so switching back
		// reuses it.
		mFragmentManager.beginTransaction()
            .replace(R.id.container, mScannerOverlayFragment)
            .commit();

		mCurrentFragment = mScannerOverlayFragment;
		mScannerControllTab.setSelected(true);
		mSetupBrowserTab.setSelected(false);
        setTitle();
	}
	
	@OnClick(R.id.blk_overlay_setup_browser)
	public void onSetupBrowserTab() {
		if (mCurrentFragment == mSetupsBrowserFragment) {
			return;
		}
		
		mSetupsBrowserFragment.setOnItemSelectionChangeListener(this);
		mFragmentManager.beginTransaction().replace(R.id.container, mSetupsBrowserFragment).commit();
		mCurrentFragment = mSetupsBrowserFragment;
		
		mScannerControllTab.setSelected(false);
		mSetupBrowserTab.setSelected(true);

        setTitle();
	}

    @OnClick(R.id.blk_overlay_import_button)
    protected void onImport() {
        if (mSetupsBrowserFragment != null) {
            mSetupsBrowserFragment.onImport();
        }
    }

    @OnClick(R.id.blk_overlay_delete_button)
    protected void onDelete() {
        if (mSetupsBrowserFragment != null) {
            mSetupsBrowserFragment.onIntentionToDelete();
        }
    }

    /**
     * Passes the chosen sort key and direction straight to the browser.
     */
    public void onSortEvent(SortBy sortBy, SortOrder sortOrder) {
        mSetupsBrowserFragment.sort(sortBy, sortOrder);
    }

    public void onThumbnailAvailable() {
        if (mSetupsBrowserFragment != null) {
            mSetupsBrowserFragment.onThumbnailAwailable();
        }
    }
	
	/**
	 * The close icon shows a cross while items are selected; exitSelectionMode restores the
	 * previous icon.
	 */
	public void enterSelectionMode() {
		mSelectionMode = true;
        mCloseButton.setImageResource(R.drawable.volluto_ic_close);
	}
	
	/**
	 * Clears the browser's selection and hides the count as well as resetting the icon.
	 */
	private void exitSelectionMode() {
		mSelectionMode = false;
        mCloseButton.setImageResource(R.drawable.volluto_ic_previous);

		if (mSetupsBrowserFragment != null) {
			mSetupsBrowserFragment.cleanSelection();
			setNumberOfSelectedText(0);
		}
	}
	
	/**
	 * Uses natively supplied device info; when that is null the title is left unchanged.
	 */
	private void setTitle() {
		DeviceInfo deviceInfo = ESSystem.nativeGetDeviceInfo();

		if (deviceInfo != null) {
			String title = "";
			
			// Checked first: with the browser current and 5 setups loaded, the title is the setups
			// format with the serial number and 5.
			if (mCurrentFragment == mSetupsBrowserFragment && mNumberOfSetups > 0) {
                title = String.format(getString(R.string.string_blk_overlay_title_with_setups),
                        deviceInfo.getSerialNumber(), mNumberOfSetups);
            } else if (mOverlayType == PUSH_BUTTON_SETTINGS_OVERLAY_TYPE) {
                FirmwareInfo firmwareInfo = ESSystem.nativeGetFirmwareInfo();

                // When firmware info is missing the title becomes an empty string but is still
                // made visible, and the subtitle is hidden.
                if (firmwareInfo != null) {
                    title = String.format(getString(R.string.string_blk_overlay_title_with_firmware),
                            deviceInfo.getSerialNumber(), firmwareInfo.getVersion());
                    mSubTitle.setVisibility(View.VISIBLE);

                } else {
                    mSubTitle.setVisibility(View.INVISIBLE);
                }

			} else {
                title = String.format(getString(R.string.string_blk_overlay_title), deviceInfo.getSerialNumber());
            }

			
			mOveralyTitle.setText(title);
            mOveralyTitle.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void listLoaded(int numberOfRemote) {
        // Stores the browser's reported setup count and rebuilds the title so it can include it.
        mNumberOfSetups = numberOfRemote;
        setTitle();
	}

	@Override
	public void numberOfSelectedItemsChanged(int numberOfSelectedItems) {
		// With 2 selected in import mode the count shows "2", selection mode starts and the import
		// button appears; 0 exits selection mode and hides both buttons.
		setNumberOfSelectedText(numberOfSelectedItems);
		if (numberOfSelectedItems > 0) {
			enterSelectionMode();

            if (mOverlayType == IMPORT_OVERLAY_TYPE) {
                mImportButton.setVisibility(View.VISIBLE);
            } else {
                mDeleteButton.setVisibility(View.VISIBLE);
            }

        } else {
			exitSelectionMode();

            mDeleteButton.setVisibility(View.GONE);
            mImportButton.setVisibility(View.GONE);
		}
	}

    /**
     * Runs the deletion in the browser; onDelete only began that flow.
     */
    public void onDeleteRemoteSetups() {
        if (mSetupsBrowserFragment != null) {
            mSetupsBrowserFragment.onDelete();
        }
    }

    /**
     * Tells the push-button settings fragment to apply its settings; it does nothing in the other
     * two modes, where that fragment is never created.
     */
    public void onSaveSettings() {
        if (mPushButtonSettingsOverlayFragment != null) {
            mPushButtonSettingsOverlayFragment.updateSettings();
        }
    }
}
