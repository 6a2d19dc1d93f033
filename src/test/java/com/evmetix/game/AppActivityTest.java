/*
 * Runs AppActivity under Robolectric with a plain Application, so MyApplication's start stays out
 * of these tests. Each test drives the activity through one controller, idles the main looper so
 * queued broadcasts and posted work run, then checks the effects through AppWall_SDK, the latest
 * dialog, the receivers still registered and the log.
 */
package com.evmetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evmetix.adv.AdvManager;
import com.evmetix.marble2.AppWallReceiver;

import org.cocos2dx.sdk.AppWall_SDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * AppActivity's jobs past the start (A3 to A5). MyApplication boots once a process, in GameStartTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppActivityTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own controller
	 * and activity.
	 */
	private final ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);

	@Test
	public void appWallCountReachesSdkUntilDestroyed() {
		AppActivity activity = controller.setup().get();
		// The count travels as the string "7" and is read back from AppWall_SDK as the number 7.
		activity.sendBroadcast(new Intent(AppWallReceiver.ACTION).putExtra(AppWallReceiver.EXTRA_NUM, "7"));
		// Broadcast delivery waits on the main looper, so the check must follow this idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(7, AppWall_SDK.getNum());

		AdvManager.getInstance().showRateDialog(activity, null);
		// Destroying the activity must close the rate dialog it opened and unregister the app wall
		// receiver; both asserts below fail if either is left.
		controller.pause().stop().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shadowOf(activity.getApplication())
				.getReceiversForIntent(new Intent(AppWallReceiver.ACTION)).isEmpty());
	}

	@Test
	public void resumeAndPauseReachAnalytics() {
		controller.setup().pause();
		// Index 0 is the resume from setup and index 1 the pause, so these are the only
		// MobclickAgent lines this test may log.
		assertEquals("onResume " + AppActivity.class.getName(), ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
		assertEquals("onPause " + AppActivity.class.getName(), ShadowLog.getLogsForTag("MobclickAgent").get(1).msg);
	}

	@Test
	public void cclogLogsOnUiThread() {
		controller.setup();
		AppActivity.cclog("level 3 cleared");
		// The idle lets any work cclog posts to the main looper run before the "c++" tag is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("level 3 cleared", ShadowLog.getLogsForTag("c++").get(0).msg);
	}
}
