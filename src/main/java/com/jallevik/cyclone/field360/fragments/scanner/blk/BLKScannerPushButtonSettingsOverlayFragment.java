/*
 * Shows and edits the standalone scan settings kept in the native layer: imaging on/off, HDR, scan
 * resolution, delay, exposure, and the IR gain and emissivity defaults. onCreateView inflates and
 * binds the layout, then init loads the current native values into the widgets and installs change
 * listeners. Every change goes through readyForUpdate, which marks the state dirty and enables
 * Save. onSave writes the widget values back to native only when something changed, then finishes
 * the host activity. A stroked StrokeImageButton means its option is off, so every read and write
 * negates isStrocked.
 */
package com.jallevik.cyclone.field360.fragments.scanner.blk;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESScannerSettings;
import com.mivivan.espresso.framework.ESSystem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.fragments.dialogs.SaveScannerSettingsDialog;
import com.jallevik.cyclone.field360.views.EmissivityView;
import com.jallevik.cyclone.field360.views.ExposureView;
import com.jallevik.cyclone.field360.views.FlashModeSwitcher;
import com.jallevik.cyclone.field360.views.GainLevelToggleView;
import com.jallevik.cyclone.field360.views.ScannDelayView;
import com.jallevik.cyclone.field360.views.ScannerResolutionSwitcher;
import com.jallevik.cyclone.field360.views.StrokeImageButton;

public class BLKScannerPushButtonSettingsOverlayFragment extends Fragment implements ScannerResolutionSwitcher.OnNextListener, FlashModeSwitcher.OnViewChangedListener {

	@Bind(R.id.set_scann_resolution_button)
	ScannerResolutionSwitcher mResolutionButton;

	@Bind(R.id.set_scann_resolution_button01)
	ImageButton mResolutionButton1;

	@Bind(R.id.set_scann_resolution_button02)
	ImageButton mResolutionButton2;

	@Bind(R.id.set_scann_resolution_button03)
	ImageButton mResolutionButton3;

	@Bind(R.id.image_on_of_button)
	StrokeImageButton mImageOnOfButton;

	@Bind(R.id.hdr_ldr_button)
	StrokeImageButton mHdrLdrButton;

	@Bind(R.id.resolution_selection_layout)
	LinearLayout mResolutionSelectionLayout;

	@Bind(R.id.exposure_view)
	ExposureView mExposureView;

	@Bind(R.id.scann_delay_view)
	ScannDelayView mScannDelayView;

	@Bind(R.id.infrared_title_layout)
	RelativeLayout mInfraRedSection;

	@Bind(R.id.emissivity_view)
	EmissivityView mEmissivityView;

	@Bind(R.id.gain_level_view)
	GainLevelToggleView mGainLevelView;

	@Bind(R.id.save_settings_button)
	Button mSaveButton;

	/**
	 * Set by readyForUpdate and cleared once the values are written; while it is false,
	 * updateSettings writes nothing but still closes.
	 */
	private boolean mUpdateNeeded;

	public static BLKScannerPushButtonSettingsOverlayFragment newInstance() {
		return new BLKScannerPushButtonSettingsOverlayFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.fragment_blk_scanner_push_button_settings_overlay,
				container,
				false);
		// Binding must come before init, because init reads the bound fields straight away.
		ButterKnife.bind(this, rootView);

		// initialise parts of the layout
		init();

