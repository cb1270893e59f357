/*
 * Shows an overlay before a scan where the user names a setup, sets scanner options and starts the
 * scan. onCreateView binds the views, and init restores the resolution and the imaging,
 * double-scan and VIS switches from VollutoSettings and pushes each one to the native
 * ESScannerSettings. init also asks a SetupNameGenerator for a suggested name. Changing the
 * resolution, imaging or double scan saves the setting and recomputes the estimated scan duration
 * on a background task; toggleVis saves its setting without recomputing. The resolution switcher
 * hides the toggle buttons and shows a three-option row (onOpen), and choosing an option swaps
 * them back (onClose). Starting a scan passes the name and the template flag to the native
 * application, then finishes the activity 500 ms later.
 */
package com.jallevik.cyclone.field360.fragments.scanner;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESScannerSettings;
import com.mivivan.espresso.framework.ESSystem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.fragments.base.BaseFragment;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.util.AbsTextWatcher;
import com.jallevik.cyclone.field360.util.Converter;
import com.jallevik.cyclone.field360.util.ExtendedAsciiWindowsFileSystemProofFilter;
import com.jallevik.cyclone.field360.util.SetupNameGenerator;
import com.jallevik.cyclone.field360.views.ScannerResolutionSwitcher;
import com.jallevik.cyclone.field360.views.StrokeImageButton;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;

/**
 * The OnNextListener interface lets mResolutionButton call onOpen and onSetCurrentViewMode on this
 * fragment.
 */
public class ScannerOveralyFragment extends BaseFragment implements ScannerResolutionSwitcher.OnNextListener{
    @Bind(R.id.title)
    TextView mTitle;

    @Bind(R.id.setup_name_text)
    EditTextViewWithCallbacks mSetupNameText;
    @Bind(R.id.use_as_template_checkbox)
    CheckBox mUseAsTemplateCheckbox;
    @Bind(R.id.progress_text)
    TextView mProgressText;

    @Bind(R.id.set_scann_resolution_button)
    ScannerResolutionSwitcher mResolutionButton;
    /**
     * The three StrokeImageButtons share one convention: stroked means the option is off, so the
     * enabled value is always the negation of isStrocked().
     */
    @Bind(R.id.image_on_of_button)
    StrokeImageButton mImageOnOfButton;
    @Bind(R.id.double_scann_on_of_button)
    StrokeImageButton mDoubleScannOnOfButton;
    @Bind(R.id.vis_on_of_button)
    StrokeImageButton mVisOnOfButton;
    /**
     * The three options stand for resolution indexes 0, 1 and 2, the same values that are stored
     * under ScannerResolution.
     */
    @Bind(R.id.set_scann_resolution_button01)
    ImageButton mResolutionButton1;
    @Bind(R.id.set_scann_resolution_button02)
    ImageButton mResolutionButton2;
    @Bind(R.id.set_scann_resolution_button03)
    ImageButton mResolutionButton3;
    @Bind(R.id.resolution_selection_layout)
    LinearLayout mResolutionSelectionLayout;

    @Bind(R.id.start_scann_button)
    ImageButton startScanButton;

    private static final String JOB_ID_ARGUMENT = "JobId";

    private String mJobUuid;

    /**
     * The job id travels in the arguments bundle, where onCreateView reads it back.
     */
    public static ScannerOveralyFragment newInstance(String jobId) {
        ScannerOveralyFragment fragment = new ScannerOveralyFragment();


        Bundle b = new Bundle();
        b.putString(JOB_ID_ARGUMENT, jobId);
        fragment.setArguments(b);

        return fragment;
    }

    public ScannerOveralyFragment() {
        // Required empty public constructor
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_scanner_overaly, container, false);
        // Binding must happen before any of the @Bind fields are used further down.
        ButterKnife.bind(this,view);



        // Consumes every touch that reaches the root, so taps on empty overlay space do not fall
        // through to views underneath.
        view.setOnTouchListener((v,event)->{return true;});
        mJobUuid=getArguments().getString(JOB_ID_ARGUMENT,"00000000-0000-0000-0000-000000000000");

