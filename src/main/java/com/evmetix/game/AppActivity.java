/*
 * Game activity that starts the ad and app-wall SDKs on create and registers a receiver that
 * passes counts to the app wall. It reports resume and pause to analytics. On destroy it
 * unregisters the receiver and closes any rate dialog.
 */
package com.evmetix.game;

import android.os.Bundle;
import android.util.Log;

import com.evmetix.adv.RateDialog;
import com.evmetix.marble2.AppWallReceiver;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.sdk.AppWall_SDK;
import org.cocos2dx.sdk.GoogleAdmob_SDK;

public class AppActivity extends Cocos2dxActivity {
	AppWallReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GoogleAdmob_SDK.getInstance().init(getContext());
		AppWall_SDK.getInstance().init(getContext());
		receiver = new AppWallReceiver(new AppWallReceiver.OnNumChangeListener() {
			@Override
			public void onNumChanged(String num) {
				// parseInt throws NumberFormatException if the broadcast count is not a decimal
				// integer.
				AppWall_SDK.getInstance().setNum(Integer.parseInt(num));
			}
		});
		receiver.register(AppActivity.this);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		receiver.unRegister(this);
		// Keeps no rate dialog attached to this destroyed activity.
		RateDialog.dismissAll();
	}

	/**
	 * Logs from any thread by posting to the UI thread of sContext, under the tag "c++".
	 */
	public static void cclog(final String str){
		sContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e("c++",str);
			}
		});

	}

}