		return rootView;
	}

	private void init() {
		// first initialise the view widgets with the data from the native layer:

		// imaging on/off
		boolean imagingEnabled = ESScannerSettings.nativeGetStandaloneEnableImaging();
		// Stroked means off, so imaging enabled in native leaves the button unstroked.
		mImageOnOfButton.setStroked(!imagingEnabled);

		// scanner scanning resolution
		this.handleOnResolutionSelected(ESScannerSettings.nativeGetStandaloneScanResolution());
		// The fragment implements ScannerResolutionSwitcher.OnNextListener and is passed as the
		// switcher's listener, so the switcher's onOpen and onSetCurrentViewMode callbacks reach
		// this fragment.
		mResolutionButton.setOnClickListener(this);

		boolean hdrSetting = ESScannerSettings.nativeGetStandaloneEnableHDR();
		mHdrLdrButton.setStroked(!hdrSetting);

		// set the listeners
		mScannDelayView.setListener(() -> readyForUpdate());
		mExposureView.setListener(() -> readyForUpdate());
		mEmissivityView.setListener(() -> readyForUpdate());
		mGainLevelView.setListener(new GainLevelToggleView.OnGainLevelChangedListener() {
			@Override public void enabledHighLevel() {
				readyForUpdate();
			}

			@Override public void enabledLowLevel() {
				readyForUpdate();
			}
		});

		// Runs after both toggle buttons have their loaded stroke state, so the dependent controls
		// start out matching the stored settings.
		this.enableImagingOptions();
	}

	// resolution button selections

	@OnClick(R.id.set_scann_resolution_button01)
	public void onResolution1() {
		// Indexes 0, 1 and 2 are the same resolution values that init reads from native and
		// updateSettings writes back through the switcher's current mode.
		this.handleOnResolutionSelected(0);
	}

	@OnClick(R.id.set_scann_resolution_button02)
	public void onResolution2() {
		this.handleOnResolutionSelected(1);
	}

	@OnClick(R.id.set_scann_resolution_button03)
	public void onResolution3() {
		this.handleOnResolutionSelected(2);
	}

	// handler for the various resolution buttons

	private void handleOnResolutionSelected(int resolution) {
		// Everything is reset first so at most one option looks selected; a value outside 0 to 2,
		// such as 3, leaves all three deselected but is still passed to the switcher.
		this.deselectAllResolutionOptions();

		switch (resolution) {
			case 0:
				mResolutionButton1.setBackgroundResource(R.drawable.scanner_controll_buttons);
				break;

			case 1:
				mResolutionButton2.setBackgroundResource(R.drawable.scanner_controll_buttons);
				break;

			case 2:
				mResolutionButton3.setBackgroundResource(R.drawable.scanner_controll_buttons);
				break;
		}

		// for the case where you click the resolution button directly
		mResolutionButton.setCurrentViewMode(resolution);
		// Collapses the choice list; because init also calls this path, the overlay always opens
		// collapsed.
		onClose();
	}

	// resets all the resolution options to be deselected

	private void deselectAllResolutionOptions() {
		// preset the background of the resolution listed icons
		mResolutionButton1.setBackgroundResource(R.drawable.mode_controll_buttons_selected_background);
		mResolutionButton2.setBackgroundResource(R.drawable.mode_controll_buttons_selected_background);
		mResolutionButton3.setBackgroundResource(R.drawable.mode_controll_buttons_selected_background);
	}

	@Override public void onOpen() {
		// Swaps the three toggle buttons for the resolution choice list; onClose reverses exactly
		// these four visibilities.
		mResolutionButton.setVisibility(View.GONE);
		mImageOnOfButton.setVisibility(View.GONE);
		mHdrLdrButton.setVisibility(View.GONE);
		mResolutionSelectionLayout.setVisibility(View.VISIBLE);
	}

	@Override public void onSetCurrentViewMode(int viewMode) {
		readyForUpdate();
	}

	private void onClose() {
		mResolutionButton.setVisibility(View.VISIBLE);
		mImageOnOfButton.setVisibility(View.VISIBLE);
		mHdrLdrButton.setVisibility(View.VISIBLE);
		mResolutionSelectionLayout.setVisibility(View.GONE);
	}

	@OnClick(R.id.image_on_of_button)
	public void toggleImage(StrokeImageButton button) {
		// The stroke is toggled first so that enableImagingOptions recomputes visibility from the
		// new state.
		button.toggleButtonEnabledState();
		this.enableImagingOptions();
		readyForUpdate();
	}

	@OnClick(R.id.hdr_ldr_button) public void onHdrLdrViewChanged(StrokeImageButton button) {
		button.toggleButtonEnabledState();
		this.enableImagingOptions();
		readyForUpdate();
	}

	@Override public void onFlashViewChanged(int viewMode) {
		readyForUpdate();
	}

	private void close() {
		// getActivity returns null once the fragment is detached, so finishing is skipped in that
		// case.
		Activity activity = this.getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	private void enableImagingOptions() {
		boolean enabled = !mImageOnOfButton.isStrocked();

		// The non-short-circuit & always runs the native feature check; on a device without IR,
		// irEnable is false and the IR controls stay hidden even when imaging is on.
		boolean irEnable = ESSystem.nativeCheckDeviceHasFeature("IR") & enabled;

		// HDR can only be toggled while imaging is on.
		mHdrLdrButton.setEnabled(enabled);
		//show exposure option only while imaging is enabled
		if (enabled) {
			mExposureView.setVisibility(mHdrLdrButton.isStrocked() ? View.VISIBLE : View.GONE); // HDR -> no exposure option, LDR -> exposure option
		} else {
			mExposureView.setVisibility(View.GONE);
		}
		//infrared settings, disable if IR or image are disabled
		mInfraRedSection.setVisibility(irEnable ? View.VISIBLE : View.GONE);
		mEmissivityView.setVisibility(irEnable ? View.VISIBLE : View.GONE);
		mGainLevelView.setVisibility(irEnable ? View.VISIBLE : View.GONE);
	}

	/*
	 * SAVE BUTTON
	 * ---------------------------------------------------------------------------------
	 */

	@OnClick(R.id.save_settings_button)
	public void onSave() {
		this.updateSettings();
	}

	public void showSaveDialog() {
		SaveScannerSettingsDialog saveDialog = SaveScannerSettingsDialog.newInstance();
		// The dialog is shown through the child fragment manager under its TAG, so it belongs to
		// this fragment.
		saveDialog.show(getChildFragmentManager(), SaveScannerSettingsDialog.TAG);
	}

	/*
	 * PRIVATE METHODS
	 * ---------------------------------------------------------------------------------
	 */

	private void readyForUpdate() {
		mUpdateNeeded = true;
		// Save is enabled only after the first change.
		mSaveButton.setEnabled(true);
	}

	public void updateSettings() {
		if (mUpdateNeeded) {
			// update the native settings
			ESScannerSettings.nativeSetStandaloneScanResolution(mResolutionButton.getCurrentViewMode());
			ESScannerSettings.nativeSetStandaloneEnableImaging(!mImageOnOfButton.isStrocked());
			ESScannerSettings.nativeSetStandaloneEnableHDR(!mHdrLdrButton.isStrocked());
			// All values are written, including ones from hidden controls; for example, the IR
			// defaults are saved even on a device without IR.
			ESScannerSettings.nativeSetStandaloneTimer(mScannDelayView.getDelayedValue());
			ESScannerSettings.nativeSetStandaloneExposureCorrection(mExposureView.getExposureValue());

			// set IR defaults: gain level (1 = high, 0 = low) and emissivity
			ESScannerSettings.nativeSetDefaultIrGainMode(mGainLevelView.isHighLevelEnabled()
					? 1
					: 0);
			ESScannerSettings.nativeSetDefaultIrSceneEmissivity(mEmissivityView.getEmissivityValue());

			mUpdateNeeded = false;
		}
		// The activity closes whether or not anything was written.
		this.close();
	}
}
