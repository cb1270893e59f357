/*
 * Offers an exposure correction picker as a seek bar whose progress 0 to 10 stands for -5 to +5,
 * with a label showing the signed value. The starting value comes from the scanner settings, the
 * label follows every progress change, and the listener hears only about finished drags that moved
 * the bar.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivivan.espresso.framework.ESScannerSettings;
import com.jallevik.cyclone.field360.R;

public class ExposureView extends LinearLayout {

    @Bind(R.id.ev_seek_bar) SeekBar mEVSeekBar;
    @Bind(R.id.exposure_value) TextView mExposureValue;

    /**
     * A no-op default is assigned in init, so the seek bar callback can call it without a null
     * check.
     */
    private OnExposureListener mListener;

    public ExposureView(Context context) {
        super(context);
        init();
    }

    public ExposureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExposureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ExposureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_exposure, this);
        ButterKnife.bind(this, this);

        int initExposure = ESScannerSettings.nativeGetStandaloneExposureCorrection();

        // Seek bar range 0..10 maps to exposure -5..+5
        mEVSeekBar.setMax(10);
        // For example, a stored correction of -2 becomes progress 3, and 0 sits in the middle at
        // progress 5.
        mEVSeekBar.setProgress(initExposure + 5);
        mEVSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setExposureValueString(progress - 5);
            }
        });
        // The label is set directly here because the setProgress call above ran before the change
        // listener was attached.
        setExposureValueString(initExposure);

        mListener = () -> { /* NoOp */ };
    }

    public void setExposureValue(int value) {
        setExposureValueString(value);
        // The label is written first; if the progress actually changes, onProgressChanged rewrites
        // the label from it, and no touch happened, so the listener is not notified.
        mEVSeekBar.setProgress(value + 5);
    }

    private void setExposureValueString(int exposure) {
        StringBuffer buffer = new StringBuffer();
        // Positive values get an explicit plus sign, so 3 shows "+3", while 0 shows "0" and -2
        // shows "-2" from the number itself.
        if (exposure > 0) {
            buffer.append("+");
        }
        buffer.append(exposure);
        mExposureValue.setText(buffer.toString());
    }

    public int getExposureValue() {
        return mEVSeekBar.getProgress() - 5;
    }

    public void setListener(OnExposureListener listener) {
        mListener = listener;
    }

    public interface OnExposureListener {
        void exposureChanged();
    }

    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        private int mInitial;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            setExposureValueString(progress - 5);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mInitial = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Dragging from 5 to 7 and back to 5 reports nothing, while ending on 7 calls
            // exposureChanged once.
            if (seekBar.getProgress() != mInitial) {
                mListener.exposureChanged();
            }
        }
    }
}
