package com.evmetix.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The daily alarm posts the reminder; BOOT_COMPLETED sets the alarm again when bootUp asks for it.
 */
public class DaemonReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			DaemonManager.getManager().onBootCompleted(context);
		} else {
			DaemonManager.getManager().showNotification(context);
		}
	}
}
