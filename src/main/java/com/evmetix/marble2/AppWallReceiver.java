package com.evmetix.marble2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hears the app wall's count of new apps: the action ACTION with the count as the string extra
 * EXTRA_NUM.
 */
public class AppWallReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.evmetix.marble2.APP_WALL_NUM";
	public static final String EXTRA_NUM = "num";
	private OnNumChangeListener mListener;

	public interface OnNumChangeListener {
		void onNumChanged(String num);
	}

	public AppWallReceiver(OnNumChangeListener listener) {
		mListener = listener;
	}

	public void register(Context context) {
		context.registerReceiver(this, new IntentFilter(ACTION));
	}

	public void unRegister(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mListener.onNumChanged(intent.getStringExtra(EXTRA_NUM));
	}
}
