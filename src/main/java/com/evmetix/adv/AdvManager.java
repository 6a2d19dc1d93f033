/*
 * Coordinates the app's ads through a lazily created singleton: init copies settings from an
 * AdvConfigure, records whether this is the first launch, builds the rect, banner and interstitial
 * models and sets their allowed flags through setAdvEnabled. Entry screens call the onCreate
 * variants, which request a banner and, unless an enter ad already ran, show an interstitial or
 * rect dialog after a loading dialog. Exit goes through onExit, which tries the rate dialog, then
 * an exit interstitial, then the exit dialog, handing each the same runnable that dismisses all
 * dialogs before the caller's action. Delayed work is posted on a main-looper Handler created in
 * init, so init must run before the other methods.
 */
package com.evmetix.adv;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class AdvManager implements IAdvManager {

	private Handler mHandler;
	private BannerModel mBannerModel;
	private InterstitialModel mInterstitialModel;
	private RectModel mRectModel;
	private int mLoadingDialogDuration;
	private int mLeavingDialogDuration;
	private float mRateProbability;
	/**
	 * True while an enter interstitial has been shown but not yet opened; the 3000 ms fallback in
	 * showEnterInterstitialAdv runs the follow-up only if it is still true.
	 */
	boolean mCompulsoryExecution;
	/**
	 * Cleared by onDestory and setCanShowInterstitialAd(false); the delayed interstitial shows
	 * check it again so a screen that is leaving does not get one.
	 */
	private boolean canShowInterstitialAd = true;
	/**
	 * True only on the launch where the stored first-start preference was still set.
	 */
	private boolean isFirstStart = false;
	private boolean isShowRateAdv = false;
	private boolean isAdvEnabled = true;
	private boolean isStartAdvRepeatEnabled;
	private boolean isAwaysShowEnterAdv = false;
	private AdvConfigure mConfigure;
	/**
	 * Set once an enter interstitial has opened or been shown; the onCreate variants skip their
	 * interstitial or rect dialog while it is true.
	 */
	boolean isEnterAdvExcuted = false;
	private static AdvManager instance;
	private AdvManager() {
	}

	public static AdvManager getInstance() {
		if (instance == null)
			instance = new AdvManager();
		return instance;
	}
	
	/**
	 * 
	 * @param context
	 * @param configure
	 *            配置参数，如果为null将采用默认配置，默认配置具体参考AdvConfigure
	 */
	@Override
	public void init(Context context, AdvConfigure configure) {
		if (configure == null) {
			configure = new AdvConfigure();
		}
		mConfigure = configure;
		// Bound to the main looper so every delayed dialog and ad call in this class runs on the
		// UI thread.
		mHandler = new Handler(context.getMainLooper());
		mLoadingDialogDuration = configure.getLoadingDialogDuration();
		mLeavingDialogDuration = configure.getLeavingDialogDuration();
		mRateProbability = configure.getRateProbability();
		isStartAdvRepeatEnabled = configure.isStartAdvRepeatEnabled();
		isShowRateAdv = configure.isShowRateAdv();
		isAdvEnabled = configure.isAdvEnabled();
		isAwaysShowEnterAdv = configure.isAwaysShowEnterAdv(); 
		CommenUtil.setLogEnabled(configure.isLogEnabled());
		RateDialog.isRateExtraButtonEnabled = configure
				.isRateExtraButtonVisible();
		RateDialog.isShowRemindButton = configure.isShowRemindButton();
		// The preferences and models receive the application context rather than the passed
		// context.
		Context applicationContext = context.getApplicationContext();
		PreferenceModel.getInstance().init(applicationContext);
		isFirstStart = PreferenceModel.getInstance()
				.getFirstStartPreferenceValue();
		// The preference is cleared in the same pass that reads it, so first-launch rules apply to
		// this process only and a second init in the same process sees false.
		if (isFirstStart) {
			PreferenceModel.getInstance().setFirstStartPreferenceValue(false);
		}
		mRectModel = new RectModel(applicationContext,mConfigure.getRectId());
		mBannerModel = new BannerModel(applicationContext, mConfigure.getBannerId());
		mInterstitialModel = new InterstitialModel(mConfigure.getInterstitialId());
		// Must follow model construction, since setAdvEnabled dereferences all three models and
		// starts the rect load.
		setAdvEnabled(configure.isAdvEnabled());

	}
	
	public AdvConfigure getAdvConfigure(){
		return mConfigure;
	}
	
	public void setAdvEnabled(boolean advEnabled){
		isAdvEnabled=advEnabled;
		
		// On a first launch with defaults (rect enabled, rect first show false) this is true &&
		// true && (false || false) = false, so the rect ad stays off until the next launch.
		mRectModel.setAllowed(mConfigure.isRectAdvEnabled()
				&& isAdvEnabled
				&& (mConfigure.isRectFirstShow() || !isFirstStart));
		mInterstitialModel.setAllowed(isAdvEnabled
				&& mConfigure.isInterstitialAdvEnabled()
				&& (mConfigure.isInterstitialFirstShow() || !isFirstStart));
        mInterstitialModel.setRepeatLoadAllowed(isAdvEnabled
        		&&mConfigure.isInterstitialRepeatLoadAllowed()
        		&&(!isFirstStart||mConfigure.isInterstitialFirstRepeatLoadAllowed()));
        mBannerModel.setAllowed(isAdvEnabled);
        // The rect ad is loaded right after its allowed flag is set, on every call including the
        // one from init.
        mRectModel.load();
	}

	@Override
	public void loadInterstitialAdv(Activity activity) {
		mInterstitialModel.load(activity);
	}

	@Override
	public void showBannerAdv(ViewGroup root) {
		showBannerAdv(root,null);
	}
	public void showBannerAdv(ViewGroup root,AdListener listener) {
		mBannerModel.loadBannerAD(root, listener);
	}
	public void showBannerAdv(ViewGroup root,AdSize size, AdListener listener) {
		mBannerModel.loadBannerAD(root, size, listener);
	}

	private void showRectAdvDialog(final Activity activity,
			boolean isProgressDialogShow, final AdView view) {
		CommenUtil.loge("AdvManager", "showRectAdvDialog");
		CommenUtil.loge("AdvManager", "view != null");
		// With the progress dialog, the rect dialog appears after mLoadingDialogDuration and the
		// progress dialog is dismissed in the same posted task.
		if (isProgressDialogShow) {
			CustomProgressDialog.showSmallLoadingDialog(activity);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					RectDialog.showRectDialog(activity, view);
					CustomProgressDialog.dismissAll();
				}
			}, mLoadingDialogDuration);
		} else {
			RectDialog.showRectDialog(activity, view);
		}
	}
	@Override
	public void showRectAdvDialogAsync(final Activity activity,
			final boolean isProgressDialogShow) {
		// The async view is shown only when its listener reports a load; setAdListener replaces
		// any listener already set on that view.
		final AdView view = mRectModel.getAdRectViewAsync();
		if (view == null) {
			CommenUtil.loge("AdvManager", "view == null");
		} else {
			view.setAdListener(new AdListener() {
				public void onAdLoaded() {
					showRectAdvDialog(activity, isProgressDialogShow, view);
				};
			});
		}
	}
	@Override
	public void showRectAdvDialogSync(final Activity activity,
			final boolean isProgressDialogShow) {
		final AdView view = mRectModel.getAdRectView();
		if (view == null) {
			CommenUtil.loge("AdvManager", "view == null");
		} else {
			showRectAdvDialog(activity, isProgressDialogShow, view);
		}
	}

	@Override
	public boolean showEnterInterstitialAdv(final Activity activity,
			final Runnable thenOpration) {
		return showEnterInterstitialAdv(activity,true, thenOpration);
	}
	
	public boolean showEnterInterstitialAdv(final Activity activity,final boolean exitPreviousActivity ,
			final Runnable thenOpration) {
		boolean isOpen = false;
		// Reset so isEnterAdvExcuted reports whether this particular ad opened.
		isEnterAdvExcuted=false;
		final InterstitialAd interstitialAd = mInterstitialModel
				.getInterstitialAd(activity);
		// With no ad ready the follow-up runs at once and false is returned.
		if (interstitialAd == null) {
			thenOpration.run();
		} else {
			mCompulsoryExecution = true;
			InterstitialModel.setAdListener(interstitialAd, new AdListener() {
				public void onAdClosed() {
					thenOpration.run();
				}

				@Override
				public void onAdOpened() {
					// The previous activity is finished only once the ad is on screen, so the user
					// never sees a gap between the two.
					if (exitPreviousActivity&&activity!=null) {
						activity.finish();
					}
					isEnterAdvExcuted = true;
					mCompulsoryExecution=false;

				};
			});
			InterstitialModel.show(interstitialAd);
			// 强制执行
			mHandler.postDelayed(new Runnable() {
				public void run() {
					if (mCompulsoryExecution) {
						InterstitialModel.setAdListener(interstitialAd, null);
						thenOpration.run();
					}
				}
			}, 3000);
			isOpen = true;
		}
		return isOpen;
	}

	public void showInterstitialAdv(final Activity activity,
			boolean isProgressDialogShow) {

		final InterstitialAd interstitialAd = mInterstitialModel
				.getInterstitialAd(activity);
		if (interstitialAd != null) {
			// Without the progress dialog the ad is shown through the InterstitialAd directly
			// instead of InterstitialModel.show.
			if (!isProgressDialogShow) {
				interstitialAd.show();
			} else {
				CustomProgressDialog.showLoadingDialog(activity);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						InterstitialModel.show(interstitialAd);
						dismissDialogDelayed();
					}
				}, mLoadingDialogDuration);
			}
		}
	}

	public AdView getRectAdvView(boolean isAwaysRefresh) {
		return isAwaysRefresh ? mRectModel.getAdRectView() : mRectModel
				.getAdRectViewAsync();
	}

	public boolean isInterstitialAdvLoaded() {
		return mInterstitialModel.isHasLoaded();
	}

	public boolean isEnterAdvExcuted() {
		return isEnterAdvExcuted;
	}

	public boolean showExitInterstitialAdv(final Activity activity,
			final Runnable thenOpration, final boolean isShowLeavingMsg) {
		final InterstitialAd interstitialAd = mInterstitialModel
				.getInterstitialAd(activity);
		boolean isOpen = false;
		// Returns false without side effects when no ad is ready, so onExit can fall back to the
		// exit dialog.
		if (interstitialAd == null) {
			isOpen = false;
		} else {

			InterstitialModel.setAdListener(interstitialAd, new AdListener() {
				public void onAdOpened() {
					 if (isShowLeavingMsg) {
						CustomProgressDialog.showLeavingDialog(activity);
					} else {
						CustomProgressDialog.showLeavingNoMsgDialog(activity);
					 }

				}

				public void onAdClosed() {

					// The leaving dialog shown on open stays up for mLeavingDialogDuration after
					// the ad closes; then all progress dialogs are dismissed and the follow-up
					// runs.
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							CustomProgressDialog.dismissAll();
							thenOpration.run();
						}
					}, mLeavingDialogDuration);
				}
			});
			InterstitialModel.show(interstitialAd);

			isOpen = true;
		}
		return isOpen;
	}

	@Override
	public boolean canShowRateDialog() {
		// nextFloat() yields 0 to just below 1, so it is below p with probability p. On the first
		// launch only the stored preference decides.
		Random r = new Random();
		// Example: with p = 0.3 and the stored preference true, a later launch shows the dialog
		// for a draw of 0.12 but not for 0.5.
		return PreferenceModel.getInstance()
				.getCanShowRatePreferenceValue()&&(isFirstStart||(r.nextFloat()<mRateProbability));
	}

	@Override
	public void showRateDialog(Activity activity, Runnable thenOperation) {

		// The rect AdView is passed only when rate ads are enabled in the configuration.
		RateDialog.showRateDialog(activity,
				isShowRateAdv ? mRectModel.getAdRectView()
						: null, thenOperation);
	}

	@Override
	public void exitWithRate(Activity activity, Runnable thenOperation) {
		if (canShowRateDialog()) {
			showRateDialog(activity, thenOperation);
		} else {
			thenOperation.run();
		}

	}

	@Override
	public void showExitDialog(Activity activity, Runnable thenOperation) {
		
		// Without a rect AdView the exit dialog is skipped and the follow-up runs immediately.
		AdView adView = mRectModel.getAdRectView();
		if (adView == null) {
			thenOperation.run();
		} else {
			ExitDialog.showExitDialog(activity, adView, thenOperation);
		}

	}
	@Override
	@Deprecated
	public void onCreate(Activity activity, int holderId,
			boolean isRectShowSync) {
		ViewGroup viewGroup = (ViewGroup) activity.findViewById(holderId);
		onCreate(activity, viewGroup, isRectShowSync);
	}
	@Override
	@Deprecated
	public void onCreate(Activity activity, ViewGroup viewGroup,
			boolean isRectShowSync) {
		CommenUtil.loge("AdvManager", "onCreateForMusic");
		// When isRectShowSync is true this takes the async rect path, and only before an enter ad
		// has run.
		if (isRectShowSync && !isEnterAdvExcuted)
			showRectAdvDialogAsync(activity, true);
		// 显示Banner广告
		showBannerAdv(viewGroup);
	}

	public void onCreateLoading(Activity activity, int holderId,
			int loadingDuration) {
		ViewGroup viewGroup = (ViewGroup) activity.findViewById(holderId);
		onCreateLoading(activity, viewGroup, loadingDuration);
	}

	public void onCreateLoading(final Activity activity, ViewGroup viewGroup,
			final int loadingDuration) {
		// 显示Banner广告
		showBannerAdv(viewGroup);
		// The interstitial flow is skipped when an enter ad already ran or ads are disabled; the
		// banner is still requested, and BannerModel checks its own allowed flag.
		if (!isEnterAdvExcuted&&isAdvEnabled) {
			// 加载中间广告
			loadInterstitialAdv(activity);
			// 显示广告加载等待弹窗
			CustomProgressDialog.showLoadingDialog(activity);
			// 延迟loadingDuration（默认2s），显示中间广告
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The ad is shown only if it finished loading within the delay; otherwise the
					// loading dialog is just dismissed and no later attempt is made.
					if (canShowInterstitialAd && mInterstitialModel.isHasLoaded()) {
						InterstitialAd iad = mInterstitialModel
								.getInterstitialAd(activity);
						InterstitialModel.show(iad);
						isEnterAdvExcuted = true;
					}
					dismissDialogDelayed();
				}
			}, loadingDuration > 0 ? loadingDuration : 2000);
		}
	}

	public void onCreateWithInterstitial(Activity activity, int holderId) {
		ViewGroup viewGroup = (ViewGroup) activity.findViewById(holderId);
		onCreateWithInterstitial(activity, viewGroup);
	}

	public void onCreateWithInterstitial(Activity activity, ViewGroup viewGroup) {
		if (!isEnterAdvExcuted)
			showInterstitialAdvAsync(activity);
		showBannerAdv(viewGroup);
	}

	public void showInterstitialAdvAsync(final Activity activity) {
		mInterstitialModel.loadInterstitialAdAsync(activity,
				new InterstitialModel.CallBack() {
					@Override
					public void onInterstitialLoaded(
							final InterstitialAd entity) {
						// canShowInterstitialAd is checked both when loading finishes and after
						// the delay, because onDestory may clear it in between.
						if (canShowInterstitialAd) {
							CustomProgressDialog.showLoadingDialog(activity);
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (canShowInterstitialAd) {
										InterstitialModel.show(entity);
										isEnterAdvExcuted = true;
									}
									dismissDialogDelayed();
								}
							}, mLoadingDialogDuration);
						}
					}
				});
	}

	public void setCanShowInterstitialAd(boolean canShowInterstitialAd) {
		this.canShowInterstitialAd = canShowInterstitialAd;
	}

	/**
	 * Dismisses all progress dialogs 500 ms after the call rather than at once, so the dialog
	 * stays up briefly while the ad is presented.
	 */
	private void dismissDialogDelayed() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				CustomProgressDialog.dismissAll();
			}
		}, 500);
	}
	
	@Override
	public void onExit(final Activity activity,final Runnable exitOperation) {
		onExit(activity, true, exitOperation);
	}

	public void onExit(final Activity activity, boolean isRateAdvEnable,
			final Runnable exitOperation) {
		// 退出确认
		Runnable r = new Runnable() {
			// Follow-up shared by every exit path: it dismisses all dialogs and blocks further
			// interstitials, and with isAwaysShowEnterAdv resets both flags so the next entry can
			// show an enter ad again.
			public void run() {
				onDestory();
				if (isAwaysShowEnterAdv) {
					isEnterAdvExcuted = false;
					canShowInterstitialAd = true;
				}
				exitOperation.run();
			}

		};

		// Order: rate dialog when enabled and canShowRateDialog passes, else an exit interstitial,
		// else the exit dialog, which runs r directly when no rect view exists.
		if (isRateAdvEnable && canShowRateDialog()) {
			showRateDialog(activity, r);
		} else if (!showExitInterstitialAdv(activity, r, true)) {
			showExitDialog(activity, r);
		}
	}

	/**
	 * Same flow as the three-argument overload, but the caller chooses whether the leaving dialog
	 * shows a message.
	 */
	public void onExit(final Activity activity, boolean isRateAdvEnable,
			final boolean isShowLeavingMeg, final Runnable exitOperation) {
		// 退出确认
		Runnable r = new Runnable() {
			public void run() {
				onDestory();
				if (isAwaysShowEnterAdv) {
					isEnterAdvExcuted = false;
					canShowInterstitialAd = true;
				}
				exitOperation.run();
			}

		};

		if (isRateAdvEnable && canShowRateDialog()) {
			showRateDialog(activity, r);
		} else if (!showExitInterstitialAdv(activity, r, isShowLeavingMeg)) {
			showExitDialog(activity, r);
		}
	}

	public void backToHome(Context context) {
		final Intent intent = new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_HOME);
		final PackageManager pm = context.getPackageManager();
		// If no home activity resolves, resolveActivity returns null and the next line throws a
		// NullPointerException.
		final ResolveInfo ri = pm.resolveActivity(intent, 0);
		final ActivityInfo ai = ri.activityInfo;
		final Intent intent2 = new Intent(Intent.ACTION_MAIN);
		// FLAG_ACTIVITY_NEW_TASK lets the launch work when the passed context is not an Activity.
		intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent2.addCategory(Intent.CATEGORY_LAUNCHER);
		intent2.setComponent(new ComponentName(ai.packageName, ai.name));
		context.startActivity(intent2);
	}
	

	public void setEnterAdvExcuted(boolean mEnterAdvExcuted) {
		this.isEnterAdvExcuted = mEnterAdvExcuted;
	}

	@Override
	public void onDestory() {
		// Clearing this stops any pending delayed interstitial from showing; onExit sets it back
		// to true only when isAwaysShowEnterAdv is on.
		canShowInterstitialAd = false;
		CustomProgressDialog.dismissAll();
		RectDialog.dismissAll();
		RateDialog.dismissAll();
		ExitDialog.dismissAll();
	}

}
