/*
 * A status bar showing the scanner's USB pen, battery and sync state. Callers push sync states
 * into updateSyncing. On CONNECTED or SUCCESS a background task reads battery and pen status from
 * the scanner framework and updates the icons on the main thread. While connecting, an endless
 * animation pulses the container's transparency until stopAnimation is called. Twelve quick taps
 * on the container post an event that opens the scanner connection screen.
 */
package com.jallevik.cyclone.field360.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivivan.espresso.framework.ESSystem;
import com.mivivan.espresso.framework.model.BatteryStatus;
import com.mivivan.espresso.framework.model.PenDriveStatus;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.scanner.OpenScanerConnectEvent;

import org.greenrobot.eventbus.EventBus;

public class ScannerStatusView extends RelativeLayout {

    private LayoutInflater mInflater;

    @Bind(R.id.app_bar_scanner_pen_image)
    protected UsbPenImageView mImagePen;

    @Bind(R.id.app_bar_scanner_battery_image)
    protected BatteryImageView mImageBattery;

    @Bind(R.id.app_bar_scanner_sync_image)
    protected ScannerSyncImageView mImageSync;

    @Bind(R.id.scanner_status_layout)
    protected LinearLayout mRootLayout;

    private ValueAnimator mAnimation;

    public ScannerStatusView(Context context) {
        super(context);
        init();
    }

    public ScannerStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScannerStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ScannerStatusView(Context context,
                             AttributeSet attrs,
                             int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view; the bindings resolve against the inner status layout, so every
        // bound id must sit inside it.
        final View inflatedView = mInflater.inflate(R.layout.view_scanner_status, this);
        LinearLayout layout = (LinearLayout) inflatedView.findViewById(R.id.scanner_status_layout);
        ButterKnife.bind(this, layout);
        layout.setOnClickListener(new OpenScanerSettingsListener());
        LayoutParams params = (LayoutParams) layout.getLayoutParams();
        // Centres the icon row inside this RelativeLayout whatever the inflated layout specified.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.setLayoutParams(params);
        // Starts in the disconnected state until the first updateSyncing call.
        mImageSync.setStatus(SyncStatus.DISCONNECTED);
        initAnimation();
    }

    public void updateSyncing(SyncStatus status) {
        // States other than CONNECTED and SUCCESS go straight to the battery and pen icons.
        // CONNECTED also goes to both icons, then triggers a live refresh. SUCCESS triggers only
        // the refresh and leaves the icons' status as it was.
        if (status != SyncStatus.SUCCESS && status != SyncStatus.CONNECTED) {
            mImageBattery.updateImage(status);
            mImagePen.updateImage(status);
        } else {
            if (status == SyncStatus.CONNECTED) {
                mImageBattery.updateImage(status);
                mImagePen.updateImage(status);
            }
            updateBaterryAndPenStatus();
        }
        mImageSync.setStatus(status);
    }

    private void updateBaterryAndPenStatus() {
        // A new task is made on each call because an AsyncTask instance can be executed only once.
        UpdateBatteryAndPenAsyncTask oBatAndPenUpAsyncTask = new UpdateBatteryAndPenAsyncTask();
        oBatAndPenUpAsyncTask.execute();
    }

    public BatteryImageView getBatteryView() {
        return mImageBattery;
    }

    public UsbPenImageView getUsbPenView() {
        return mImagePen;
    }

    public void onStartConnecting() {
        mAnimation.start();
    }

    private void initAnimation() {
        // The value runs from 0.25 to 1.75 and is folded back above 1, so 1.5 becomes 0.5. The
        // alpha rises from 0.25 to 1 and falls back to 0.25 every 2.4 s, repeating without end.
        mAnimation = ValueAnimator.ofFloat(.25f, 1.75f);
        mAnimation.setDuration(2400);
        mAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mAnimation.addUpdateListener(valueAnimator -> {
            // Runs on every frame, so any colour filter set on the icons is cleared for as long as
            // the pulse runs.
            mImageBattery.cleanColorFilter();
            mImagePen.cleanColorFilter();
            mImageSync.cleanColorFilter();
            float animatedValue = (float) valueAnimator.getAnimatedValue();
            if (animatedValue > 1) {
                animatedValue = 1f - (animatedValue - 1f);
            }
            mRootLayout.setAlpha(animatedValue);
        });
    }

    /**
     * end jumps the animator to its final value and stops it; alpha is then forced to fully opaque
     * so the row is not left faded.
     */
    public void stopAnimation() {
        if (mAnimation.isRunning()) {
            mAnimation.end();
        }
        mRootLayout.setAlpha(1);
    }

    public enum SyncStatus {
        NONE,
        DISCONNECTED,
        CONNECTED,
        SYNCING,
        FAILED,
        SUCCESS
    }

    private class UpdateBatteryAndPenAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Written in doInBackground and read in onPostExecute, which run on a worker thread and
         * the main thread in that order.
         */
        private BatteryStatus bs;
        private PenDriveStatus ps;

        @Override
        protected void onPostExecute(String result) {
            if (mImageBattery != null && bs != null) {
                // Shows the lower of the two side percentages, so the icon reflects the weaker
                // side.
                double bl = Math.min(bs.getHighSidePercent(), bs.getLowSidePercent());
                mImageBattery.updateImage(bl);
            }
            if (mImagePen != null && ps != null) {
                mImagePen.updateImage(ps.getFreeBytes(), ps.getUsedBytes(), ps.isAttached());
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // The native status calls run off the main thread; the returned string is always null
            // and unused.
            bs = ESSystem.nativeGetBatteryStatus();
            ps = ESSystem.nativeGetPenDriveStatus();
            return null;
        }
    }

    /**
     * A hidden gesture: taps must each come within 2 s of the previous one. The first tap after a
     * longer gap, or the first tap ever (timestamp 0), starts the count at 1. Taps 2 to 11 only
     * count. The 12th posts the event and resets the count to 0.
     */
    private class OpenScanerSettingsListener implements View.OnClickListener {
        private int counter = 0;
        private long lastTapTimeStamp = 0;

        @Override
        public void onClick(View v) {
            long current = System.currentTimeMillis();
            if (current - lastTapTimeStamp > 2 * 1000) {
                lastTapTimeStamp = current;
                counter = 1;
            } else {
                counter++;
                lastTapTimeStamp = current;
                if (counter < 12) {
                    return;
                } else {
                    counter = 0;
                    EventBus.getDefault().post(new OpenScanerConnectEvent());
                }
            }
        }
    }
}
