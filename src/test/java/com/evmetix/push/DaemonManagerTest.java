/*
 * Checks that DaemonManager sets its alarm again after a boot broadcast only when its params ask
 * for it, using a plain Application so that no alarm from MyApplication is already queued.
 */
package com.evmetix.push;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaemonManagerTest {

	@Test
	public void bootSetsTheAlarmAgainOnlyWhenBootUpAsks() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		DaemonParams params = new DaemonParams().setIntervalTime(1000).setMode(AlarmManager.RTC);
		DaemonManager.getManager().init(app, params);
		// getNextScheduledAlarm also removes the alarm, so the queue is empty before the boot
		// broadcast.
		assertNotNull(alarms.getNextScheduledAlarm());

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// With boot-up still unset, the boot broadcast must leave the queue empty.
		assertNull(alarms.peekNextScheduledAlarm());

		// The same params object passed to init is changed here, so the boot path has to read it
		// when the broadcast arrives.
		params.setBootUp(true);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(alarms.peekNextScheduledAlarm());
	}
}
