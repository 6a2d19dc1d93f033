package com.evmetix.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the process alive: the system starts it again after killing it.
 */
public class DaemonService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
