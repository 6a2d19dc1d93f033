/*
 * Stand-in for the ad service's InterstitialAd (Google Mobile Ads), which no registry serves. It
 * loads as an AdView does; a loaded one shows once, full screen over its activity, and closes on a
 * tap or back.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class InterstitialAd {

	private final Context mContext;
	private final AdView mAdView;
	private boolean isShown;

	public InterstitialAd(Context context) {
		mContext = context;
		mAdView = new AdView(context);
	}

	public void setAdUnitId(String adUnitId) {
		mAdView.setAdUnitId(adUnitId);
	}

	public void setAdListener(AdListener listener) {
		mAdView.setAdListener(listener);
	}

	public void loadAd(AdRequest request) {
		mAdView.loadAd(request);
	}

	public boolean isLoaded() {
		return mAdView.isLoaded() && !isShown;
	}

	/**
	 * Opens nothing unless loaded and not shown yet, or while its activity is finishing.
	 */
	public void show() {
		if (!isLoaded() || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
			return;
		}
		isShown = true;
		final Dialog dialog = new Dialog(mContext, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(mAdView);
		mAdView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (mAdView.getAdListener() != null) {
					mAdView.getAdListener().onAdClosed();
				}
			}
		});
		dialog.show();
		if (mAdView.getAdListener() != null) {
			mAdView.getAdListener().onAdOpened();
		}
	}
}
