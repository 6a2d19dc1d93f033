/*
 * Stand-in for the ad service's AdView (Google Mobile Ads), which no registry serves. Its face is a
 * placeholder, the word "Ad" on a solid colour; a click on a loaded one opens its ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {

	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean isLoaded;

	public AdView(Context context) {
		super(context);
		setText("Ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF1565C0);
		setGravity(Gravity.CENTER);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLoaded && mAdListener != null) {
					mAdListener.onAdOpened();
				}
			}
		});
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		float density = getResources().getDisplayMetrics().density;
		setMinWidth(adSize.width < 0 ? getResources().getDisplayMetrics().widthPixels
				: (int) (adSize.width * density));
		setMinHeight((int) (adSize.height * density));
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	AdListener getAdListener() {
		return mAdListener;
	}

	public void loadAd(AdRequest request) {
		request.answer(this, mAdUnitId);
	}

	boolean isLoaded() {
		return isLoaded;
	}

	void answered(boolean loaded) {
		isLoaded = loaded;
		if (mAdListener == null) {
			return;
		}
		if (loaded) {
			mAdListener.onAdLoaded();
		} else {
			mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
		}
	}
}
