/*
 * Builds banner AdView and InterstitialAd objects through two native methods, whose library is
 * loaded when the class is first initialized; BannerModel calls createAdView with its unit id and
 * size.
 */
package com.evmetix.adv;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdViewBuilder {

	static {
		System.loadLibrary("AdViewBuilder");
	}

	public static native AdView createAdView(Context context, String bannerId, AdSize size);

	public static native InterstitialAd createInterstitialAd(Context context, String interstitialId);
}
