/*
 * Runs a TruView export and shows its progress. On first creation it starts the native export of
 * the cached object on a background thread. Progress and result events arrive on the main thread
 * and update the bar, the message and the button label. The button cancels the export when one has
 * been started and then posts a back event to leave the screen.
 */
package com.jallevik.cyclone.field360.fragments.truview;

import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.events.truview.TruViewExportFailedEvent;
import com.mivivan.espresso.framework.events.truview.TruViewRequestFailedEvent;
import com.mivivan.espresso.framework.events.truview.TruViewUploadFinishedEvent;
import com.mivivan.espresso.framework.events.truview.TruViewUploadProgressEvent;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.overlays.OnBackButtonEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TruViewExportUploadFragment extends TruViewExportFragment {

    /**
     * Key under which mIsRunning is saved, so a recreated fragment does not start a second export.
     */
    private static final String IS_RUNNING = "is_running";

    @Bind(R.id.upload_progress_bar)
    ProgressBar mProgressBar;

    @Bind(R.id.upload_message)
    TextView mMessage;

    @Bind(R.id.finish_button)
    Button mFinishButton;

    /**
     * Set to true before the export thread starts and never set back to false here, so after that
     * point every button press also requests a cancel.
     */
    private boolean mIsRunning = false;

    public TruViewExportUploadFragment() {
        // Retain this fragment across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mIsRunning = savedInstanceState.getBoolean(IS_RUNNING, false);
        }

        if (!mIsRunning) {
            mIsRunning = true;
            // The cached object's runtime type chooses the native call: a bundle model is exported
            // as a bundle, and anything else is exported as a setup.
            if (mObject instanceof com.jallevik.cyclone.field360.model.Bundle) {
                // The native export runs off the main thread so onCreate returns at once; its
                // progress comes back only through EventBus events.
                new Thread(() -> {
                    ESApplication.nativeApplicationExportBundle(mObject.getUuid());
                }).start();
            } else {
                new Thread(() -> {
                    ESApplication.nativeApplicationExportSetup(mObject.getUuid());
                }).start();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_RUNNING, mIsRunning);
    }

    @Override
    protected void setupUI() {
        super.setupUI();

        // The bar stays indeterminate while packing, until the first progress event reports a
        // fraction.
        mProgressBar.setIndeterminate(true);

        mMessage.setText(R.string.string_export_truview_content_progress_packing);

        mFinishButton.setText(R.string.string_export_truview_button_cancel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadProgress(TruViewUploadProgressEvent aEvent) {
        mProgressBar.setIndeterminate(false);
        // Progress is a fraction scaled to a whole percent; for example, 0.427 × 100 = 42.7, which
        // the int cast truncates to 42.
        mProgressBar.setProgress((int) (aEvent.getProgress() * 100.));

        // formatFileSize turns the reported byte count into a readable size, which is inserted
        // into the uploading message.
        mMessage.setText(String.format(getString(R.string.string_export_truview_content_progress_uploading), Formatter.formatFileSize(getContext(), aEvent.getSize())));

        mFinishButton.setText(R.string.string_export_truview_button_cancel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadSucceeded(TruViewUploadFinishedEvent aEvent) {
        mProgressBar.setIndeterminate(false);
        mProgressBar.setProgress(100);
        mMessage.setText(R.string.string_export_truview_content_progress_success);

        mFinishButton.setText(R.string.string_export_truview_button_done);
    }

    /**
     * Export failures and request failures share this method name but take different event types,
     * so each shows its own message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadFailed(TruViewExportFailedEvent aEvent) {
        mProgressBar.setIndeterminate(false);
        mProgressBar.setProgress(100);
        mMessage.setText(R.string.string_export_truview_content_progress_fail_no_space);

        mFinishButton.setText(R.string.string_export_truview_button_done);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadFailed(TruViewRequestFailedEvent aEvent) {
        mProgressBar.setIndeterminate(false);
        mProgressBar.setProgress(100);
        mMessage.setText(R.string.string_export_truview_content_progress_fail);

        mFinishButton.setText(R.string.string_export_truview_button_done);
    }

    @OnClick(R.id.finish_button)
    protected void onFinisheClicked() {
        // Cancels the native export only after one was started, then leaves the screen in every
        // case.
        if (mIsRunning) {
            ESApplication.nativeApplicationCancelExport();
        }
        EventBus.getDefault().post(new OnBackButtonEvent());
    }

    @Override
    int getLayout() {
        return R.layout.fragment_truview_export_upload;
    }
}
