/*
 * Stand-in for the ad service's AdRequest (Google Mobile Ads), which no registry serves. No server
 * is asked: a load answers later on the main looper, failing for an empty ad unit id.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	/**
	 * Posts the answer for an ad view: the listener that it holds when the answer comes hears of it.
	 */
	void answer(final AdView adView, final String adUnitId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				adView.answered(adUnitId != null && !adUnitId.isEmpty());
			}
		});
	}
}
