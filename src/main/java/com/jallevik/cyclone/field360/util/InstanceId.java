/*
 * Returns a per-install identifier: a random UUID created on the first call and stored under
 * "SettingsInstallId", so later calls read back the same value for as long as that setting is
 * kept.
 */
package com.jallevik.cyclone.field360.util;

import com.jallevik.cyclone.field360.model.settings.VollutoSettings;

import java.util.UUID;

public class InstanceId {

	public static String get() {
		String result = VollutoSettings.getInstance().getString("SettingsInstallId", null);
		if (result == null) {
			result = UUID.randomUUID().toString();
			VollutoSettings.getInstance().edit().put("SettingsInstallId", result).commit();
		}
		return result;
	}

	private InstanceId(){

	}
}
