/*
 * Abstract image button that cycles through view modes. Every constructor registers the button as
 * its own click listener and then calls the subclass's init, and each click calls nextViewMode.
 * Subclasses supply the mode handling and keep mCurrentViewMode up to date, and getCurrentViewMode
 * reports it.
 */
package com.jallevik.cyclone.field360.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

public abstract class ViewModeSwitcher extends ImageButton implements View.OnClickListener
{

    protected int mCurrentViewMode;
    protected int[] imageResourcesIds;

    public ViewModeSwitcher(Context context)
    {
        super(context);
        initialize();
    }

    public ViewModeSwitcher(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    public ViewModeSwitcher(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewModeSwitcher(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    @Override
    public void onClick(View v) {
        nextViewMode();
    }

    /**
     * This runs from the superclass constructor, so init executes before any subclass field
     * initializers. A value that init assigns to a subclass field with an initializer is replaced
     * afterwards.
     */
    private void initialize() {
        setOnClickListener(this);
        init();
    }

    public int getCurrentViewMode() {
        return mCurrentViewMode;
    }

    public abstract void setCurrentViewMode(int viewMode);

    protected abstract void init();

    public abstract void nextViewMode();

}
