/*
 * Shows a three-way on, off or always-off choice for the scanner compensator and keeps it in the
 * shared settings under ScannerCompensator as 0, 1 or 2. Construction inflates the layout, binds
 * the buttons, then restores the saved mode through setResolution. Each enable method highlights
 * one button, tells the listener and writes its code back. Clicks, setResolution and startup all
 * go through the same three enable methods, so the highlight, the listener and the stored value
 * stay in step.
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
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;

public class PxxCompensatorToggleView extends LinearLayout {

    @Bind(R.id.on_button)
    protected Button mOnButton;
    @Bind(R.id.off_button)
    protected Button mOffButton;
    @Bind(R.id.always_off_button)
    protected Button mAlwaysOffButton;


    public interface OnConpensatorChangedListener {
        void enabledOn();

        void enabledOff();

        void enabledAlwaysOff();
    }

    ;

    /**
     * setListener replaces this without replaying the current mode, so a new listener hears
     * nothing until the next change.
     */
    private OnConpensatorChangedListener mListener;

    public PxxCompensatorToggleView(Context context) {
        super(context);
        init();
    }

    public PxxCompensatorToggleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PxxCompensatorToggleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PxxCompensatorToggleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_pxx_compensator, this);
        ButterKnife.bind(this, this);

        // Runs before mListener is assigned, so restoring the saved mode highlights and re-saves
        // it without notifying anyone.
        setResolution(VollutoSettings.getInstance().getInt("ScannerCompensator", 0));

        mListener = new OnConpensatorChangedListener() {
            @Override
            public void enabledOn() {

            }

            @Override
            public void enabledOff() {

            }

            @Override
            public void enabledAlwaysOff() {

            }
        };
    }

    /**
     * Maps a stored code to a mode: 2 is always-off, 1 is off, and any other value, such as 5 or
     * -1, falls through to on. The chosen enable method also saves its own code, so
     * setResolution(5) leaves 0 stored.
     */
    public void setResolution(int resolution) {

        if (resolution == 2) {
            enableAlwaysOff();
        } else if (resolution == 1) {
            enableOff();
        } else {  // 0 is default
            enableOn();
        }
    }

    @OnClick(R.id.on_button)
    public void enableOn() {

        mOnButton.setBackgroundResource(R.drawable.action_snackbar_button_pressed);
        mOffButton.setBackgroundResource(R.drawable.action_snackbar_button_disabled);
        mAlwaysOffButton.setBackgroundResource(R.drawable.action_snackbar_button_disabled);

        if (mListener != null) {
            mListener.enabledOn();
        }
        // commit runs on every selection, including re-selecting the mode that is already active.
        VollutoSettings.getInstance().edit()
                .put("ScannerCompensator", 0)
                .commit();
    }

    @OnClick(R.id.off_button)
    public void enableOff() {
        mOnButton.setBackgroundResource(R.drawable.action_snackbar_button_disabled);
        mOffButton.setBackgroundResource(R.drawable.action_snackbar_button_pressed);
        mAlwaysOffButton.setBackgroundResource(R.drawable.action_snackbar_button_disabled);

        if (mListener != null) {
            mListener.enabledOff();
        }

        VollutoSettings.getInstance().edit()
                .put("ScannerCompensator", 1)
                .commit();
    }

    @OnClick(R.id.always_off_button)
    public void enableAlwaysOff() {
        mOnButton.setBackgroundResource(R.drawable.action_snackbar_button_disabled);
        mOffButton.setBackgroundResource(R.drawable.action_snackbar_button_disabled);
        mAlwaysOffButton.setBackgroundResource(R.drawable.action_snackbar_button_pressed);

        if (mListener != null) {
            mListener.enabledAlwaysOff();
        }

        VollutoSettings.getInstance().edit()
                .put("ScannerCompensator", 2)
                .commit();
    }

    public void setListener(OnConpensatorChangedListener listener) {
        mListener = listener;
    }


}
