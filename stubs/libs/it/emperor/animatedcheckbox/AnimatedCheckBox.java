// Stand-in for the it.emperor AnimatedCheckBox library view (no registry serves it): only the members this app calls.
package it.emperor.animatedcheckbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A check box drawn as a square, filled when checked. A click toggles it and then calls the
 * click listener, so that listener reads the new state. The change listener is told of clicks and
 * of animated setChecked calls (the library calls it when its animation ends); a plain
 * setChecked(boolean) only changes the state, as in the library.
 */
public class AnimatedCheckBox extends View {

    private static final int DEFAULT_SIZE_DP = 24;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;
    private OnChangedListener mOnChangedListener;

    public AnimatedCheckBox(Context context) {
        this(context, null);
    }

    public AnimatedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
        mBorderPaint.setColor(Color.DKGRAY);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        setClickable(true);
    }

    public interface OnChangedListener {
        Void onChanged(boolean checked);
    }

    public void setOnChangeListener(OnChangedListener listener) {
        mOnChangedListener = listener;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        mChecked = checked;
        invalidate();
        if (animate && mOnChangedListener != null)
            mOnChangedListener.onChanged(checked);
    }

    @Override
    public boolean performClick() {
        setChecked(!mChecked, true);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mBorderPaint.getStrokeWidth();
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - 2 * inset;
        if (side <= 0)
            return;
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        if (mChecked)
            canvas.drawRect(left, top, left + side, top + side, mFillPaint);
        canvas.drawRect(left, top, left + side, top + side, mBorderPaint);
    }
}
