package com.evmetix.adv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad library's stored flags, in one SharedPreferences file. init must run before any read.
 */
public class PreferenceModel {

	private static final String PREFERENCE_NAME = "adv_preference";
	private static final String KEY_FIRST_START = "first_start";
	private static final String KEY_CAN_SHOW_RATE = "can_show_rate";
	private static PreferenceModel instance;
	private SharedPreferences mPreferences;

	private PreferenceModel() {
	}

	public static PreferenceModel getInstance() {
		if (instance == null)
			instance = new PreferenceModel();
		return instance;
	}

	public void init(Context context) {
		mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * True until set false, which AdvManager.init does on the first launch.
	 */
	public boolean getFirstStartPreferenceValue() {
		return mPreferences.getBoolean(KEY_FIRST_START, true);
	}

	public void setFirstStartPreferenceValue(boolean value) {
		mPreferences.edit().putBoolean(KEY_FIRST_START, value).apply();
	}

	/**
	 * True until the rate dialog sets it false.
	 */
	public boolean getCanShowRatePreferenceValue() {
		return mPreferences.getBoolean(KEY_CAN_SHOW_RATE, true);
	}

	public void setCanShowRatePreferenceValue(boolean value) {
		mPreferences.edit().putBoolean(KEY_CAN_SHOW_RATE, value).apply();
	}
}
