/*
 * Stand-in for the sign-in service's FacebookSdk, whose SDK works only against its own servers: it
 * keeps the application context it is initialised with.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

	private static Context sApplicationContext;

	public static void sdkInitialize(Context context) {
		sApplicationContext = context.getApplicationContext();
	}

	public static boolean isInitialized() {
		return sApplicationContext != null;
	}
}
