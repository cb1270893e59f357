/*
 * Offers a choice of three scanner image widths, 640, 960 or 1920, and stores the chosen one under
 * ScannerImageResolution in the shared settings, defaulting to 640. Startup reads the stored value
 * into mResolution and applies it through setResolution, which routes to one of the enable
 * methods. Each enable method records the width, highlights its button, notifies the listener and
 * saves the width. setListener replays the current choice, so a new listener learns it at once.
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

public class PxxImageResolutionToggleView extends LinearLayout {

    @Bind(R.id.img_640_button)
    protected Button mImage640;
    @Bind(R.id.img_960_button)
    protected Button mImage960;
    @Bind(R.id.img_1920_button)
    protected Button mImage1920;


    public interface OnImageResolutionChangedListener {
        void enabled640();

        void enabled960();

        void enabled1920();
    }

    ;

    private OnImageResolutionChangedListener mListener;
    /**
     * Mirrors the highlighted width so setListener can replay it; every enable method updates it
     * before anything else.
     */
    private int mResolution;

    public PxxImageResolutionToggleView(Context context) {
        super(context);
        init();
    }

    public PxxImageResolutionToggleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PxxImageResolutionToggleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PxxImageResolutionToggleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_pxx_img_resolution, this);
        ButterKnife.bind(this, this);

        // A stored value that is not one of the three widths, say 1280, still loads here, but
        // setResolution turns it into 640, which is then saved.
        mResolution = VollutoSettings.getInstance().getInt("ScannerImageResolution", 640);

        // mListener is still null at this point, so this restore updates the buttons and settings
        // without a callback.
        setResolution(mResolution);

        mListener = new OnImageResolutionChangedListener() {
            @Override
            public void enabled640() {

            }

            @Override
            public void enabled960() {

            }

            @Override
            public void enabled1920() {

            }
        };
    }

    /**
     * Any width other than 1920 or 960 selects 640, including 0 or negative values.
     */
    public void setResolution(int resolution) {

        if (resolution == 1920) {
            enable1920();
        } else if (resolution == 960) {
            enable960();
        } else {
            enable640();
        }
    }


    @OnClick(R.id.img_640_button)
    public void enable640() {

        mResolution = 640;

        mImage640.setBackgroundResource(R.drawable.action_snackbar_button_pressed);
        mImage960.setBackgroundResource(R.drawable.action_snackbar_button_disabled);
        mImage1920.setBackgroundResource(R.drawable.action_snackbar_button_disabled);

        if (mListener != null) {
            mListener.enabled640();
        }

        VollutoSettings.getInstance().edit()
                .put("ScannerImageResolution", 640)
                .commit();
    }

    @OnClick(R.id.img_960_button)
    public void enable960() {

        mResolution = 960;

        mImage640.setBackgroundResource(R.drawable.action_snackbar_button_disabled);
        mImage960.setBackgroundResource(R.drawable.action_snackbar_button_pressed);
        mImage1920.setBackgroundResource(R.drawable.action_snackbar_button_disabled);

        if (mListener != null) {
            mListener.enabled960();
        }

        VollutoSettings.getInstance().edit()
                .put("ScannerImageResolution", 960)
                .commit();
    }

    @OnClick(R.id.img_1920_button)
    public void enable1920() {

        mResolution = 1920;

        mImage640.setBackgroundResource(R.drawable.action_snackbar_button_disabled);
        mImage960.setBackgroundResource(R.drawable.action_snackbar_button_disabled);
        mImage1920.setBackgroundResource(R.drawable.action_snackbar_button_pressed);

        if (mListener != null) {
            mListener.enabled1920();
        }

        VollutoSettings.getInstance().edit()
                .put("ScannerImageResolution", 1920)
                .commit();
    }

    /**
     * Passing null is allowed: the enable methods check for it, so the replay then only refreshes
     * the buttons and re-saves the width.
     */
    public void setListener(OnImageResolutionChangedListener listener) {
        mListener = listener;
        setResolution(mResolution);
    }


}
