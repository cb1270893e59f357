/*
 * Draws a changeable set of Overlay callbacks on one plain view. add, remove and clear edit the
 * set under its own lock and request a redraw with postInvalidate. onDraw then passes every
 * registered overlay the view's full bounds and the canvas. The set is a HashSet, so draw order is
 * unspecified and an equal overlay added twice is kept once.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

public class OverlayDelegateView extends View {

    public interface Overlay {
        void draw(Rect viewport, Canvas canvas);
    }

    private final Set<Overlay> mOverlays = new HashSet<Overlay>();
    /**
     * Reused and overwritten on every draw, so an overlay should read it during draw and not keep
     * it.
     */
    private final Rect mViewport = new Rect();

    public OverlayDelegateView(Context context) {
        super(context);
    }

    public OverlayDelegateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public void clear() {
        synchronized (mOverlays) {
            mOverlays.clear();
        }
        postInvalidate();
    }

    public void add(Overlay o) {
        synchronized (mOverlays) {
            mOverlays.add(o);
        }
        postInvalidate();
    }

    public void remove(Overlay o) {
        synchronized (mOverlays) {
            mOverlays.remove(o);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (mOverlays) {
            mViewport.set(0, 0, getWidth(), getHeight());
            // An overlay must not add or remove overlays from inside draw: the lock is reentrant,
            // so the set would change mid-iteration and throw.
            for (Overlay o : mOverlays) {
                o.draw(mViewport, canvas);
            }
        }
    }
}
