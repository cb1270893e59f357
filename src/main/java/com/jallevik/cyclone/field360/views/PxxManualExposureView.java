/*
 * Lets the user switch manual scanner exposure on or off and enter its value, saving the switch
 * under ScannerManualExposureOn and the value under ScannerEVValue. init binds the views, restores
 * both settings and installs a text watcher that parses each edit, clamps it to 1 through 800,
 * saves it and reports it. Checkbox clicks save the switch, enable or disable the number field and
 * tell the listener on or off. setListener reports the current state to a newly set listener right
 * away.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

public class PxxManualExposureView extends LinearLayout {

    @Bind(R.id.manual_exposure_checkbox)
    protected AnimatedCheckBox mManualExposureCheckBox;

    @Bind(R.id.manual_exposure_value)
    protected EditText mExposureValueTextView;

    /**
     * Last accepted value, back within 1 to 800 once each update finishes; the text watcher, the
     * checkbox handler and setListener all read it.
     */
    private int mManualExposureValue;

    public interface OnExposureChangedListener {
        void manualExposureOn(int value);

        void manualExposureOff();
    }

    ;

    private OnExposureChangedListener mListener;

    public PxxManualExposureView(Context context) {
        super(context);
        init();
    }

    public PxxManualExposureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PxxManualExposureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PxxManualExposureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_pxx_manual_exposure, this);
        ButterKnife.bind(this, this);

        mListener = new OnExposureChangedListener() {
            @Override
            public void manualExposureOn(int value) {

            }

            @Override
            public void manualExposureOff() {

            }
        };


        boolean checked = VollutoSettings.getInstance().getBoolean("ScannerManualExposureOn", false);
        mManualExposureCheckBox.setChecked(checked);

        mManualExposureValue = VollutoSettings.getInstance().getInt("ScannerEVValue", 100);

        // A saved value outside the range, such as 0 or 1000, is clamped here to 1 or 800, but it
        // is not written back until the next edit.
        mManualExposureValue = cropExposureValue(mManualExposureValue);

        // The restored text is set before the watcher is attached below, so loading the saved
        // value triggers no save or callback.
        mExposureValueTextView.setText(Integer.toString(mManualExposureValue));
        mExposureValueTextView.setEnabled(checked);

        mExposureValueTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field is ignored, so the last valid value stays in effect and
                // stored.
                if (s != null && !s.toString().isEmpty()) {
                    try {
                        mManualExposureValue = Integer.parseInt(s.toString());

                        int cv = cropExposureValue(mManualExposureValue);
                        // Writing the clamped text re-enters this method. For input 900 the nested
                        // pass parses 800, finds it in range, then saves and reports 800. This
                        // pass then saves and reports 800 again.
                        if (cv != mManualExposureValue) {
                            mManualExposureValue = cv;
                            mExposureValueTextView.setText(Integer.toString(mManualExposureValue));
                        }

                        VollutoSettings.getInstance().edit()
                                .put("ScannerEVValue", mManualExposureValue)
                                .commit();

                        if (mListener != null) {
                            mListener.manualExposureOn(mManualExposureValue);
                        }
                    } catch (Exception e) {
                        // Text that does not parse, such as a lone minus sign or a number too
                        // large for int, lands here with mManualExposureValue unchanged. Clearing
                        // the text re-enters the watcher with empty text, which is skipped.
                        mExposureValueTextView.setText("");
                    }
                }
            }
        });
    }


    @OnClick(R.id.manual_exposure_checkbox)
    public void onManualExposureCheckBoxClick() {
        boolean checked = mManualExposureCheckBox.isChecked();

        VollutoSettings.getInstance().edit()
                .put("ScannerManualExposureOn", checked)
                .commit();

        mExposureValueTextView.setEnabled(checked);

        if (mListener != null) {
            if (checked) {
                mListener.manualExposureOn(mManualExposureValue);
            } else {
                mListener.manualExposureOff();
            }
        }
    }

    public void setListener(OnExposureChangedListener listener) {
        mListener = listener;

        boolean checked = mManualExposureCheckBox.isChecked();

        if (mListener != null) {
            if (checked) {
                mListener.manualExposureOn(mManualExposureValue);
            } else {
                mListener.manualExposureOff();
            }
        }
    }

    /**
     * Clamps into 1 to 800: -3 gives 1, 950 gives 800, and 400 is returned unchanged.
     */
    private int cropExposureValue(int value) {

        if (value < 1) {
            return 1;
        } else if (value > 800) {
            return 800;
        }
        return value;
    }

}
