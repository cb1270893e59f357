/*
 * A two-button toggle that selects a high or low gain level, highlights the chosen button and
 * reports the change to a single listener. init inflates the layout, binds the child views through
 * ButterKnife and fills each button's two text lines from a string resource. It then picks the
 * starting level from the native default gain mode. Clicks and setGainLevel both go through
 * enableHighLevel or enableLowLevel, which swap the two backgrounds, record the state that
 * isHighLevelEnabled returns and notify the listener.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESScannerSettings;
import com.jallevik.cyclone.field360.R;

public class GainLevelToggleView extends LinearLayout {

    @Bind(R.id.high_level_button)
    protected LinearLayout mHighLevel;

    @Bind(R.id.high_level_button_title)
    protected TextView mHighLevelTitle;

    @Bind(R.id.high_level_button_second_line)
    protected TextView mHighLevelSecondLine;

    @Bind(R.id.low_level_button)
    protected LinearLayout mLowLevel;

    @Bind(R.id.low_level_button_title)
    protected TextView mLowLevelTitle;

    @Bind(R.id.low_level_button_second_line)
    protected TextView mLowLevelSecondLine;

    /**
     * This stays null until the end of init, so the starting level chosen in init notifies nobody.
     * After that it holds the no-op listener or whatever setListener was given; the null checks
     * also tolerate setListener(null).
     */
    private OnGainLevelChangedListener mListener;

    private boolean mIsHighLevelEnabled;

    public GainLevelToggleView(Context context) {
        super(context);
        init();
    }

    public GainLevelToggleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GainLevelToggleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GainLevelToggleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_gain_level, this);
        // Binding has to follow inflation because the bound views are the children added by the
        // inflate call; before that, the fields are null.
        ButterKnife.bind(this, this);

        final String gainHigh = getContext().getString(R.string.string_gain_level_high);
        // Each resource must contain a newline, because the part before it becomes the title and
        // the part after it becomes the second line. A string with no newline makes index 1 throw.
        String[] highSplit = gainHigh.split("\n");
        mHighLevelTitle.setText(highSplit[0]);
        mHighLevelSecondLine.setText(highSplit[1]);

        final String gainLow = getContext().getString(R.string.string_gain_level_low);
        String[] lowSplit = gainLow.split("\n");
        mLowLevelTitle.setText(lowSplit[0]);
        mLowLevelSecondLine.setText(lowSplit[1]);

        // A native default of 0 starts the toggle in low gain; any other value starts it in high
        // gain.
        if (ESScannerSettings.nativeGetDefaultIrGainMode() == 0) {
            enableLowLevel();
        } else {
            enableHighLevel();
        }

        mListener = new OnGainLevelChangedListener() {
            @Override
            public void enabledLowLevel() {
                // Do nothing
            }

            @Override
            public void enabledHighLevel() {
                // Do nothing
            }
        };
    }



    public void setGainLevel(boolean isHigh) {
        if (isHigh) {
            enableHighLevel();
        } else {
            enableLowLevel();
        }
    }

    @OnClick(R.id.high_level_button)
    public void enableHighLevel() {
        mHighLevel.setBackgroundResource(R.drawable.action_snackbar_button_pressed);
        mLowLevel.setBackgroundResource(R.drawable.action_snackbar_button_disabled);

        mIsHighLevelEnabled = true;

        if (mListener != null) {
            mListener.enabledHighLevel();
        }
    }

    @OnClick(R.id.low_level_button)
    public void enableLowLevel() {
        mHighLevel.setBackgroundResource(R.drawable.action_snackbar_button_disabled);
        mLowLevel.setBackgroundResource(R.drawable.action_snackbar_button_pressed);

        mIsHighLevelEnabled = false;

        if (mListener != null) {
            mListener.enabledLowLevel();
        }
    }

    public void setListener(OnGainLevelChangedListener listener) {
        mListener = listener;
    }

    public boolean isHighLevelEnabled() {
        return mIsHighLevelEnabled;
    }

    public interface OnGainLevelChangedListener {
        void enabledLowLevel();
        void enabledHighLevel();
    }
}
