package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn and dragged vertically: the minimum is at the bottom, the maximum at the top.
 * It is measured and laid out as a horizontal bar with width and height swapped, then drawn
 * rotated by -90 degrees. Touches are turned into progress here and reported to the listener as
 * from the user.
 */
public class VerticalSeekBar extends SeekBar {

    private OnSeekBarChangeListener mListener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    public void setMaximum(int maximum) {
        setMax(maximum);
        refreshThumb();
    }

    /**
     * Sets the progress and moves the thumb to it at once.
     */
    public void setProgressAndThumb(int progress) {
        setProgress(progress);
        refreshThumb();
    }

    private void refreshThumb() {
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Bottom of the track is 0, top is the maximum.
     */
    private void trackTouch(MotionEvent event) {
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        if (available <= 0) {
            return;
        }
        float fromBottom = getHeight() - getPaddingBottom() - event.getY();
        float scale = Math.max(0f, Math.min(1f, fromBottom / available));
        int progress = Math.round(scale * getMax());
        if (progress != getProgress()) {
            super.setOnSeekBarChangeListener(null);
            setProgress(progress);
            super.setOnSeekBarChangeListener(mListener);
            refreshThumb();
            if (mListener != null) {
                mListener.onProgressChanged(this, getProgress(), true);
            }
        }
    }
}
