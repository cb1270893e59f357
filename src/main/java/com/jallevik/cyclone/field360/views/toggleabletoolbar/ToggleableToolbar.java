package com.jallevik.cyclone.field360.views.toggleabletoolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * An application bar that can be docked: it slides out over the edge it sits at (its position),
 * leaving only its toggling handle on screen, and slides back when undocked. Chained views slide
 * out over their own edge together with it, and reactive views are hidden (faded out) while it is
 * docked. Registered callbacks are told after each dock() and undock().
 */
public class ToggleableToolbar extends Toolbar {

    public enum POSITION {
        TOP,
        RIGHT
    }

    private static final long ANIMATION_DURATION_MS = 250;

    private POSITION mPosition = POSITION.TOP;
    private View mTogglingHandle;
    private boolean mDocked;
    private boolean mAnimationEnabled = true;

    private final List<View> mChainedViews = new ArrayList<>();
    private final List<POSITION> mChainedPositions = new ArrayList<>();
    private final List<View> mReactiveViews = new ArrayList<>();
    private final List<ToggleableToolbarCallback> mCallbacks = new ArrayList<>();

    public ToggleableToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The edge the toolbar docks to.
     */
    public void setPosition(POSITION position) {
        mPosition = position;
    }

    /**
     * The handle stays visible while docked; a tap on it toggles the toolbar. It must be a view
     * inside this toolbar.
     */
    public void setTogglingHandle(View handle) {
        mTogglingHandle = handle;
        mTogglingHandle.setOnClickListener(v -> toggle());
    }

    public boolean isDocked() {
        return mDocked;
    }

    public void toggle() {
        if (mDocked) {
            undock();
        } else {
            dock();
        }
    }

    public void dock() {
        mDocked = true;
        int handleSize = 0;
        if (mTogglingHandle != null) {
            handleSize = mPosition == POSITION.TOP ? mTogglingHandle.getHeight() : mTogglingHandle.getWidth();
        }
        slide(this, mPosition, handleSize);
        for (int i = 0; i < mChainedViews.size(); i++) {
            slide(mChainedViews.get(i), mChainedPositions.get(i), 0);
        }
        refreshReactiveViewsDockState();
        for (ToggleableToolbarCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onDock();
        }
    }

    public void undock() {
        mDocked = false;
        moveTo(this, 0, 0);
        for (View view : mChainedViews) {
            moveTo(view, 0, 0);
        }
        refreshReactiveViewsDockState();
        for (ToggleableToolbarCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onUndock();
        }
    }

    /**
     * Moves the toolbar vertically by y pixels from where it is now (a negative value moves it up).
     */
    public void adjustY(int y) {
        setTranslationY(getTranslationY() + y);
    }

    public void disableAnimation() {
        mAnimationEnabled = false;
    }

    public void enableAnimation() {
        mAnimationEnabled = true;
    }

    /**
     * The view slides out over the given edge when the toolbar docks and comes back when it
     * undocks.
     */
    public void chainView(View view, POSITION position) {
        if (view != null && !mChainedViews.contains(view)) {
            mChainedViews.add(view);
            mChainedPositions.add(position);
        }
    }

    /**
     * The view is hidden while the toolbar is docked.
     */
    public void addReactiveView(View view) {
        if (view != null && !mReactiveViews.contains(view)) {
            mReactiveViews.add(view);
            applyDockState(view);
        }
    }

    public void removeReactiveView(View view) {
        if (view != null && mReactiveViews.remove(view)) {
            view.animate().cancel();
            view.setAlpha(1f);
        }
    }

    /**
     * Applies the current dock state to the reactive views again (after their layout changed).
     */
    public void refreshReactiveViewsDockState() {
        for (View view : mReactiveViews) {
            applyDockState(view);
        }
    }

    public void register(ToggleableToolbarCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void unregister(ToggleableToolbarCallback callback) {
        mCallbacks.remove(callback);
    }

    private void applyDockState(View view) {
        float alpha = mDocked ? 0f : 1f;
        if (mAnimationEnabled) {
            view.animate().alpha(alpha).setDuration(ANIMATION_DURATION_MS);
        } else {
            view.animate().cancel();
            view.setAlpha(alpha);
        }
    }

    /**
     * Moves the view out over the edge, keeping "visible" pixels of it on screen.
     */
    private void slide(View view, POSITION edge, int visible) {
        if (edge == POSITION.TOP) {
            moveTo(view, 0, -(view.getHeight() - visible));
        } else {
            moveTo(view, view.getWidth() - visible, 0);
        }
    }

    private void moveTo(View view, float x, float y) {
        if (mAnimationEnabled) {
            view.animate().translationX(x).translationY(y).setDuration(ANIMATION_DURATION_MS);
        } else {
            view.animate().cancel();
            view.setTranslationX(x);
            view.setTranslationY(y);
        }
    }
}
