/*
 * Plays one audio file with MediaPlayer, creating a new player on each start and releasing it on
 * stop.
 */
package com.jallevik.cyclone.field360.media;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class AudioPlayer {

	private static final String TAG = AudioPlayer.class.getSimpleName();
	private MediaPlayer mPlayer = null;
	private String mFileName = null;
	MediaPlayer.OnCompletionListener mCompletionListener;

	public AudioPlayer(String fileName, MediaPlayer.OnCompletionListener completionListener) {
		mFileName = fileName;
		mCompletionListener = completionListener;
	}

	public void start() {
		// Each call replaces any player reference held from an earlier start.
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(mFileName);
			mPlayer.setOnCompletionListener(mCompletionListener);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			Log.e(TAG, "MediaPlayer.prepare() failed");
		}
	}

	public void stop() {
		// The null check makes stop do nothing before any start or after an earlier stop.
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}

}
