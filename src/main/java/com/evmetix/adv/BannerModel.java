/*
 * Requests a banner into a caller's container: the container is hidden, a new AdView from
 * AdViewBuilder is added and loaded, and the container is made visible again only when the ad
 * loads. AdvManager sets isAllowed from its master switch; when it is false or the holder is null
 * nothing is added.
 */
package com.evmetix.adv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerModel {

	private Context mContext;
	
	private String mBannerId;
	private boolean isAllowed=true;
	public BannerModel( Context mContext,String adUnitId) {
		mBannerId = adUnitId;
		this.mContext=mContext;
	}

	public void loadBannerAD(final ViewGroup holder,AdSize adSize, final AdListener listener) {
		 CommenUtil.loge("AdvManager", "loadBannerAD");
		if (isAllowed && holder != null) {
			try {
				 CommenUtil.loge("AdvManager", "loadBannerAD-->isAllowed=true");
				// Hidden first so an empty container takes no space while the request is pending
				// or after it fails.
				holder.setVisibility(View.GONE);
				final AdView adView = AdViewBuilder.createAdView(mContext, mBannerId, adSize);
				// Each call adds another AdView; existing children of the holder are not removed.
				holder.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.setAdListener(new AdListener() {
					public void onAdLoaded() {
						holder.setVisibility(View.VISIBLE);
						if (listener!=null) {
							listener.onAdLoaded();
						}
					}
					public void onAdFailedToLoad(int errorCode) {
						if (listener!=null) {
							listener.onAdFailedToLoad(errorCode);
						}
						CommenUtil.loge("AdvManager", "loadBannerAD-->onAdFailedToLoad:"+errorCode);
					}
				});
				adView.loadAd(adRequest);
				

			} catch (Exception e) {
				// Any exception from creating or loading the view is only printed, leaving the
				// holder hidden.
				e.printStackTrace();

		     }
		}
		else {
			 CommenUtil.loge("AdvManager", "loadBannerAD-->isAllowed=false");
		}

		
	}
	
	
	public  void loadBannerAD(final ViewGroup root,final AdListener listener) {
		// Defaults to AdSize.SMART_BANNER.
		loadBannerAD(root, AdSize.SMART_BANNER, listener);
		
	}

	public void setAllowed(boolean allowed) {
		this.isAllowed = allowed;
	}

}
