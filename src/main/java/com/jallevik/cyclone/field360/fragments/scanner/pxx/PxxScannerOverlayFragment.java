/*
 * Drives the pre-scan settings overlay for the connected scanner. The device name selects which
 * range, sensitivity and quality controls appear, and the imaging, HDR and double-scan switches
 * are restored from stored settings. The fragment listens to every option view: each callback
 * writes one native scanner setting and then runs a background task that fetches the estimated
 * scan duration into the progress text. Starting a scan validates the setup name, optionally saves
 * it as a template, calls the native start and then finishes the host activity.
 */
package com.jallevik.cyclone.field360.fragments.scanner.pxx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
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
import com.jallevik.cyclone.field360.events.dialogs.DisplayInfoOkAlertDialogEvent;
import com.jallevik.cyclone.field360.fragments.base.BaseFragment;
import com.jallevik.cyclone.field360.model.PxxScanResolution;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.util.AbsTextWatcher;
import com.jallevik.cyclone.field360.util.Converter;
import com.jallevik.cyclone.field360.util.ExtendedAsciiWindowsFileSystemProofFilter;
import com.jallevik.cyclone.field360.util.SetupNameGenerator;
import com.jallevik.cyclone.field360.views.PxxImageResolutionToggleView;
import com.jallevik.cyclone.field360.views.PxxManualExposureView;
import com.jallevik.cyclone.field360.views.PxxMaxRangeToggleView;
import com.jallevik.cyclone.field360.views.PxxQualityView;
import com.jallevik.cyclone.field360.views.PxxScanResolutionView;
import com.jallevik.cyclone.field360.views.PxxSensitivityToggleView;
import com.jallevik.cyclone.field360.views.PxxWhiteBalanceView;
import com.jallevik.cyclone.field360.views.ShowAllView;
import com.jallevik.cyclone.field360.views.StrokeImageButton;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;

import org.greenrobot.eventbus.EventBus;

