/*
 * A slider for choosing a scan resolution, stored as an int under "ScannerPxxScanningResolution"
 * (default 1). The label shows the name of the PxxScanResolution that fromInt gives for that int.
 * How slider positions map to resolution ints depends on the range passed to setSlider. For 570
 * and 1000 the slider is shortened and offset by 3, and for any other range a position equals the
 * resolution. Releasing the slider saves the resolution and notifies the listener.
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

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.PxxScanResolution;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;

public class PxxScanResolutionView extends LinearLayout {

    /**
     * These are the highest slider indexes. With the offset of 3, range 570 covers resolutions 3
     * to 6 and range 1000 covers 3 to 5.
     */
    private static final int RESOLUTION_MAX_FOR_570 = 3;
    private static final int RESOLUTION_MAX_FOR_1000 = 2;
    private OnResolutionChangeListener mListener;
    @Bind(R.id.resolution_seek_bar)
    SeekBar mResolutionSeekBar;
    @Bind(R.id.resolution_value)
    TextView mResolutionValue;
    private int mResolution;
    /**
     * Stays 0 until setSlider is called, so the initial mapping in init treats a slider position
     * as the resolution itself.
     */
    private int mRange;

    public PxxScanResolutionView(Context context) {
        super(context);
        init();
    }

    public PxxScanResolutionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PxxScanResolutionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PxxScanResolutionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_pxx_scan_resolution, this);
        ButterKnife.bind(this, this);

        mResolution = VollutoSettings.getInstance().getInt("ScannerPxxScanningResolution", 1);

        mResolutionSeekBar.setMax(6);
        mResolutionSeekBar.setProgress(resolutioToSlider(mResolution));
        mResolutionSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());

        setResolutionValueString(PxxScanResolution.fromInt(mResolution));

        mListener = new OnResolutionChangeListener() {
            @Override
            public void resolutionChanged(int resolution) {

            }
        };
    }

    private void setResolutionValueString(PxxScanResolution resolution) {
        mResolutionValue.setText(resolution.toString());
    }

    /**
     * For example, range 1000 with resolution 1 moves the resolution to 5, and
     * resolutioToSlider(5) gives position 2. Range 570 with resolution 2 also becomes 5. Any other
     * range restores a maximum of 6 and keeps the resolution. A forced change here is neither
     * saved nor reported to the listener.
     */
    public void setSlider(int range) {
        mRange = range;

        if (range == 570) {
            mResolutionSeekBar.setMax(RESOLUTION_MAX_FOR_570);
            if (mResolution < 3) {
                mResolution = 5;
            }

        } else if (range == 1000) {
            mResolutionSeekBar.setMax(RESOLUTION_MAX_FOR_1000);
            if (mResolution < 4) {
                mResolution = 5;
            }
        } else {
            mResolutionSeekBar.setMax(6);
        }

        mResolutionSeekBar.setProgress(resolutioToSlider(mResolution));
        setResolutionValueString(PxxScanResolution.fromInt(mResolution));
    }

    /**
     * A resolution outside the window falls back to a middle position. For example, range 570 with
     * resolution 7 gives index 4, which is above 3, so the index becomes 2. For other ranges the
     * resolution is returned unchanged, and SeekBar clamps it to the maximum.
     */
    private int resolutioToSlider(int resolution) {
        int index = resolution;
        if (mRange == 1000) {
            index = resolution - 3;
            if (index < 0 || index > RESOLUTION_MAX_FOR_1000) {
                index = 1;
            }
        } else if (mRange == 570) {
            index = resolution - 3;
            if (index < 0 || index > RESOLUTION_MAX_FOR_570) {
                index = 2;
            }
        }
        return index;
    }

    /**
     * This is the inverse of resolutioToSlider inside the window. For example, position 2 at range
     * 1000 gives resolution 5.
     */
    private int sliderToResolution(int slider) {
        if (mRange == 1000) {
            return slider + 3;
        } else if (mRange == 570) {
            return slider + 3;
        }
        return slider;
    }

    /**
     * The new listener is called at once with the current resolution. A null listener throws here.
     */
    public void setListener(OnResolutionChangeListener listener) {
        mListener = listener;
        mListener.resolutionChanged(mResolution);
    }

    /**
     * The stored int is converted on each call, so the result always reflects the last saved or
     * forced value.
     */
    public PxxScanResolution getResolution() {
        return PxxScanResolution.fromInt(mResolution);
    }

    public interface OnResolutionChangeListener {
        void resolutionChanged(int resolution);
    }

    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The label follows the drag live. mResolution changes only when tracking stops.
            setResolutionValueString(PxxScanResolution.fromInt(sliderToResolution(progress)));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mResolution = sliderToResolution(seekBar.getProgress());
            VollutoSettings.getInstance().edit().put("ScannerPxxScanningResolution", mResolution).commit();
            mListener.resolutionChanged(mResolution);
        }
    }
}
