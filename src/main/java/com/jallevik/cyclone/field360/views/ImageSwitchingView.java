/*
 * An ImageView that cycles through a list of setups, showing the first thumbnail of each in turn
 * and moving on every 3000 ms. Each showNext posts a new SwitchImageRunnable that calls showNext
 * again. lastPostDelayed holds the pending runnable, so setSetupsList and detaching can cancel it.
 * Attaching restarts the cycle after a detach.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.Thumbnail;

import java.io.File;
import java.util.List;

public class ImageSwitchingView extends ImageView {
    private static final int DELAY = 3000;
    private List<Setup> mSetupsList;
    /**
     * Index of the setup on screen. Starting at -1 makes the first showNext display index 0.
     */
    private int mCurrent = -1;

    private SwitchImageRunnable lastPostDelayed;

    public ImageSwitchingView(Context context) {
        super(context);
    }

    public ImageSwitchingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageSwitchingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageSwitchingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setSetupsList(List<Setup> setupsList) {
        // A null or empty list is ignored, and the current list and timer keep running.
        if(setupsList == null || setupsList.size() <= 0) return;

        if(lastPostDelayed != null) {
            lastPostDelayed.kill();
            removeCallbacks(lastPostDelayed);
        }

        // mCurrent is not reset, so the new list carries on from the old position. For example, at
        // index 4 with a new list of 3, the next step gives 5, which wraps to 0.
        this.mSetupsList = setupsList;

        showNext();
    }

    private void showNext() {
        if(mSetupsList == null || mSetupsList.size() == 0) return;

        mCurrent++;
        if(mCurrent > mSetupsList.size() - 1) mCurrent = 0;

        List<Thumbnail> thumbnailList = mSetupsList.get(mCurrent).getThumbnails();
        // A setup with no thumbnails shows nothing new but still schedules the next step, so the
        // cycle moves past it.
        if(thumbnailList.size() > 0) {
            Thumbnail thumbnail = thumbnailList.get(0);
            if(thumbnail != null) {
                // The data reference is used as a local file path.
                String uri = thumbnail.getDataReference();
                setImageURI(Uri.fromFile(new File(uri)));
                invalidate();
            }
        }
        
        // The step is re-posted every time, so cycling continues until setSetupsList cancels it
        // or the view is detached.
        lastPostDelayed = new SwitchImageRunnable();
        postDelayed(lastPostDelayed, DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(lastPostDelayed == null && mSetupsList != null && mSetupsList.size() > 0) {
            lastPostDelayed = new SwitchImageRunnable();
            postDelayed(lastPostDelayed, DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(lastPostDelayed != null) {
            lastPostDelayed.kill();
            removeCallbacks(lastPostDelayed);
            lastPostDelayed = null;
        }
        super.onDetachedFromWindow();
    }

    private class SwitchImageRunnable implements Runnable {
        private boolean isKilled = false;

        @Override
        public void run() {
            // The kill flag stops a runnable that has already been taken off the queue from
            // advancing the image once it has been cancelled.
            if(!isKilled) showNext();
        }

        public final void kill() {
            isKilled = true;
        }
    }
}
