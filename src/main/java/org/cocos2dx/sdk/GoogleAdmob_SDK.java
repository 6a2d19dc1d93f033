/*
 * Holds one lazily created instance. Its init reads the banner, rect and interstitial ad unit ids
 * from the game's string resources and passes them to AdvManager's init in one AdvConfigure; no
 * other setting is made here.
 */
package org.cocos2dx.sdk;

import android.content.Context;

import com.evmetix.adv.AdvConfigure;
import com.evmetix.adv.AdvManager;
import com.evmetix.marble2.game.R;

/**
 * The game's ads: AdvManager with the app's ad unit ids.
 */
public class GoogleAdmob_SDK {
	private static GoogleAdmob_SDK instance;

	private GoogleAdmob_SDK() {
	}

	public static GoogleAdmob_SDK getInstance() {
		if (instance == null)
			instance = new GoogleAdmob_SDK();
		return instance;
	}

	public void init(Context context) {
		AdvManager.getInstance().init(context, new AdvConfigure()
				.setBannerId(context.getString(R.string.banner_id))
				.setRectId(context.getString(R.string.rect_id))
				.setInterstitialId(context.getString(R.string.interstitial_id)));
	}
}
