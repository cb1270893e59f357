/*
 * A two-button toggle between normal and high sensitivity, stored as 0 or 1 under
 * "ScannerSensitivity". init restores the choice, treating 0 as normal and any other value as
 * high. Each enable method highlights its button, updates the flag, notifies the listener and
 * saves the value. setMaxRange and setScanResolution each feed updateSensitivity. Once both are
 * known, certain combinations force normal sensitivity and disable the high button.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.PxxScanResolution;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;

public class PxxSensitivityToggleView extends LinearLayout {

    private OnSensitivityChangedListener mListener;
    @Bind(R.id.normal_sensitivity_button)
    protected Button mNormalSensitivity;
    @Bind(R.id.high_sensitivity_button)
    protected Button mHighSensitivity;
    private int mCurrentMaxRange;
    private PxxScanResolution mCurrentScanResolution;
    /**
     * isHighLevelEnabled returns the negation of this flag. init sets the flag before any caller
     * can read it.
     */
    private boolean mIsNormalSensitivityEnabled;

    public PxxSensitivityToggleView(Context context) {
        super(context);
        init();
    }

    public PxxSensitivityToggleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PxxSensitivityToggleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PxxSensitivityToggleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_pxx_sensitivity, this);
        ButterKnife.bind(this, this);

        // The listener is still null here, so restoring notifies nobody but saves the same value
        // again.
        if (VollutoSettings.getInstance().getInt("ScannerSensitivity", 0) == 0) {
            enableNormalSensitivity();
        } else {
            enableHighSensitivity();
        }

        mListener = new OnSensitivityChangedListener() {
            @Override
            public void enabledNormal() {

            }

            @Override
            public void enabledHigh() {

            }
        };
    }

    @OnClick(R.id.normal_sensitivity_button)
    public void enableNormalSensitivity() {
        this.mNormalSensitivity.setBackgroundResource(R.drawable.action_snackbar_button_pressed);
        this.mHighSensitivity.setBackgroundResource(R.drawable.action_snackbar_button_disabled);
        mIsNormalSensitivityEnabled = true;
        if (mListener != null) {
            mListener.enabledNormal();
        }
        VollutoSettings.getInstance().edit().put("ScannerSensitivity", 0).commit();
    }

    @OnClick(R.id.high_sensitivity_button)
    public void enableHighSensitivity() {
        this.mNormalSensitivity.setBackgroundResource(R.drawable.action_snackbar_button_disabled);
        this.mHighSensitivity.setBackgroundResource(R.drawable.action_snackbar_button_pressed);
        mIsNormalSensitivityEnabled = false;
        if (mListener != null) {
            mListener.enabledHigh();
        }
        VollutoSettings.getInstance().edit().put("ScannerSensitivity", 1).commit();
    }

    /**
     * The new listener is not called until the next enable call.
     */
    public void setListener(OnSensitivityChangedListener listener) {
        mListener = listener;
    }

    public boolean isHighLevelEnabled() {
        return !mIsNormalSensitivityEnabled;
    }

    public void setMaxRange(int range) {
        mCurrentMaxRange = range;
        updateSensitivity();
    }

    public void setScanResolution(PxxScanResolution resolution) {
        mCurrentScanResolution = resolution;
        updateSensitivity();
    }

    /**
     * A range of 0 or a null resolution means that input has not arrived yet, so nothing changes.
     * For example, range 1000 with Res1mm6At10m switches high to normal (which notifies and saves
     * 0) and disables the high button, so its clicks stop. If the range then changes to 570, the
     * button is enabled again, but the selection stays normal.
     */
    private void updateSensitivity() {

        if (mCurrentMaxRange == 0 || mCurrentScanResolution == null) {
            return;
        }

        if ((mCurrentMaxRange == 1000 && mCurrentScanResolution == PxxScanResolution.Pxx_ScanResolution_Res1mm6At10m) ||
                (mCurrentMaxRange == 570 && mCurrentScanResolution == PxxScanResolution.Pxx_ScanResolution_Res0mm8At10m)
                ) {
            if (!mIsNormalSensitivityEnabled) {
                enableNormalSensitivity();
            }
            mHighSensitivity.setEnabled(false);
        } else {
            mHighSensitivity.setEnabled(true);
        }

    }

    public interface OnSensitivityChangedListener {
        void enabledNormal();

        void enabledHigh();
    }
}
