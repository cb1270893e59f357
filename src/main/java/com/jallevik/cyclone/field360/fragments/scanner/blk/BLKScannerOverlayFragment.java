/*
 * Scan setup overlay: it loads each scanner option from `VollutoSettings`, shows it on its
 * control, and pushes it to the native scanner through `ESScannerSettings`. Every later change on
 * a control is committed to settings and sent to the native side in the same handler. Toggling
 * imaging or HDR re-estimates the scan time and recomputes which dependent controls are enabled or
 * visible. `init` requires the views to be bound first, so it runs from `onCreateView` right after
 * `ButterKnife.bind`. Starting a scan passes the setup name to the native application and then
 * finishes the hosting activity.
 */
package com.jallevik.cyclone.field360.fragments.scanner.blk;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESScannerSettings;
import com.mivivan.espresso.framework.ESSystem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.util.AbsTextWatcher;
import com.jallevik.cyclone.field360.util.Converter;
import com.jallevik.cyclone.field360.util.ExtendedAsciiWindowsFileSystemProofFilter;
import com.jallevik.cyclone.field360.util.SetupNameGenerator;
import com.jallevik.cyclone.field360.views.EmissivityView;
import com.jallevik.cyclone.field360.views.ExposureView;
import com.jallevik.cyclone.field360.views.FlashModeSwitcher;
import com.jallevik.cyclone.field360.views.GainLevelToggleView;
import com.jallevik.cyclone.field360.views.ScannerResolutionSwitcher;
import com.jallevik.cyclone.field360.views.ShowAllView;
import com.jallevik.cyclone.field360.views.StrokeImageButton;

