/*
 * Turns fling gestures on a fragment's view into four directional swipe callbacks that subclasses
 * implement. initGestureDetector must run first: it creates the GestureDetector and sets a touch
 * listener on the given view. dispatchEventToGestureDetector lets other code feed events to that
 * same detector. The inner listener ignores flings that do not both start and end inside the
 * fragment's visible area, then picks the axis with the larger movement.
 */
package com.jallevik.cyclone.field360.fragments.base;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class FlingAbleFragment extends BaseFragment {

    private static final String TAG = "FlingAbleFragment";

    // For detecting gestures:
    private GestureDetector mGestureDetector;

    protected abstract void onSwipeLeft();

    protected abstract void onSwipeRight();

    protected abstract void onSwipeTop();

    protected abstract void onSwipeBottom();

    /**
     * mGestureDetector is null until initGestureDetector has run.
     */
    public void dispatchEventToGestureDetector(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
    }

    protected void initGestureDetector(View view) {
        // To detect swipes:
        mGestureDetector = new GestureDetector(getActivity(), new FragmentGestureListener());
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Since onDown returns true, the detector reports the down event as consumed, so
                // the view keeps receiving the rest of the gesture.
                return mGestureDetector.onTouchEvent(e);
            }
        });
    }




    private final class FragmentGestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean onDown(MotionEvent event) {
            // Claiming every down event is needed for the detector to go on and report flings.
            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean onFling(MotionEvent firstEvent, MotionEvent secondEvent, float velocityX, float velocityY) {
            boolean result = true;

            // A missing start or end event is reported as handled but triggers no swipe.
            if (firstEvent == null || secondEvent == null) {
                return true;
            }

            // check if location of touch is within bounds of this fragment:
            Rect viewRect = new Rect();
            getView().getGlobalVisibleRect(viewRect);
            int[] rootLocation = new int[2];
            getView().getRootView().getLocationOnScreen(rootLocation);
            // The global rect is shifted by the root view's screen position so that it can be
            // compared with the events' raw screen coordinates.
            viewRect.offset(rootLocation[0], rootLocation[1]);
            if (!(viewRect.contains((int) firstEvent.getRawX(), (int) firstEvent.getRawY())
                && viewRect.contains((int) secondEvent.getRawX(), (int) secondEvent.getRawY()))) {
                return false;
            }

            try {
                float diffY = secondEvent.getY() - firstEvent.getY();
                float diffX = secondEvent.getX() - firstEvent.getX();
                // Example: diffX = -150, diffY = 40, velocityX = -800. The horizontal axis wins,
                // both limits of 100 are exceeded, and the negative sign gives onSwipeLeft. A move
                // of only 80 px along the winning axis triggers nothing but still returns true.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if ((Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD)) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    if ((Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD)) {
                        if (diffY > 0) {
                            onSwipeBottom();
                        } else {
                            onSwipeTop();
                        }
                    }
                }
            } catch (Exception exception) {
                // An exception thrown by a swipe callback is printed and reported as not consumed
                // instead of propagating.
                exception.printStackTrace();
                result = false;
            }

            return result;
        }

    }
}
