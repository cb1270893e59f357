/*
 * A compound view that lets the user choose the scanner's standalone timer from a fixed list of
 * delays with a seek bar. The seek bar position is an index into that list. On construction the
 * stored timer is read from the scanner framework and mapped to the nearest list entry. Dragging
 * updates the label on every step. Releasing the bar notifies a listener, which then reads the
 * chosen delay with getDelayedValue.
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

import java.util.Arrays;

public class ScannDelayView
    extends LinearLayout
{

    /**
     * Delays in seconds, shown as seconds below 60 and minutes above. The array must stay in
     * ascending order for the binary search in init to work.
     */
    private int[] mScanDelayValues = { 3, 5, 10, 30, 60, 3 * 60, 5 * 60, 10 * 60 };

    private OnScanDelayListener mListener;

    @Bind(R.id.scan_delay_seek_bar)
    SeekBar mScanDelaySeekBar;

    @Bind(R.id.scan_delay_value)
    TextView mScanDelayValue;

    public ScannDelayView(Context context)
    {
        super(context);
        init();
    }

    public ScannDelayView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ScannDelayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ScannDelayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init()
    {
        inflate(getContext(), R.layout.view_scann_delay, this);
        ButterKnife.bind(this, this);
        int currentValue = ESScannerSettings.nativeGetStandaloneTimer();
        // This gives a valid position only if the stored timer equals an entry exactly. Otherwise
        // binarySearch returns a negative value, and the next larger entry (or the last) is used.
        int currentValuePosition = Arrays.binarySearch(mScanDelayValues, currentValue);
        if (currentValuePosition < 0)
        {
            // For a stored 20, binarySearch returns -4, which maps to index 3 (30 s). For 900 it
            // returns -9, which maps to 8, clamped to the last index 7 (10 min).
            currentValuePosition = Math.min(-currentValuePosition - 1, mScanDelayValues.length - 1);
        }
        // Max is the last index, so each seek-bar step selects exactly one list entry.
        mScanDelaySeekBar.setMax(mScanDelayValues.length - 1);
        mScanDelaySeekBar.setProgress(currentValuePosition);
        mScanDelaySeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
        setScanDelayValueString(currentValuePosition);
        // A no-op default, so releasing the bar before setListener is called does not need a null
        // check.
        mListener = new OnScanDelayListener()
        {
            @Override
            public void scanDelayChanged()
            {

            }
        };
    }

    /**
     * Takes a list index, not seconds. Index 5 gives 180 s, which is at least 60, so the label
     * becomes " 3 " plus the minutes string.
     */
    private void setScanDelayValueString(int delayValue)
    {

        int delayIntValue = mScanDelayValues[delayValue];
        StringBuffer sb = new StringBuffer(" ");
        if (delayIntValue >= 60)
        {
            sb.append(delayIntValue / 60);
            sb.append(" ");
            sb.append(getContext().getString(R.string.string_minutes));
        }
        else
        {
            sb.append(delayIntValue);
            sb.append(" ");
            sb.append(getContext().getString(R.string.string_seconds));
        }
        mScanDelayValue.setText(sb.toString());
    }

    /**
     * Reads the delay from the current bar position, so it reflects drags whose listener
     * notification has not yet come.
     */
    public int getDelayedValue()
    {
        return mScanDelayValues[mScanDelaySeekBar.getProgress()];
    }

    public void setListener(OnScanDelayListener listener)
    {
        mListener = listener;
    }

    public interface OnScanDelayListener
    {
        void scanDelayChanged();
    }

    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener
    {
        private int mInitial;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            setScanDelayValueString(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
            mInitial = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            // The listener is notified only when a drag ends, not on each intermediate step.
            mListener.scanDelayChanged();
        }
    }
}
