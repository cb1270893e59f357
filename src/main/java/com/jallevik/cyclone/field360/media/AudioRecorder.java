/*
 * Records microphone audio to one file as AAC in an ADTS stream using MediaRecorder. start
 * configures and begins a new recorder, and stop ends and releases it.
 */
package com.jallevik.cyclone.field360.media;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

public class AudioRecorder {

    private static final String TAG = AudioRecorder.class.getSimpleName();
    private MediaRecorder mRecorder = null;
    private String mFileName = null;

    public AudioRecorder(String fileName) {
        mFileName = fileName;
    }

    public void start() {
        mRecorder = new MediaRecorder();
        // MediaRecorder needs this order: audio source, then output format, then output file and
        // encoder, then prepare.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Log.e(TAG, "MediaRecorder.prepare() failed");
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mRecorder.start();
    }

    public void stop() {
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }
    }

}
