/*
 * A WebView that reports when the user has scrolled to or near the end of the page. On every
 * scroll change it compares the bottom of the visible area with the scaled content height,
 * allowing a small tolerance. While that holds, it calls the registered listener. With no listener
 * set it behaves like a plain WebView.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class SLAWebView
    extends WebView
{

    /**
     * Pixels of slack, so a bottom edge a few pixels short of the content end still counts as
     * reached.
     */
    private static final int HEIGHT_TOLERANCE = 10;
    public OnBottomReachedListener mOnBottomReachedListener = null;

    public SLAWebView(Context context)
    {
        super(context);
    }

    public SLAWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SLAWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public SLAWebView(Context context, AttributeSet attrs, int defStyle, int defStyle2)
    {
        super(context, attrs, defStyle, defStyle2);
    }

    public SLAWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing)
    {
        super(context, attrs, defStyle, privateBrowsing);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener)
    {
        mOnBottomReachedListener = onBottomReachedListener;
    }

    @Override
    protected void onScrollChanged(int l,
                                   int t,
                                   int oldl,
                                   int oldt)
    {
        // The callback fires on every scroll event that ends at the bottom, so it can fire many
        // times in a row; a listener must tolerate repeats.
        if (mOnBottomReachedListener != null)
        {
            if (isBottomReached())
            {
                mOnBottomReachedListener.onBottomReached(this);
            }
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    private boolean isBottomReached()
    {
        // Content height is in unscaled units, so it is multiplied by the zoom scale and floored.
        // For example 1000 × 2.0 = 2000 px.
        int webViewContentHeight = (int)Math.floor(getContentHeight() * getScale());
        int height = getMeasuredHeight();
        // With content 2000 px, view 800 px and tolerance 10, the bottom counts as reached once
        // scrollY is 1190 or more.
        return (getScrollY() + height) >= (webViewContentHeight - HEIGHT_TOLERANCE);
    }

    public interface OnBottomReachedListener
    {
        void onBottomReached(View v);
    }
}
