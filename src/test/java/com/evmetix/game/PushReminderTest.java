/*
 * Fires the daily alarm that MyApplication's start schedules and checks the notification it leads
 * to. The alarm's PendingIntent is sent directly, so no clock is moved, and an idle lets the
 * resulting broadcast post the notification. The title, text, icon and tap target are then
 * compared with the app's resources and AppActivity.
 */
package com.evmetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.evmetix.marble2.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;

/**
 * The daily reminder (A2) that MyApplication's start sets.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReminderTest {

	@Test
	public void alarmPostsReminderThatOpensAppActivity() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Sending the PendingIntent fires the alarm's broadcast at once, without waiting for its
		// scheduled time.
		alarms.peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
		// The text may be any of the three push strings, so the test accepts each of them.
		assertTrue(Arrays.asList(app.getString(R.string.push_1), app.getString(R.string.push_2),
				app.getString(R.string.push_3)).contains(shadowOf(notification).getContentText().toString()));
		assertEquals(R.mipmap.ic_notice, notification.getSmallIcon().getResId());
		// The component of the intent inside contentIntent shows that a tap opens AppActivity.
		assertEquals(AppActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
