package org.cocos2dx.sdk;

import android.content.Context;

/**
 * The app wall: keeps its count of new apps for the game's native side.
 */
public class AppWall_SDK {
	private static AppWall_SDK instance;
	private static int num;
	private Context mContext;

	private AppWall_SDK() {
	}

	public static AppWall_SDK getInstance() {
		if (instance == null)
			instance = new AppWall_SDK();
		return instance;
	}

	public void init(Context context) {
		mContext = context.getApplicationContext();
	}

	public void setNum(int num) {
		AppWall_SDK.num = num;
	}

	/**
	 * Read by the game's native side.
	 */
	public static int getNum() {
		return num;
	}
}