public class PxxScannerOverlayFragment extends BaseFragment implements
        ShowAllView.OnShowAllClicked, PxxMaxRangeToggleView.OnRangeChangedListener,
        PxxSensitivityToggleView.OnSensitivityChangedListener,
        PxxScanResolutionView.OnResolutionChangeListener, PxxQualityView.OnQualityChangeListener,
        PxxImageResolutionToggleView.OnImageResolutionChangedListener,
        PxxManualExposureView.OnExposureChangedListener,
        PxxWhiteBalanceView.OnWhiteBalanceChangeListener {

    private static final String TAG = "PxxScannerOverlayFragment";

    /**
     * Key under which newInstance stores the job id and onCreateView reads it back.
     */
    private static final String JOB_ID_ARGUMENT = "JobId";

    @Bind(R.id.scroll_view)
    ScrollView mScrollView;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.setup_name_text)
    EditTextViewWithCallbacks mSetupNameText;
    @Bind(R.id.use_as_template_checkbox)
    CheckBox mUseAsTemplateCheckbox;
    @Bind(R.id.progress_text)
    TextView mProgressText;
    @Bind(R.id.start_scann_button)
    ImageButton startScanButton;
    @Bind(R.id.show_all_view)
    ShowAllView mShowAllView;
    @Bind(R.id.image_on_of_button)
    StrokeImageButton mImageOnOfButton;
    @Bind(R.id.hdr_ldr_button)
    StrokeImageButton mHdrLdrButton;
    @Bind(R.id.double_scann_on_of_button)
    StrokeImageButton mDoubleScannOnOfButton;
    @Bind(R.id.more_options_layout)
    LinearLayout mMoreOptionsLayout;
    @Bind(R.id.max_range_view)
    PxxMaxRangeToggleView mMaxRangeView;
    @Bind(R.id.sensitivity_view)
    PxxSensitivityToggleView mSensitivityView;
    @Bind(R.id.resolution_view)
    PxxScanResolutionView mResolutionView;
    @Bind(R.id.quality_view)
    PxxQualityView mQualityView;
    @Bind(R.id.image_section_title)
    RelativeLayout mImageSectionTitle;
    @Bind(R.id.image_resolution_view)
    PxxImageResolutionToggleView mImageResolutionView;
    @Bind(R.id.manual_exposure_view)
    PxxManualExposureView mManualExposureView;
    @Bind(R.id.white_balance_view)
    PxxWhiteBalanceView mWhiteBalanceView;


    private boolean mShowingAll;
    private String mJobUuid;
    /**
     * Connected scanner's name, read once in init. The checks in init and resolutionChanged
     * compare it with fixed model strings to pick the controls.
     */
    private String mSubDeviceName;

    /**
     * Passing the job id through the arguments Bundle is how onCreateView receives it; a
     * Fragment's arguments are restored when the system recreates the fragment.
     */
    public static PxxScannerOverlayFragment newInstance(String jobId) {
        PxxScannerOverlayFragment fragment = new PxxScannerOverlayFragment();
        Bundle extras = new Bundle();
        extras.putString(JOB_ID_ARGUMENT, jobId);
        fragment.setArguments(extras);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.fragment_pxx_scanner_overaly, container, false);

        // Must come before any use of the bound fields below, which are all null until binding.
        ButterKnife.bind(this, root);

        // Returning true consumes every touch on the overlay root, so touches on empty parts of
        // the overlay do not reach views behind it.
        root.setOnTouchListener((v, event) -> true);

        Bundle extras = getArguments();
        mJobUuid = extras.getString(JOB_ID_ARGUMENT, "00000000-0000-0000-0000-000000000000");

        // The checkbox is revealed only on the first focus: once it is visible the condition
        // fails, and nothing in this fragment hides it again. Its visibility later decides in
        // startScan whether the template choice counts.
        mSetupNameText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && mUseAsTemplateCheckbox.getVisibility() != View.VISIBLE) {
                // Reveal the "Use as template" view

                TranslateAnimation anim = new TranslateAnimation(0, 0, mUseAsTemplateCheckbox.getLineHeight() * -1, 0);
                // The slide starts one text line above the final position. For example, with a 40
                // px line height the checkbox moves from y −40 to 0 over half a second.
                anim.setDuration(500);
                mUseAsTemplateCheckbox.setVisibility(View.VISIBLE);
                mUseAsTemplateCheckbox.startAnimation(anim);
            }
        });


        // init relies on the fields bound above. The callback registered next is removed in
        // onDestroy.
        init(root);
        registerEditTextViewCallback();
        return root;
    }

    @Override
    public void onDestroy() {
        // Removes the same callback object that onCreateView registered.
        unregisterEditTextViewCallback();
        super.onDestroy();
    }

    private void init(View view) {
        // The filters restrict the characters that can be typed. startScan still checks the whole
        // name with isSetupNameValid.
        mSetupNameText.setFilters(ExtendedAsciiWindowsFileSystemProofFilter.getFiltersForSetupName());

        // Enables the start button only while the name has text. The watcher also fires when the
        // default name is filled in further down, so a non-empty generated name enables the
        // button.
        mSetupNameText.addTextChangedListener(new AbsTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = s.length() > 0;
                startScanButton.setEnabled(hasText);
            }
        });

        setupBackButton(view);
            mShowAllView.setListener(this);

        mSubDeviceName = ESApplication.nativeApplicationGetConnectedDeviceName();


        // The subtype is set before getRange is read below for the sensitivity and resolution
        // views.
        mMaxRangeView.setScannerSubType(mSubDeviceName);

        // Only P40 and P50 get a selectable max range. For every other model the view is hidden
        // and has no listener, so enabled120, enabled270, enabled570 and enabled1000 can be
        // reached only on those two models.
        if ("ScanStationP40".equals(mSubDeviceName) || "ScanStationP50".equals(mSubDeviceName)) {
            mMaxRangeView.setListener(this);
        } else {
            mMaxRangeView.setVisibility(View.GONE);
        }

        mResolutionView.setListener(this);

        // Per-model controls: P20 hides sensitivity and feeds the quality view the current
        // resolution. P30 and P16 hide both sensitivity and quality. Any other model shows
        // sensitivity, seeded with the current range and resolution, and hides quality.
        if ("ScanStationP20".equals(mSubDeviceName)) {
            mSensitivityView.setVisibility(View.GONE);

            mQualityView.setListener(this);
            mQualityView.setResolution(mResolutionView.getResolution());
        } else if ("ScanStationP30".equals(mSubDeviceName) || "ScanStationP16".equals(mSubDeviceName)) {
            mSensitivityView.setVisibility(View.GONE);
            mSensitivityView.setListener(this);
            mQualityView.setVisibility(View.GONE);
        } else {
            mSensitivityView.setListener(this);
            mSensitivityView.setMaxRange(mMaxRangeView.getRange());
            mSensitivityView.setScanResolution(mResolutionView.getResolution());

            mSensitivityView.setListener(this);
            mQualityView.setVisibility(View.GONE);
        }

        // Syncs the resolution slider with the current max range, as each max-range callback does
        // when the range changes.
        mResolutionView.setSlider(mMaxRangeView.getRange());

        mImageResolutionView.setListener(this);
        mManualExposureView.setListener(this);
        mWhiteBalanceView.setListener(this);

        // Each switch follows the chain stored flag → button → native setting, so the UI and the
        // native side agree at start. A stroked button means off: a stored "ScannerEnableHDR" of
        // false makes the button stroked and turns HDR off natively.
        boolean enableImaging = VollutoSettings.getInstance().getBoolean("ScannerEnableImaging", false);
        mImageOnOfButton.setStroked(!enableImaging);
        ESScannerSettings.nativeSetEnableImaging(enableImaging);

        boolean enableHdr = VollutoSettings.getInstance().getBoolean("ScannerEnableHDR", false);
        mHdrLdrButton.setStroked(!enableHdr);
        ESScannerSettings.nativeSetEnableHDR(enableHdr);

        boolean enableDoubleScan = VollutoSettings.getInstance().getBoolean("ScannerEnableDoubleScann", false);
        mDoubleScannOnOfButton.setStroked(!enableDoubleScan);
        ESScannerSettings.nativeSetEnableDoubleScan(enableDoubleScan);

        // Default name
        SetupNameGenerator setupNameGenerator = new SetupNameGenerator();

        // The generated name fills the field only when it is non-empty and the user has not
        // focused the field, so typing in progress is never overwritten. The cursor is placed
        // after the last character.
        setupNameGenerator.fetchNextFromTemplate()
                .subscribe(defaultSetupNameWithCount -> {
                    if (!TextUtils.isEmpty(defaultSetupNameWithCount) && !mSetupNameText.hasFocus()) {
                        mSetupNameText.setText(defaultSetupNameWithCount);
                        mSetupNameText.setSelection(defaultSetupNameWithCount.length());
                    }
                });

        // Depends on the stroked state of mImageOnOfButton set just above.
        enableImagingOptions();

        // First duration estimate, using the initial settings applied above.
        updateProgressText();
    }

    private void updateProgressText() {
        // Every settings callback ends here. Each call starts a new task that queries the native
        // estimate off the UI thread and writes it in onPostExecute.
        new CalculateScanningTimeAsyncTask().execute();
    }


    private String calculateTime(int estimatedTimeInSeconds) {
        return Converter.secondsToMinutesSeconds(estimatedTimeInSeconds);
    }

    /**
     * An empty field becomes null. startScan then skips name validation and passes null to the
     * native start.
     */
    private String getSetupName() {
        if (TextUtils.isEmpty(mSetupNameText.getText())) {
            return null;
        }

        return mSetupNameText.getText().toString();
    }

    @OnClick(R.id.start_scann_button)
    public void startScan(View v) {
        // The button is disabled first. On the invalid-name return it stays disabled until the
        // name text changes and the watcher from init re-enables it.
        startScanButton.setEnabled(false);

        String setupName = getSetupName();

        // Only a non-empty name is validated. A failure posts an alert event on the default
        // EventBus and returns without starting the scan.
        if (!TextUtils.isEmpty(setupName) && !ExtendedAsciiWindowsFileSystemProofFilter.isSetupNameValid(setupName)) {
            EventBus.getDefault().post(new DisplayInfoOkAlertDialogEvent(
                    R.string.string_edit_setup_invalide_name_title,
                    R.string.string_edit_setup_invalide_name_message));
            return;
        }

        // The template choice counts only if the checkbox was revealed by focusing the name field
        // and is checked. A checked box that is still hidden is ignored.
        boolean useAsTemplate = (mUseAsTemplateCheckbox.getVisibility() == View.VISIBLE) && mUseAsTemplateCheckbox.isChecked();

        // The name is stored before the native start call.
        if(useAsTemplate)
            VollutoSettings.getInstance().edit().put("SettingsLastSetupName", setupName).commit();

        ESApplication.nativeApplicationStartScan(setupName, useAsTemplate);

        // close runs 500 ms later and rechecks getActivity, since the fragment may no longer be
        // attached by then.
        v.postDelayed(this::close, 500);
    }

    public void onScanProgress() {
        // close is run through runOnUiThread, so this method can be called from a thread other
        // than the UI thread.
        getActivity().runOnUiThread(this::close);

    }

    private void close() {
        // getActivity returns null once the fragment is detached; finishing is then skipped.
        Activity activity = getActivity();

        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void enabledNormal() {
        // Sensitivity is sent as 0 for normal and 1 for high.
        ESScannerSettings.nativeSetSensitivity(0);
        updateProgressText();
    }

    @Override
    public void enabledHigh() {
        ESScannerSettings.nativeSetSensitivity(1);
        updateProgressText();
    }

    @Override
    public void resolutionChanged(int resolution) {
        // Only P20 shows the quality view, so only P20 forwards resolution to it. The views get
        // the value as a PxxScanResolution, while native gets the raw int.
        if ("ScanStationP20".equals(mSubDeviceName)) {
            mQualityView.setResolution(PxxScanResolution.fromInt(resolution));
        }

        ESScannerSettings.nativeSetDynamicScanResolution(resolution);

        // The sensitivity view is updated only while it is shown.
        if(mSensitivityView.getVisibility() != View.GONE) {
            mSensitivityView.setScanResolution(PxxScanResolution.fromInt(resolution));
        }

        updateProgressText();
    }

    @Override
    public void enabled120() {
        // Each max-range callback updates the resolution slider, the native max range and, if
        // shown, the sensitivity view, then refreshes the estimate.
        mResolutionView.setSlider(120);

        ESScannerSettings.nativeSetMaxRange(120);

        if(mSensitivityView.getVisibility() != View.GONE) {
            mSensitivityView.setMaxRange(120);
        }

        updateProgressText();
    }

    @Override
    public void enabled270() {
        mResolutionView.setSlider(270);

        ESScannerSettings.nativeSetMaxRange(270);

        if(mSensitivityView.getVisibility() != View.GONE) {
            mSensitivityView.setMaxRange(270);
        }
        updateProgressText();
    }

    @Override
    public void enabled570() {
        mResolutionView.setSlider(570);

        // The resolution is read after setSlider, so the value sent natively is the one the view
        // holds after the range change. Only the 570 and 1000 ranges resend it.
        ESScannerSettings.nativeSetDynamicScanResolution(mResolutionView.getResolution().toInt());
        ESScannerSettings.nativeSetMaxRange(570);

        if(mSensitivityView.getVisibility() != View.GONE) {
            mSensitivityView.setMaxRange(570);
        }
        updateProgressText();
    }

    @Override
    public void enabled1000() {
        mResolutionView.setSlider(1000);

        ESScannerSettings.nativeSetDynamicScanResolution(mResolutionView.getResolution().toInt());
        ESScannerSettings.nativeSetMaxRange(1000);

        if(mSensitivityView.getVisibility() != View.GONE) {
            mSensitivityView.setMaxRange(1000);
        }
        updateProgressText();
    }

    @Override
    public void enabled640() {
        // Picture resolution is sent as 640, 960 or 1920, one callback per value.
        ESScannerSettings.nativeSetPictureResolution(640);
        updateProgressText();
    }

    @Override
    public void enabled960() {
        ESScannerSettings.nativeSetPictureResolution(960);
        updateProgressText();
    }

    @Override
    public void enabled1920() {
        ESScannerSettings.nativeSetPictureResolution(1920);
        updateProgressText();
    }

    @Override
    public void manualExposureOn(int exposureTime) {
        // Auto exposure is turned off before the manual time is sent. manualExposureOff only
        // re-enables auto exposure and sends no time.
        ESScannerSettings.nativeSetEnableAutoExposure(false);
        ESScannerSettings.nativeSetManualExposureTimeMs(exposureTime);
        updateProgressText();
    }

    @Override
    public void manualExposureOff() {
        ESScannerSettings.nativeSetEnableAutoExposure(true);
        updateProgressText();
    }

    @Override
    public void onWhiteBalanceChangeListener(int kelvin) {
        ESScannerSettings.nativeSetWhiteBalance(kelvin);
        updateProgressText();
    }

    @Override
    public void qualityChanged(int quality_filter) {
        // The view's value is shifted down by one before it is sent, so 3 becomes 2 and 1 becomes
        // 0.
        ESScannerSettings.nativeSetScanQuality(quality_filter - 1);
        updateProgressText();
    }

    @Override
    public void showAll(boolean showAll) {
        // The scroll is posted so it runs after the visibility change has been laid out. Showing
        // the options scrolls to the bottom; hiding them scrolls to the top.
        if (showAll) {
            mMoreOptionsLayout.setVisibility(View.VISIBLE);

            mScrollView.post(() -> mScrollView.fullScroll(ScrollView.FOCUS_DOWN));
        } else {
            mMoreOptionsLayout.setVisibility(View.GONE);

            mScrollView.post(() -> mScrollView.fullScroll(ScrollView.FOCUS_UP));
        }

        mShowingAll = showAll;
    }

    @OnClick(R.id.image_on_of_button)
    public void toggleImage(StrokeImageButton btn) {
        // The button is toggled first and its new state read back, with not stroked meaning on.
        // For example, stroked (off) → toggle → isStrocked false → stores true and enables native
        // imaging. enableImagingOptions then shows or hides the imaging views to match.
        btn.toggleButtonEnabledState();
        VollutoSettings.getInstance().edit().put("ScannerEnableImaging", !btn.isStrocked()).commit();
        ESScannerSettings.nativeSetEnableImaging(!btn.isStrocked());
        enableImagingOptions();
        updateProgressText();
    }

    @OnClick(R.id.hdr_ldr_button)
    public void onHdrLdrViewChanged() {
        // Same toggle, store, native sequence as toggleImage. enableImagingOptions is re-run,
        // although it depends only on the imaging button.
        mHdrLdrButton.toggleButtonEnabledState();
        VollutoSettings.getInstance().edit().put("ScannerEnableHDR", !mHdrLdrButton.isStrocked()).commit();
        ESScannerSettings.nativeSetEnableHDR(!mHdrLdrButton.isStrocked());
        enableImagingOptions();
        updateProgressText();
    }

    @OnClick(R.id.double_scann_on_of_button)
    public void toggleDoubleScann(StrokeImageButton btn) {
        // Same toggle pattern. No views depend on double scan, so only the stored flag and native
        // setting change.
        btn.toggleButtonEnabledState();
        VollutoSettings.getInstance().edit().put("ScannerEnableDoubleScann", !btn.isStrocked()).commit();
        ESScannerSettings.nativeSetEnableDoubleScan(!btn.isStrocked());
        updateProgressText();
    }

    @Override
    public void setEnterSharedElementCallback(SharedElementCallback callback) {
        super.setEnterSharedElementCallback(callback);
    }

    private void setupBackButton(View view) {
        doOnSmallScreen(() -> {
            // findViewById may return null, so the listener is attached only if back_button
            // exists. A click forwards to the activity's back handling while it is still attached.
            View backBtn = (View) view.findViewById(R.id.back_button);

            if (backBtn != null) {
                backBtn.setOnClickListener(v -> {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                });
            }
        });
    }

    private void registerEditTextViewCallback() {
        if (mSetupNameText != null) {
            mSetupNameText.register(editTextViewCallback);
        }
    }

    private void unregisterEditTextViewCallback() {
        if (mSetupNameText != null) {
            mSetupNameText.unregister(editTextViewCallback);
        }
    }

    private void enableImagingOptions() {
        // Imaging is on when its button is not stroked. The HDR button is usable only then, and
        // the section title plus the three imaging option views are shown or hidden together.
        boolean isImageOn = !mImageOnOfButton.isStrocked();

        mHdrLdrButton.setEnabled(isImageOn);

        if (isImageOn) {
            mImageSectionTitle.setVisibility(View.VISIBLE);
            mImageResolutionView.setVisibility(View.VISIBLE);
            mManualExposureView.setVisibility(View.VISIBLE);
            mWhiteBalanceView.setVisibility(View.VISIBLE);
        } else {
            mImageSectionTitle.setVisibility(View.GONE);
            mImageResolutionView.setVisibility(View.GONE);
            mManualExposureView.setVisibility(View.GONE);
            mWhiteBalanceView.setVisibility(View.GONE);
        }
    }

    private class FetchDefaultNameFromScannerTask extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... voids) {
            return ESSystem.nativeNextSetupNameFromTemplateInCurrentJob();
        }

        @Override
        protected void onPostExecute(String defaultSetupName) {
            super.onPostExecute(defaultSetupName);

            if (!mSetupNameText.hasFocus() && defaultSetupName.length() > 0) {
                mSetupNameText.setText(defaultSetupName);
            }
        }
    }

    private class CalculateScanningTimeAsyncTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            // Runs the native estimate off the UI thread. onPostExecute runs on the UI thread and
            // formats the seconds with Converter.secondsToMinutesSeconds before setting the
            // progress text.
            return ESScannerSettings.nativeGetEstimatedScanDuration();
        }

        @Override
        protected void onPostExecute(Integer estimatedSeconds) {
            super.onPostExecute(estimatedSeconds);
            mProgressText.setText(calculateTime(estimatedSeconds));
        }
    }
}
