/*
 * Every mode change goes through setCurrentViewMode, which wraps out-of-range values to 0 and
 * redraws the icon; the off icon is the on icon overlaid with a diagonal stroke whose colour and
 * width come from XML attributes. Disabling forces off and remembers the previous mode so that
 * enabling restores it. nextViewMode is the only path that calls OnViewChangedListener.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import com.jallevik.cyclone.field360.R;

/**
 * Image button cycling through flash modes: off (struck-through icon), on and, when allowed, auto.
 */
public class FlashModeSwitcher extends ViewModeSwitcher {

    /**
     * The colour string is parsed on every draw of the stroke, so it must be in a form that
     * Color.parseColor accepts.
     */
    private String mStrokeColor;
    private int mStrokeWidth;

    private Drawable mAutoFlash;
    private Drawable mFlashOn;

    private boolean mAutoAllowed;
    private int mPreviousViewMode;

    private OnViewChangedListener mViewChagedListener;

    public FlashModeSwitcher(Context context) {
        super(context);
        obtainCustomAttributes(context, null);
    }

    public FlashModeSwitcher(Context context, AttributeSet attribs) {
        super(context, attribs);
        obtainCustomAttributes(context, attribs);
    }

    public FlashModeSwitcher(Context context, AttributeSet attribs, int style) {
        super(context, attribs, style);
        obtainCustomAttributes(context, attribs);
    }

    public FlashModeSwitcher(Context context, AttributeSet attribs, int style, int style2) {
        super(context, attribs, style, style2);
        obtainCustomAttributes(context, attribs);
    }

    private void obtainCustomAttributes(Context context, AttributeSet attribs) {
        // Reads the StrokeImageButton attributes by raw position in the styleable rather than by
        // named index constants.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attribs, R.styleable.StrokeImageButton, 0, 0);
        try {
            // Index 2: stroke width, index 0: stroke colour
            mStrokeWidth = typedArray.getInt(2, 10);
            mStrokeColor = typedArray.getString(0);
            if (mStrokeColor == null) {
                mStrokeColor = "#FFFFFF";
            }
        }
        finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void init() {
        // Starts in mode 0, the struck-through icon, although no icon is set until
        // setCurrentViewMode runs.
        mCurrentViewMode = 0;
        Context context = getContext();
        mAutoFlash = context.getResources().getDrawable(R.drawable.flash_auto, context.getTheme());
        mFlashOn = context.getResources().getDrawable(R.drawable.flash_on, context.getTheme());
    }

    /**
     * Sets the initial view mode and remembers it as the mode restored when re-enabled.
     *
     * @param viewMode initial view mode
     */
    public void initCurrentViewMode(int viewMode) {
        setCurrentViewMode(viewMode);
        // The field is read after setCurrentViewMode so the stored mode is the wrapped one; for
        // example, 2 without auto allowed is stored as 0.
        mPreviousViewMode = mCurrentViewMode;
    }

    @Override
    public void setCurrentViewMode(int viewMode) {

        mCurrentViewMode = viewMode;
        // The upper bound is 2 with auto allowed and 1 otherwise, and anything above it wraps to
        // 0; negative values are not changed here.
        if (mCurrentViewMode > (mAutoAllowed ? 2 : 1)) {
            mCurrentViewMode = 0;
        }

        setIconDrawable();
    }

    public void setAutoAllowed(boolean autoAllowed) {
        this.mAutoAllowed = autoAllowed;
        // Turning auto off while it is showing falls back to off, and the listener is not told.
        if ((mAutoAllowed == false) && (mCurrentViewMode == 2)) {
            setCurrentViewMode(0);
        }
    }

    private void setIconDrawable() {
        Drawable drawable = null;
        // A negative mode matches no case, so the image is set to null.
        switch (mCurrentViewMode) {
            case 0:
                drawable = strikethrough(mFlashOn);
                break;
            case 1:
                drawable = mFlashOn;
                break;
            case 2:
                drawable = mAutoFlash;
                break;
        }
        setImageDrawable(drawable);
    }

    public Drawable strikethrough(Drawable d) {
        if (d == null) {
            return null;
        }

        getResources();

        // Layer order matters: the icon is drawn first and the stroke on top of it.
        Drawable[] layers = new Drawable[2];
        layers[0] = d;

        layers[1] = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Paint paint = new Paint();
                paint.setColor(Color.parseColor(mStrokeColor));
                paint.setAntiAlias(true);
                paint.setStrokeWidth(mStrokeWidth);
                // The line runs from the bottom-left to the top-right corner, extended 11 pixels
                // past each edge; for example, bounds 0,0,48,48 give a line from (-11,59) to
                // (59,-11).
                canvas.drawLine(
                        getBounds().left - 11,
                        getBounds().bottom + 11,
                        getBounds().right + 11,
                        getBounds().top - 11,
                        paint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter cf) {

            }

            @Override
            public int getOpacity() {
                return 0;
            }
        };

        return new LayerDrawable(layers);
    }

    @Override
    public void nextViewMode() {
        // Increment, then wrap: from 1 with auto disallowed this gives 2, which setCurrentViewMode
        // turns into 0, and the listener receives that wrapped mode.
        mCurrentViewMode++;
        setCurrentViewMode(mCurrentViewMode);
        if (mViewChagedListener != null) {
            mViewChagedListener.onFlashViewChanged(mCurrentViewMode);
        }
    }

    public void setViewChangedListener(OnViewChangedListener viewChagedListener) {
        this.mViewChagedListener = viewChagedListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1.0f);
            // Restores the mode saved by the last disable or by initCurrentViewMode, applying the
            // current auto limit again.
            setCurrentViewMode(mPreviousViewMode);
        }
        else {
            setAlpha(0.5f);
            // The mode is saved before forcing off so that enabling can restore it; the listener
            // is not called for this change.
            mPreviousViewMode = mCurrentViewMode;
            setCurrentViewMode(0);
        }
    }

    public interface OnViewChangedListener {
        void onFlashViewChanged(int viewMode);
    }
}
