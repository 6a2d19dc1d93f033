/*
 * Checks the game's start as Robolectric runs it from the manifest, with no application override.
 * It first checks MyApplication's onCreate: its log tag, the sign-in SDK's initialisation,
 * DaemonManager's base context and one repeating daily alarm. It then builds AppActivity and
 * checks that the ad ids come from string resources and that exactly one app wall receiver is
 * registered.
 */
package com.evmetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.evmetix.adv.AdvManager;
import com.evmetix.marble2.AppWallReceiver;
import com.evmetix.marble2.game.R;
import com.evmetix.push.DaemonManager;
import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's start (A1), as Robolectric, its host, runs it from the manifest: MyApplication, then
 * AppActivity. This is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void startsApplicationThenActivity() {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		// Only the presence of a line under this tag is checked, not its text.
		assertFalse(ShadowLog.getLogsForTag("MyApplication onCreate").isEmpty());
		assertTrue(FacebookSdk.isInitialized());
		assertTrue(DaemonManager.getManager().hasAttachBaseContext());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertEquals(AlarmManager.RTC, alarms.peekNextScheduledAlarm().getType());
		// 24 * 3600 * 1000 is 86,400,000 ms, one day, which still fits in an int before it is
		// widened to compare with the long interval.
		assertEquals(24 * 3600 * 1000, alarms.peekNextScheduledAlarm().getIntervalMs());

		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertEquals(activity.getString(R.string.banner_id),
				AdvManager.getInstance().getAdvConfigure().getBannerId());
		assertEquals(activity.getString(R.string.interstitial_id),
				AdvManager.getInstance().getAdvConfigure().getInterstitialId());
		// A count of exactly 1 fails if the receiver is registered twice as well as if it is
		// missing.
		assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(AppWallReceiver.ACTION)).size());
	}
}