        // When the name field gets focus, the template checkbox is revealed. It is animated only
        // if it is not already visible, so later focus changes do not replay the slide.
        mSetupNameText.setOnFocusChangeListener((v,hasFocus)->{
            if(hasFocus )
            if(mUseAsTemplateCheckbox.getVisibility()!= View.VISIBLE){
                // The checkbox slides from one line height above its place down to its place. For
                // example, with a line height of 40 px it starts at y = -40 and ends at 0.
                TranslateAnimation animate = new TranslateAnimation(0,0,mUseAsTemplateCheckbox.getLineHeight()*-1, 0);
                animate.setDuration(500);
                mUseAsTemplateCheckbox.setVisibility(View.VISIBLE);
                mUseAsTemplateCheckbox.startAnimation(animate);
            }
        });
        mSetupNameText.setFilters(ExtendedAsciiWindowsFileSystemProofFilter.getFiltersForSetupName());

        // The start button is enabled only while the name is non-empty. An empty field disables it
        // again.
        mSetupNameText.addTextChangedListener(new AbsTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                startScanButton.setEnabled(s.length()>0);
            }
        });

        // init runs after the text watcher is attached, so a name filled in by the generator also
        // enables the start button.
        init(view);

        // The callback is registered once the field is bound. It is removed in onDestroy.
        registerEditTextViewCallback();
        return view;
    }

    @Override
    public void onDestroy() {
        unregisterEditTextViewCallback();
        super.onDestroy();
    }

    private void init(View view) {
        // The resolution defaults to 0 when nothing has been saved. A stored value outside 0 to 2
        // highlights no option.
        int resolution =VollutoSettings.getInstance().getInt("ScannerResolution",0);
        mResolutionButton.setOnClickListener(this);
        mResolutionButton.setCurrentViewMode(resolution);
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


        // The defaults are imaging on, double scan off and VIS on. Each button's stroke and the
        // native setting are both set from the same value, so the UI and the scanner start out
        // matching.
        boolean isImagingEnabled = VollutoSettings.getInstance().getBoolean("ScannerEnableImaging",true);
        mImageOnOfButton.setStroked(!isImagingEnabled);
        ESScannerSettings.nativeSetEnableImaging(isImagingEnabled);

        boolean isDoubleSanningEnabled = VollutoSettings.getInstance().getBoolean("ScannerEnableDoubleScann",false);
        mDoubleScannOnOfButton.setStroked(!isDoubleSanningEnabled);
        ESScannerSettings.nativeSetEnableDoubleScan(isDoubleSanningEnabled);

        boolean isVisEnabled = VollutoSettings.getInstance().getBoolean("ScannerEnableVis",true);
        mVisOnOfButton.setStroked(!isVisEnabled);
        ESScannerSettings.nativeSetEnableVIS(isVisEnabled);
        final SetupNameGenerator gen = new SetupNameGenerator();
        // A suggested name is applied only if it is non-empty and the user is not editing the
        // field, so typed text is never overwritten. The cursor is then moved to the end.
        gen.fetchNextFromTemplate().subscribe(s->{
            if(!TextUtils.isEmpty(s) && !mSetupNameText.hasFocus()){
                mSetupNameText.setText(s);
                mSetupNameText.setSelection(s.length());
            }
        });

        // The estimate is requested only after all native settings have been pushed, so it
        // reflects them.
        updateProgressText();

        setupBackButton(view);
        // When the device lacks the "VIS" feature, the VIS toggle is removed from the row.
        if(!ESSystem.nativeCheckDeviceHasFeature("VIS")){
            hideVisButtonForLT();
        }
    }

    private void updateProgressText() {
        // A new task is created on every call because an AsyncTask instance can be executed only
        // once.
        new CalculateScanningTimeAsyncTask().execute();
    }

    @Override
    public void setEnterSharedElementCallback(SharedElementCallback callback) {
        super.setEnterSharedElementCallback(callback);
    }

    private String calculateTime(int time){
        return Converter.secondsToMinutesSeconds(time);
    }


    private class FetchDefaultNameFromScannerTask extends AsyncTask<Void,Integer,String>{

        @Override
        protected String doInBackground(Void... params) {
            return ESSystem.nativeNextSetupNameFromTemplateInCurrentJob();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(!mSetupNameText.hasFocus() && s.length()>0){
                mSetupNameText.setText(s);
            }
        }
    }
    /**
     * Calls the native duration estimate off the main thread. onPostExecute then writes the
     * formatted seconds to mProgressText on the UI thread.
     */
    private class CalculateScanningTimeAsyncTask extends AsyncTask<Void,Void,Integer>{
        @Override
        protected Integer doInBackground(Void... params) {
            return ESScannerSettings.nativeGetEstimatedScanDuration();
        }

        @Override
        protected void onPostExecute(Integer seconds) {
            super.onPostExecute(seconds);
            mProgressText.setText(calculateTime(seconds));
        }
    }

    /**
     * An empty field is returned as null rather than as an empty string.
     */
    private String getSetupName(){
        if(TextUtils.isEmpty(mSetupNameText.getText())){
            return null;
        }else{
            return mSetupNameText.getText().toString();
        }
    }


    @OnClick(R.id.start_scann_button)
    public void startScan(View view){
        // Disabling the button first keeps a second tap from starting another scan during the 500
        // ms before the activity closes.
        startScanButton.setEnabled(false);
        final String name=getSetupName();
        boolean asTemplate=false;
        // The template flag counts only while the checkbox is visible. A checked box that was
        // never revealed yields false.
        if(mUseAsTemplateCheckbox.getVisibility()==View.VISIBLE && mUseAsTemplateCheckbox.isChecked()){
            asTemplate=true;
        }
        if(asTemplate)
            VollutoSettings.getInstance().edit().put("SettingsLastSetupName",name).commit();

        ESApplication.nativeApplicationStartScan(name,asTemplate);

        // Closes through the clicked view's handler after 500 ms. close guards against the
        // activity already being gone.
        view.postDelayed(()-> close(),500);
    }



    @OnClick(R.id.image_on_of_button)
    public void toggleImage(StrokeImageButton button){
        // The button is flipped first and its new state is read afterwards. For example, a stroked
        // (off) button becomes unstroked, so true is saved and sent to the native layer.
        button.toggleButtonEnabledState();
        VollutoSettings.getInstance().edit().put("ScannerEnableImaging",!button.isStrocked()).commit();
        ESScannerSettings.nativeSetEnableImaging(!button.isStrocked());
        updateProgressText();
    }

    @OnClick(R.id.double_scann_on_of_button)
    public void toggleDoubleScann(StrokeImageButton button){
        button.toggleButtonEnabledState();
        VollutoSettings.getInstance().edit().put("ScannerEnableDoubleScann",!button.isStrocked()).commit();
        ESScannerSettings.nativeSetEnableDoubleScan(!button.isStrocked());
        updateProgressText();
    }
    @OnClick(R.id.vis_on_of_button)
    public void toggleVis(StrokeImageButton button){
        button.toggleButtonEnabledState();
        VollutoSettings.getInstance().edit().put("ScannerEnableVis",!button.isStrocked()).commit();
        ESScannerSettings.nativeSetEnableVIS(!button.isStrocked());
    }

    /**
     * Moves close onto the UI thread, so this method can be called from another thread.
     */
    public void onScanProgress(){
        getActivity().runOnUiThread(()->{
            close();
        });
    }

    private void close(){
        // The activity may already be null when this runs late, for example from the delayed post
        // in startScan.
        Activity a=getActivity();
        if (a != null) {
            a.finish();
        }
    }



    @Override
    public void onOpen() {
        mResolutionButton.setVisibility(View.GONE);
        mImageOnOfButton.setVisibility(View.GONE);
        mDoubleScannOnOfButton.setVisibility(View.GONE);
        mVisOnOfButton.setVisibility(View.GONE);
        mResolutionSelectionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSetCurrentViewMode(int code) {
        // Passes the code straight to the native layer without saving it. Saving happens in
        // handleOnResolutionSelected.
        ESScannerSettings.nativeSetFixedScanResolution(code);
    }

    @OnClick(R.id.set_scann_resolution_button01)
    public void onResolution1(){
        handleOnResolutionSelected(0);
    }

    @OnClick(R.id.set_scann_resolution_button02)
    public void onResolution2(){
        handleOnResolutionSelected(1);
    }
    @OnClick(R.id.set_scann_resolution_button03)
    public void onResolution3(){
        handleOnResolutionSelected(2);
    }

    /**
     * Resets all three option backgrounds, then highlights the chosen one. It updates the
     * switcher, saves ScannerResolution, restores the toggle row and recomputes the estimate. For
     * example, onResolution2 passes 1, which highlights mResolutionButton2 and stores 1.
     */
    private void handleOnResolutionSelected(int resolution) {
        deselectAllResolutionOptions();
        switch(resolution){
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
        mResolutionButton.setCurrentViewMode(resolution);
        VollutoSettings.getInstance().edit().put("ScannerResolution",resolution).commit();
        onClose();
        updateProgressText();
    }

    private void deselectAllResolutionOptions(){
        mResolutionButton1.setBackgroundResource(R.drawable.mode_controll_buttons_selected_background);
        mResolutionButton2.setBackgroundResource(R.drawable.mode_controll_buttons_selected_background);
        mResolutionButton3.setBackgroundResource(R.drawable.mode_controll_buttons_selected_background);
    }




    /**
     * Reverses onOpen. The VIS feature is checked again so that VIS stays hidden on devices
     * without it.
     */
    private void onClose() {
        mResolutionButton.setVisibility(View.VISIBLE);
        mImageOnOfButton.setVisibility(View.VISIBLE);
        mDoubleScannOnOfButton.setVisibility(View.VISIBLE);
        if(!ESSystem.nativeCheckDeviceHasFeature("VIS")){
            hideVisButtonForLT();
        }else {
            mVisOnOfButton.setVisibility(View.VISIBLE);
        }
        mResolutionSelectionLayout.setVisibility(View.GONE);
    }


    /**
     * Wires the back button only when doOnSmallScreen runs the runnable. The button may be absent
     * from the layout, hence the null check.
     */
    private void setupBackButton(final View root){
        doOnSmallScreen(new Runnable() {
            @Override
            public void run() {
                View v = root.findViewById(R.id.back_button);
                if (v != null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Activity a=getActivity();
                            if (a != null) {
                                a.onBackPressed();
                            }
                        }
                    });
                }
            }
        });
    }
    /**
     * When the name text is set to empty, the duration estimate is recalculated.
     */
    private EditTextViewWithCallbacks.EditTextViewCallback editTextViewCallback = new EditTextViewWithCallbacks.EditTextViewCallback() {
        @Override
        public void onSetText(CharSequence text) {
            if(TextUtils.isEmpty(text)){
                CalculateScanningTimeAsyncTask task = new CalculateScanningTimeAsyncTask();
                task.execute();
            }
        }
    };
    private void registerEditTextViewCallback(){
        if(mSetupNameText!=null){
            mSetupNameText.register(editTextViewCallback);
        }

    }
    private void unregisterEditTextViewCallback(){
        if(mSetupNameText!=null){
            mSetupNameText.unregister(editTextViewCallback);
        }

    }

    /**
     * Removes the VIS toggle and zeroes all margins on the double-scan button. The cast requires
     * that button's parent to be a LinearLayout.
     */
    private void hideVisButtonForLT(){
        mVisOnOfButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDoubleScannOnOfButton.getLayoutParams();
        params.setMargins(0,0,0,0);
        mDoubleScannOnOfButton.setLayoutParams(params);
    }
}
