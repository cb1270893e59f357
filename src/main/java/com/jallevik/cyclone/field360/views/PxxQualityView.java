/*
 * A quality selector made of a seek bar and a label. The bar's progress is always the quality
 * minus one, and the label shows the quality itself. The quality is restored from
 * "ScannerPxxScanningResolution" (default 1), the same key PxxScanResolutionView uses. It is saved
 * back, and the listener is notified, only when the user releases the bar. setResolution caps the
 * bar using a static table of the highest quality allowed per resolution, and lowers the current
 * quality when it is above that cap.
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

import java.util.HashMap;

public class PxxQualityView extends LinearLayout {

    /**
     * Maps each scan resolution to its highest allowed quality. Res0mm8At10m allows 2, so its bar
     * maximum is 1. updateQualityProgressBar unboxes the lookup result, so a resolution missing
     * from this table, or null, throws NullPointerException.
     */
    private static HashMap<PxxScanResolution, Integer> mResolutionQualityDependencyMap;

    static {
        mResolutionQualityDependencyMap = new HashMap<>();
        mResolutionQualityDependencyMap.put(PxxScanResolution.Pxx_ScanResolution_Res50mmAt10m, 3);
        mResolutionQualityDependencyMap.put(PxxScanResolution.Pxx_ScanResolution_Res25mmAt10m, 4);
        mResolutionQualityDependencyMap.put(PxxScanResolution.Pxx_ScanResolution_Res12mm5At10m, 4);
        mResolutionQualityDependencyMap.put(PxxScanResolution.Pxx_ScanResolution_Res6mm3At10m, 4);
        mResolutionQualityDependencyMap.put(PxxScanResolution.Pxx_ScanResolution_Res3mm1At10m, 4);
        mResolutionQualityDependencyMap.put(PxxScanResolution.Pxx_ScanResolution_Res1mm6At10m, 3);
        mResolutionQualityDependencyMap.put(PxxScanResolution.Pxx_ScanResolution_Res0mm8At10m, 2);
    }

    private OnQualityChangeListener mListener;
    @Bind(R.id.quality_seek_bar)
    SeekBar mQualitySeekBar;
    @Bind(R.id.quality_value)
    TextView mQualityValue;
    private int mQuality;
    private PxxScanResolution mResolution;

    public PxxQualityView(Context context) {
        super(context);
        init();
    }

    public PxxQualityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PxxQualityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PxxQualityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_pxx_quality, this);
        ButterKnife.bind(this, this);

        mQuality = VollutoSettings.getInstance().getInt("ScannerPxxScanningResolution", 1);
        // Until setResolution is called, the bar allows qualities 1 to 4.
        mQualitySeekBar.setMax(3);
        mQualitySeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());

        setQualityValue(mQuality);

        mListener = new OnQualityChangeListener() {
            @Override
            public void qualityChanged(int quality) {

            }
        };
    }

    /**
     * Quality 3 becomes progress 2. This only updates the widgets, without storing mQuality,
     * saving or notifying. SeekBar clamps progress to its current maximum.
     */
    public void setQualityValue(int quality) {
        setQualityValueString(quality);
        mQualitySeekBar.setProgress(quality - 1);
    }

    private void setQualityValueString(int quality) {
        mQualityValue.setText(Integer.toString(quality));
    }

    /**
     * The new listener is called at once with the current quality so it starts in sync. A null
     * listener throws here.
     */
    public void setListener(OnQualityChangeListener listener) {
        mListener = listener;
        mListener.qualityChanged(mQuality);
    }

    public void setResolution(PxxScanResolution resolution) {
       mResolution = resolution;
        updateQualityProgressBar();
    }

    /**
     * For example, quality 4 with Res0mm8At10m gives maxValue 1. Since 3 > 1, the quality drops to
     * 2 and the bar moves to 1. That lowered value is neither saved nor reported to the listener.
     */
    private void updateQualityProgressBar() {
        int maxValue = mResolutionQualityDependencyMap.get(mResolution) - 1;

        mQualitySeekBar.setMax(maxValue);

        if (mQuality - 1 > maxValue) {
            mQuality = maxValue + 1;
            setQualityValue(mQuality);
        }
    }

    public interface OnQualityChangeListener {
        void qualityChanged(int quality);
    }

    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The label follows the drag live. The stored quality changes only in
            // onStopTrackingTouch.
            setQualityValueString(progress + 1);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The value is committed to settings before the listener runs, so the listener can
            // read it back.
            mQuality = seekBar.getProgress() + 1;
            VollutoSettings.getInstance().edit().put("ScannerPxxScanningResolution", mQuality).commit();

            mListener.qualityChanged(mQuality);
        }
    }
}