public class BLKScannerOverlayFragment extends Fragment implements ScannerResolutionSwitcher.OnNextListener,
		FlashModeSwitcher.OnViewChangedListener, ShowAllView.OnShowAllClicked, ExposureView.OnExposureListener,
		EmissivityView.OnEmissivityListener, GainLevelToggleView.OnGainLevelChangedListener {

	@Bind(R.id.scroll_view) ScrollView mScrollView;
	@Bind(R.id.setup_name_text) EditText mSetupNameText;
	@Bind(R.id.use_as_template_checkbox) CheckBox mUseAsTemplateCheckbox;
	@Bind(R.id.progress_text) TextView mProgressText;
	@Bind(R.id.start_scann_button) ImageButton startScanButton;
	@Bind(R.id.set_scann_resolution_button) ScannerResolutionSwitcher mResolutionButton;
	@Bind(R.id.image_on_of_button) StrokeImageButton mImageOnOfButton;
	@Bind(R.id.hdr_ldr_button) StrokeImageButton mHdrLdrButton;
	@Bind(R.id.set_scann_resolution_button01) ImageButton mResolutionButton1;
	@Bind(R.id.set_scann_resolution_button02) ImageButton mResolutionButton2;
	@Bind(R.id.set_scann_resolution_button03) ImageButton mResolutionButton3;
	@Bind(R.id.resolution_selection_layout) LinearLayout mResolutionSelectionLayout;
	@Bind(R.id.flash_button) FlashModeSwitcher mFlashButton;
	@Bind(R.id.show_all_view) ShowAllView mShowAllView;
	@Bind(R.id.more_options_layout) LinearLayout mMoreOptionsLayout;
	@Bind(R.id.infrared_title_layout) RelativeLayout mInfraredTitleLayout;
	@Bind(R.id.exposure_view) ExposureView mExposureView;
	@Bind(R.id.emissivity_view) EmissivityView mEmissivityView;
	@Bind(R.id.gain_level_view) GainLevelToggleView mGainLevelView;

	/**
	 * Records the last value given to `showAll` (false until then). `enableImagingOptions` uses it
	 * to restore the more-options section after other toggles.
	 */
	private boolean mShowingAll;

	public static BLKScannerOverlayFragment newInstance() {
		return new BLKScannerOverlayFragment();
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View view;

		view = inflater.inflate(R.layout.fragment_blk_scanner_overlay, container, false);
		ButterKnife.bind(this, view);

		init();

		return view;
	}

	private void init() {
		final VollutoSettings settings;
		final int resolution;
		final boolean imagingEnabled;
		final boolean hdrEnabled;
		final int flashMode;
		final int evValue;
		final float emissivity;
		final int gainLevel;

		// When the name field gains focus, a hidden template checkbox slides in. It starts one
		// line height above its place and settles over 500 ms; for example, a line height of 40
		// animates y from -40 to 0. It is never hidden again here.
		mSetupNameText.clearFocus();
		mSetupNameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					final TranslateAnimation animation;

					if (mUseAsTemplateCheckbox.getVisibility() != View.VISIBLE) {
						animation = new TranslateAnimation(0, 0, mUseAsTemplateCheckbox.getLineHeight() * -1, 0);
						animation.setDuration(500);

						mUseAsTemplateCheckbox.setVisibility(View.VISIBLE);
						mUseAsTemplateCheckbox.startAnimation(animation);
					}
				}
			}
		});
		mSetupNameText.setFilters(ExtendedAsciiWindowsFileSystemProofFilter.getFiltersForSetupName());
		// The start button is enabled only while the name has at least one character.
		mSetupNameText.addTextChangedListener(new AbsTextWatcher() {
			@Override public void afterTextChanged(Editable s) {
				startScanButton.setEnabled(s.length() > 0);
			}
		});

		settings = VollutoSettings.getInstance();

		//noinspection ResourceType
		resolution = settings.getInt("ScannerResolution", 0);
		mResolutionButton.setOnClickListener(this);
		mResolutionButton.setCurrentViewMode(resolution);
		// Stored index 0, 1 and 2 highlight buttons 1, 2 and 3. Any other stored value highlights
		// none. Nothing is deselected first here, so the other buttons keep their layout
		// backgrounds.
		switch (resolution) {
			case 2:
				mResolutionButton3.setBackgroundResource(R.drawable.scanner_controll_buttons);
				break;
			case 1:
				mResolutionButton2.setBackgroundResource(R.drawable.scanner_controll_buttons);
				break;
			case 0:
				mResolutionButton1.setBackgroundResource(R.drawable.scanner_controll_buttons);
				break;
			default:
				break;
		}

		imagingEnabled = VollutoSettings.getInstance().getBoolean("ScannerEnableImaging", true);
		// A stroked button means the option is off, so the stored flag is inverted for the button
		// but sent unchanged to the native side.
		mImageOnOfButton.setStroked(!imagingEnabled);
		ESScannerSettings.nativeSetEnableImaging(imagingEnabled);

		hdrEnabled = VollutoSettings.getInstance().getBoolean("ScannerEnableHDR", true);
		mHdrLdrButton.setStroked(!hdrEnabled);
		ESScannerSettings.nativeSetEnableHDR(hdrEnabled);

		//noinspection ResourceType
		flashMode = VollutoSettings.getInstance().getInt("ScannerFlashMode", 0);
		mFlashButton.setAutoAllowed(true);
		//noinspection ResourceType
		mFlashButton.initCurrentViewMode(flashMode);
		mFlashButton.setViewChangedListener(this);
		ESScannerSettings.nativeSetFlashMode(flashMode);

		mShowAllView.setListener(this);
		mExposureView.setListener(this);
		mEmissivityView.setListener(this);
		mGainLevelView.setListener(this);

		//noinspection ResourceType
		evValue = VollutoSettings.getInstance().getInt("ScannerEVValue", 0);
		mExposureView.setExposureValue(evValue);

		emissivity = VollutoSettings.getInstance().getFloat("ScannerEmissivityValue", 0);
		mEmissivityView.setEmissivityValue(emissivity);

		gainLevel = VollutoSettings.getInstance().getInt("ScannerGainLevel", 0);
		// Gain is stored as 1 for high and 0 for low. Any value other than 1 shows low.
		mGainLevelView.setGainLevel(gainLevel == 1);

		// A fetched template name is applied only if it is non-empty and the user is not editing
		// the field. The cursor is moved to the end of the text.
		new SetupNameGenerator()
				.fetchNextFromTemplate()
				.subscribe(setupName -> {
					if (!TextUtils.isEmpty(setupName) && !mSetupNameText.hasFocus()) {
						mSetupNameText.setText(setupName);
						mSetupNameText.setSelection(setupName.length());
					}
				});
		updateProgressText();
		enableImagingOptions();
	}

	@OnClick(R.id.set_scann_resolution_button01) public void onResolution1() {
		handleOnResolutionSelected(0);
	}

	@OnClick(R.id.set_scann_resolution_button02) public void onResolution2() {
		handleOnResolutionSelected(1);
	}

	@OnClick(R.id.set_scann_resolution_button03) public void onResolution3() {
		handleOnResolutionSelected(2);
	}

	/**
	 * Clears all three highlights before setting one, so at most one button stays highlighted. It
	 * then saves the index, restores the main control row through `onClose`, and refreshes the
	 * time estimate.
	 */
	private void handleOnResolutionSelected(final int resolution) {
		deselectAllResolutionOptions();
		switch (resolution) {
			case 2:
				mResolutionButton3.setBackgroundResource(R.drawable.scanner_controll_buttons);
				break;
			case 1:
				mResolutionButton2.setBackgroundResource(R.drawable.scanner_controll_buttons);
				break;
			case 0:
				mResolutionButton1.setBackgroundResource(R.drawable.scanner_controll_buttons);
				break;
			default:
				break;
		}
		mResolutionButton.setCurrentViewMode(resolution);

		//noinspection ResourceType
		VollutoSettings.getInstance().edit().put("ScannerResolution", resolution).commit();
		onClose();
		updateProgressText();
	}

	private void deselectAllResolutionOptions() {
		mResolutionButton1.setBackgroundResource(R.drawable.mode_controll_buttons_selected_background);
		mResolutionButton2.setBackgroundResource(R.drawable.mode_controll_buttons_selected_background);
		mResolutionButton3.setBackgroundResource(R.drawable.mode_controll_buttons_selected_background);
	}

	/**
	 * Replaces the four main control buttons with the three-option resolution row. `onClose`
	 * reverses this.
	 */
	@Override public void onOpen() {
		mResolutionButton.setVisibility(View.GONE);
		mImageOnOfButton.setVisibility(View.GONE);
		mHdrLdrButton.setVisibility(View.GONE);
		mFlashButton.setVisibility(View.GONE);
		mResolutionSelectionLayout.setVisibility(View.VISIBLE);
	}

	@Override public void onSetCurrentViewMode(int index) {
		ESScannerSettings.nativeSetFixedScanResolution(index);
	}

	private void onClose() {
		mResolutionButton.setVisibility(View.VISIBLE);
		mImageOnOfButton.setVisibility(View.VISIBLE);
		mHdrLdrButton.setVisibility(View.VISIBLE);
		mFlashButton.setVisibility(View.VISIBLE);
		mResolutionSelectionLayout.setVisibility(View.GONE);
	}

	/**
	 * After the toggle, the button's stroked state is the new "off" flag. Its negation is saved
	 * and sent to the native side, and the time estimate and dependent controls are then
	 * refreshed.
	 */
	@OnClick(R.id.image_on_of_button) public void toggleImage(StrokeImageButton imageView) {
		imageView.toggleButtonEnabledState();

		VollutoSettings.getInstance().edit().put("ScannerEnableImaging", !imageView.isStrocked()).commit();
		ESScannerSettings.nativeSetEnableImaging(!imageView.isStrocked());

		updateProgressText();
		enableImagingOptions();
	}

	@OnClick(R.id.hdr_ldr_button) public void onHdrLdrViewChanged() {
		mHdrLdrButton.toggleButtonEnabledState();

		VollutoSettings.getInstance().edit().put("ScannerEnableHDR", !mHdrLdrButton.isStrocked()).commit();
		ESScannerSettings.nativeSetEnableHDR(!mHdrLdrButton.isStrocked());

		updateProgressText();
		enableImagingOptions();
	}

	@Override public void onFlashViewChanged(final int index) {
		//noinspection ResourceType
		VollutoSettings.getInstance().edit().put("ScannerFlashMode", index).commit();
		ESScannerSettings.nativeSetFlashMode(index);
	}

	/**
	 * The button is disabled first so the scan cannot be started twice. The name is saved as the
	 * template only if the checkbox has been revealed and is checked. The activity is finished 500
	 * ms after the native start call. `close` checks for a null activity because the fragment may
	 * be detached by then.
	 */
	@OnClick(R.id.start_scann_button) public void startScan(final View view) {
		final String name;
		final boolean saveAsTemplate;

		startScanButton.setEnabled(false);

		name = getSetupName();
		saveAsTemplate = mUseAsTemplateCheckbox.getVisibility() == View.VISIBLE && mUseAsTemplateCheckbox.isChecked();
		if (saveAsTemplate) {
			VollutoSettings.getInstance().edit().put("SettingsLastSetupName", name).commit();
		}

		ESApplication.nativeApplicationStartScan(name, saveAsTemplate);
		view.postDelayed(new Runnable() {
			@Override public void run() {
				close();
			}
		}, 500);
	}

	/**
	 * Returns null rather than an empty string when the field is empty.
	 */
	private String getSetupName() {
		if (TextUtils.isEmpty(mSetupNameText.getText())) {
			return null;
		}
		return mSetupNameText.getText().toString();
	}

	private void close() {
		final Activity activity;

		activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * If imaging is off, the exposure view is hidden, flash and show-all are disabled, and all
	 * infrared controls are hidden. If imaging is on, exposure visibility and flash enablement
	 * follow the HDR button's stroked state, and show-all is enabled when that button is stroked
	 * or the device reports the "IR" feature. The infrared controls appear only when imaging is on
	 * and "IR" is supported.
	 */
	private void enableImagingOptions() {
		final boolean imagingEnabled;
		final boolean isIrSupported;
		final boolean isShowAllEnabled;

		imagingEnabled = !mImageOnOfButton.isStrocked();
		isIrSupported = ESSystem.nativeCheckDeviceHasFeature("IR");

		mHdrLdrButton.setEnabled(imagingEnabled);
		if (imagingEnabled) {
			boolean hdrEnabled = mHdrLdrButton.isStrocked();
			mExposureView.setVisibility(hdrEnabled ? View.VISIBLE : View.GONE);
			mFlashButton.setEnabled(hdrEnabled);
			isShowAllEnabled = hdrEnabled || isIrSupported;
			mShowAllView.setEnabled(isShowAllEnabled);
		}
		else {
			mExposureView.setVisibility(View.GONE);
			mFlashButton.setEnabled(false);
			mShowAllView.setEnabled(false);
		}
		mInfraredTitleLayout.setVisibility(imagingEnabled && isIrSupported ? View.VISIBLE : View.GONE);
		mEmissivityView.setVisibility(imagingEnabled && isIrSupported ? View.VISIBLE : View.GONE);
		mGainLevelView.setVisibility(imagingEnabled && isIrSupported ? View.VISIBLE : View.GONE);

		if (mShowingAll) {
			mMoreOptionsLayout.setVisibility(View.VISIBLE);
		}
		else {
			mMoreOptionsLayout.setVisibility(View.GONE);
		}
	}

	private void updateProgressText() {
		mProgressText.setText(calculateTime());
	}

	private String calculateTime() {
		// The native estimate in seconds is formatted into minutes and seconds for the progress
		// label.
		return Converter.secondsToMinutesSeconds(ESScannerSettings.nativeGetEstimatedScanDuration());
	}

	// callback from the show-all view
	@Override public void showAll(final boolean showAll) {
		if (showAll) {
			mMoreOptionsLayout.setVisibility(View.VISIBLE);
			// The scroll is posted so it runs after the new visibility has been laid out; this
			// makes `fullScroll` reach the true bottom or top.
			mScrollView.post(new Runnable() {
				@Override
				public void run() {
					mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}
		else {
			mMoreOptionsLayout.setVisibility(View.GONE);
			mScrollView.post(new Runnable() {
				@Override public void run() {
					mScrollView.fullScroll(ScrollView.FOCUS_UP);
				}
			});
		}
		mShowingAll = showAll;
	}

	@Override public void exposureChanged() {
		final int exposureValue;

		exposureValue = mExposureView.getExposureValue();
		VollutoSettings.getInstance().edit().put("ScannerEVValue", exposureValue).commit();
		ESScannerSettings.nativeSetExposureCorrection(exposureValue);
	}

	@Override public void emissivityChanged() {
		final float emissivityValue;

		emissivityValue = mEmissivityView.getEmissivityValue();
		VollutoSettings.getInstance().edit().put("ScannerEmissivityValue", emissivityValue).commit();
		// Reads the view's value a second time rather than using `emissivityValue`. Both reads
		// come from the same view in the same call.
		ESScannerSettings.nativeSetIrSceneEmissivity(mEmissivityView.getEmissivityValue());
	}

	/**
	 * High gain is stored and sent as mode 1. `enabledLowLevel` uses mode 0, matching how `init`
	 * reads `ScannerGainLevel` back.
	 */
	@Override public void enabledHighLevel() {
		VollutoSettings.getInstance().edit().put("ScannerGainLevel", 1).commit();
		ESScannerSettings.nativeSetIrGainMode(1);
	}

	@Override public void enabledLowLevel() {
		VollutoSettings.getInstance().edit().put("ScannerGainLevel", 0).commit();
		ESScannerSettings.nativeSetIrGainMode(0);
	}
}
