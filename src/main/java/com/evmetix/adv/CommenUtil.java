package com.evmetix.adv;

import android.util.Log;

/**
 * Logging for the ad library, off until AdvConfigure.setLogEnabled(true) reaches init.
 */
public class CommenUtil {

	private static boolean isLogEnabled = false;

	public static void setLogEnabled(boolean logEnabled) {
		isLogEnabled = logEnabled;
	}

	public static void loge(String tag, String msg) {
		if (isLogEnabled) {
			Log.e(tag, msg);
		}
	}
}
