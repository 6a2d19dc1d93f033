/*
 * Application class that logs startup timing, starts the Facebook SDK in onCreate and sets up the
 * push daemon in attachBaseContext. attachBaseContext runs before onCreate, so the daemon is
 * configured first. The daemon sends a daily reminder whose notification opens AppActivity.
 */
package com.evmetix.game;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.evmetix.marble2.game.R;
import com.evmetix.push.DaemonManager;
import com.evmetix.push.DaemonParams;

public class MyApplication extends Application {
    /**
     * Time of the previous logTime call, starting at zero, so the first log shows milliseconds
     * since the epoch.
     */
    private static long time;

    public static String[] content = {"You are the champion, come back to challenge!", "New levels is unlocked, come and play it!", "You are level challenger, clear all the balls!"};

    @Override
    public void onCreate() {
        super.onCreate();

        logTime("MyApplication onCreate");
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    protected void attachBaseContext(Context base) {
        logTime("attachBaseContext");
        // Attach and set up the push daemon only once
        if (!DaemonManager.getManager().hasAttachBaseContext()) {
            super.attachBaseContext(base);

            // The reminder comes once a day. Keep-alive is only on below Lollipop (API 21).
            DaemonManager
                    .getManager()
                    .init(this,
                            new DaemonParams()
                                    .setDataArray(
                                            new int[]{R.string.push_1,
                                                    R.string.push_2,
                                                    R.string.push_3})
                                    .setIntervalTime(AlarmManager.INTERVAL_DAY)
                                    .setMode(AlarmManager.RTC)
                                    .setBootUp(false)
                                    .setNotificationSmallIcon(
                                            R.mipmap.ic_notice)
                                    .setPenddingTargetComponent(AppActivity.class)
                                    .setKeepAlive(
                                            Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP).setTitle(R.string.app_name));
        }
    }

    /**
     * Logs the time since the last call, using content as the tag. Example: calls at 1000 and 1250
     * ms log "Time:250".
     */
    public static void logTime(String content) {
        long current = System.currentTimeMillis();
        Log.e(content, "Time:" + (current - time));
        time = current;
    }
}
