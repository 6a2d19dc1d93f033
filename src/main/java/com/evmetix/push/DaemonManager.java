/*
 * Schedules a repeating alarm aimed at DaemonReceiver, and when that receiver fires, posts a
 * reminder notification built from the stored DaemonParams. init must come first in the process:
 * setAlarm and showNotification read mParams directly, while onBootCompleted does nothing if it is
 * still null. With keepAlive set, init also starts DaemonService.
 */
package com.evmetix.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Random;

/**
 * The push daemon: a repeating alarm whose receiver posts a reminder notification.
 */
public class DaemonManager {
	private static final String CHANNEL_ID = "daemon_push";
	private static final int NOTIFICATION_ID = 1;
	private static DaemonManager manager;
	private DaemonParams mParams;

	private DaemonManager() {
	}

	public static DaemonManager getManager() {
		if (manager == null)
			manager = new DaemonManager();
		return manager;
	}

	/**
	 * False until init has run in this process.
	 */
	public boolean hasAttachBaseContext() {
		return mParams != null;
	}

	public void init(Context context, DaemonParams params) {
		mParams = params;
		setAlarm(context);
		if (params.keepAlive) {
			context.startService(new Intent(context, DaemonService.class));
		}
	}

	/**
	 * The first reminder comes one interval from now.
	 */
	void setAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so a
		// second setAlarm replaces the alarm rather than adding another.
		PendingIntent operation = PendingIntent.getBroadcast(context, 0,
				new Intent(context, DaemonReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
		// The start is wall-clock time. With intervalTime 86400000, the first reminder fires a day
		// after the call and then once a day.
		alarmManager.setRepeating(mParams.mode, System.currentTimeMillis() + mParams.intervalTime,
				mParams.intervalTime, operation);
	}

	void onBootCompleted(Context context) {
		// Alarms do not survive a reboot, so they are set again here when bootUp asks for it.
		if (mParams != null && mParams.bootUp) {
			setAlarm(context);
		}
	}

	/**
	 * Posts one of the reminders, picked at random; a tap opens the target component.
	 */
	void showNotification(Context context) {
		Intent target = new Intent(context, mParams.penddingTargetComponent);
		target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String title = context.getString(mParams.title);
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(mParams.notificationSmallIcon)
				.setContentTitle(title)
				.setContentText(context.getString(mParams.dataArray[new Random().nextInt(mParams.dataArray.length)]))
				.setContentIntent(PendingIntent.getActivity(context, 0, target, PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(CHANNEL_ID);
		}
		// The fixed id makes each reminder replace the previous one instead of stacking.
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}
}
