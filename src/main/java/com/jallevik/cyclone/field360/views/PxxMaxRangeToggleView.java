/*
 * A row of four buttons for choosing a scanner maximum range of 120, 270, 570 or 1000. The chosen
 * value is kept in mRange, highlighted with the pressed background, reported to a listener and
 * saved under "ScannerMaxRange". Every constructor inflates the layout, binds the buttons and
 * restores the saved range, which defaults to 270. The four enable methods serve both as click
 * handlers and as programmatic setters. setScannerSubType narrows the choice for some scanner
 * types and can lower the current range.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;

public class PxxMaxRangeToggleView extends LinearLayout {

    private OnRangeChangedListener mListener;
    @Bind(R.id.range_120_button)
    protected Button mRange120;
    @Bind(R.id.range_270_button)
    protected Button mRange270;
    @Bind(R.id.range_570_button)
    protected Button mRange570;
    @Bind(R.id.range_1000_button)
    protected Button mRange1000;
    /**
     * Holds the last range an enable method applied, or whatever init read from settings if that
     * value matched none of the four cases.
     */
    private int mRange;

    public PxxMaxRangeToggleView(Context context) {
        super(context);
        init();
    }

    public PxxMaxRangeToggleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PxxMaxRangeToggleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PxxMaxRangeToggleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_pxx_max_range, this);
        ButterKnife.bind(this, this);

        mRange = VollutoSettings.getInstance().getInt("ScannerMaxRange", 270);

        // mListener is still null at this point, so restoring the range notifies nobody but saves
        // the same value again. A stored value other than 120, 270, 570 or 1000 matches no case,
        // so no button is highlighted.
        setRange(mRange);

        // A no-op listener replaces the null one, so later enable calls reach a listener even when
        // setListener is never called.
        mListener = new OnRangeChangedListener() {
            @Override
            public void enabled1000() {

            }

            @Override
            public void enabled570() {

            }

            @Override
            public void enabled270() {

            }

            @Override
            public void enabled120() {

            }
        };
    }

    /**
     * "ScanStationP40" hides the 570 and 1000 buttons and drops a higher range to 270.
     * "ScanStationP50" changes nothing. Any other type keeps all four buttons visible but still
     * drops a range above 270. For example, a saved 570 with P40 calls enable270Range, which saves
     * 270 and notifies the listener. Nothing here makes hidden buttons visible again, and a null
     * subType throws NullPointerException.
     */
    public void setScannerSubType(String subType) {

        if (subType.equals("ScanStationP40")) {
            mRange570.setVisibility(View.GONE);
            mRange1000.setVisibility(View.GONE);

            if (mRange > 270) {
                enable270Range();
            }
        } else if (subType.equals("ScanStationP50")){

        } else {
            if (mRange > 270) {
                enable270Range();
            }
        }


    }

    /**
     * Values other than the four ranges fall through the switch, so the buttons and the saved
     * setting stay as they are.
     */
    private void setRange(int range) {
        switch (range) {
            case 120:
                enable120Range();
                break;
            case 270:
                enable270Range();
                break;
            case 570:
                enable570Range();
                break;
            case 1000:
                enable1000Range();
                break;
        }
    }

    public int getRange() {
        return mRange;
    }

    /**
     * All four backgrounds are reset first so that exactly one button looks pressed. The listener
     * runs before mRange is updated, so a listener that calls getRange still sees the previous
     * range.
     */
    @OnClick(R.id.range_120_button)
    public void enable120Range() {
        disableAllButtons();
        this.mRange120.setBackgroundResource(R.drawable.action_snackbar_button_pressed);
        if (mListener != null) {
            mListener.enabled120();
        }
        VollutoSettings.getInstance().edit().put("ScannerMaxRange", 120).commit();
        mRange = 120;
    }

    @OnClick(R.id.range_270_button)
    public void enable270Range() {
        disableAllButtons();
        this.mRange270.setBackgroundResource(R.drawable.action_snackbar_button_pressed);
        if (mListener != null) {
            mListener.enabled270();
        }
        VollutoSettings.getInstance().edit().put("ScannerMaxRange", 270).commit();
        mRange = 270;
    }

    @OnClick(R.id.range_570_button)
    public void enable570Range() {
        disableAllButtons();
        this.mRange570.setBackgroundResource(R.drawable.action_snackbar_button_pressed);
        if (mListener != null) {
            mListener.enabled570();
        }
        VollutoSettings.getInstance().edit().put("ScannerMaxRange", 570).commit();
        mRange = 570;
    }

    @OnClick(R.id.range_1000_button)
    public void enable1000Range() {
        disableAllButtons();
        this.mRange1000.setBackgroundResource(R.drawable.action_snackbar_button_pressed);
        if (mListener != null) {
            mListener.enabled1000();
        }
        VollutoSettings.getInstance().edit().put("ScannerMaxRange", 1000).commit();
        mRange = 1000;
    }

    /**
     * Only the backgrounds change, and the buttons stay clickable.
     */
    private void disableAllButtons() {
        this.mRange120.setBackgroundResource(R.drawable.action_snackbar_button_disabled);
        this.mRange270.setBackgroundResource(R.drawable.action_snackbar_button_disabled);
        this.mRange570.setBackgroundResource(R.drawable.action_snackbar_button_disabled);
        this.mRange1000.setBackgroundResource(R.drawable.action_snackbar_button_disabled);
    }

    /**
     * Unlike the quality and resolution views, the new listener is not called at once. A null
     * listener is tolerated, because the enable methods check for it.
     */
    public void setListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    public interface OnRangeChangedListener {
        void enabled1000();

        void enabled570();

        void enabled270();

        void enabled120();
    }
}
