/*
 * Lazily created singleton that reads the is_big_screen boolean resource once and keeps it. After
 * the first call the Resources argument is ignored, so the value is not read again for later
 * calls.
 */
package com.jallevik.cyclone.field360.util;

import android.content.res.Resources;

import com.jallevik.cyclone.field360.R;

public class DeviceClass{
	private static DeviceClass INSTANCE;
	private boolean mIsBigScreen;

	public static DeviceClass getInstance(Resources resources){

		if (INSTANCE == null){
			INSTANCE = new DeviceClass(resources);
		}
		return INSTANCE;
	}

	private DeviceClass(Resources resources){
		mIsBigScreen = resources.getBoolean(R.bool.is_big_screen);
	}

	public boolean isBigScreen() {
		return mIsBigScreen;
	}

}
