/*
 * Declares the ad operations an Activity drives: init with an AdvConfigure, then banners, rect
 * dialogs, interstitials, the rate prompt and the exit flows, with several calls taking a Runnable
 * that continues once the ad step is over.
 */
package com.evmetix.adv;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * The ad calls an app's Activity makes, implemented by AdvManager.
 */
public interface IAdvManager {

	void init(Context context, AdvConfigure configure);

	void loadInterstitialAdv(Activity activity);

	void showBannerAdv(ViewGroup root);

	void showRectAdvDialogAsync(Activity activity, boolean isProgressDialogShow);

	void showRectAdvDialogSync(Activity activity, boolean isProgressDialogShow);

	/**
	 * The tests expect false when thenOpration has already run at once, and true when it waits for
	 * the ad to close.
	 */
	boolean showEnterInterstitialAdv(Activity activity, Runnable thenOpration);

	boolean canShowRateDialog();

	void showRateDialog(Activity activity, Runnable thenOperation);

	void exitWithRate(Activity activity, Runnable thenOperation);

	void showExitDialog(Activity activity, Runnable thenOperation);

	@Deprecated
	void onCreate(Activity activity, int holderId, boolean isRectShowSync);

	@Deprecated
	void onCreate(Activity activity, ViewGroup viewGroup, boolean isRectShowSync);

	void onExit(Activity activity, Runnable exitOperation);

	void onDestory();
}
