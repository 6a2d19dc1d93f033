/*
 * Holds the ad settings that AdvManager.init reads, with fluent setters that each return this so
 * calls can be chained before init. Durations, rate probability, the rate-ad and enter-ad flags,
 * logging, the rate dialog button flags and the three unit ids are copied or used to build models
 * in init, so changing them afterwards does not reach the manager. The rect and interstitial
 * enable, first-show and repeat-load flags are reread from the kept instance each time
 * AdvManager.setAdvEnabled runs.
 */
package com.evmetix.adv;

public class AdvConfigure {
	/**
	 * 启动判断是否开启Adv
	 */
	private boolean isAdvEnabled = true;
	/**
	 * 是否容许加载广告
	 */
	private boolean isRectAdvEnabled = true;
	/**
	 * 是否开启中插广告
	 */
	private boolean isInterstitialAdvEnabled = true;
	/**
	 * 是否开启中插广告自动reload
	 */
	private boolean isInterstitialRepeatLoadAllowed = true;
	/**
	 * Only matters on the first launch: AdvManager allows interstitial repeat loading then only
	 * when this, the master switch and isInterstitialRepeatLoadAllowed are all true; later
	 * launches ignore it.
	 */
	private boolean isInterstitialFirstRepeatLoadAllowed = false;
	/**
	 * 是否显示评分窗口额外按钮
	 */
	private boolean isRateExtraButtonVisible = true;
	/**
	 * 显示加载等待窗口的时间为2s，方便用户点击中插广告
	 */
	private int mLoadingDialogDuration = 2000;
	/**
	 * 显示离开过渡窗口的时间为2s，方便用户看清广告
	 */
	private int mLeavingDialogDuration = 2000;
	/**
	 * 开启Adv 记录日志
	 */
	private boolean isLogEnabled;
	/**
	 * 是否每次启动app首次显示广告
	 */
	private boolean isStartAdvRepeatEnabled=true;
	/**
	 * 是否首次显示底部广告窗口
	 */
	private boolean isRectFirstShow=false;
	/**
	 * 是否首次显示中插广告
	 */
	private boolean isInterstitialFirstShow=false;
	/**
	 * 是否显示提醒按钮
	 */
	private boolean isShowRemindButton = false;
	/**
	 * 评价窗口中是否显示广告
	 */
	private boolean isShowRateAdv=false;
	/** 
	 * 是否显示辅助广告
	 */
	private boolean isShowExitAds =true;
	
	
	/**
	 * Fraction from 0 to 1, compared in AdvManager as nextFloat() < p. For example 0.3 shows the
	 * dialog in 30% of draws and 1 in all. It is ignored on the first launch, where only the stored
	 * rate preference decides.
	 */
	private float mRateProbability = 1;
	/**
	 * 是否每次启动都显示启动广告
	 */
	private boolean isAwaysShowEnterAdv = false;
	
	/**
	 * 底部广告ID
	 */
	private String rectId="";
	
	/**
	 * 横幅广告ID
	 */
	private String bannerId="";
	
	/**
	 * 中插广告ID
	 */
	private String interstitialId="";

	public boolean isAdvEnabled() {
		// Master switch; AdvManager copies it in init and ANDs it into the rect, interstitial,
		// repeat-load and banner allowed flags in setAdvEnabled.
		return isAdvEnabled;
	}

	/**
	 * 是否容许加载广告
	 * 
	 * @param isAdvEnabled
	 *            默认true
	 */
	public AdvConfigure setAdvEnabled(boolean isAdvEnabled) {
		this.isAdvEnabled = isAdvEnabled;
		return this;
	}

	public boolean isRectAdvEnabled() {
		// Read in AdvManager.setAdvEnabled: the rect model is allowed only when this, the master
		// switch and either isRectFirstShow or a non-first launch all hold.
		return isRectAdvEnabled;
	}

	/**
	 * 是否开启底部广告
	 * 
	 * @param isRectAdvEnabled
	 *            默认true
	 */
	public AdvConfigure setRectAdvEnabled(boolean isRectAdvEnabled) {
		this.isRectAdvEnabled = isRectAdvEnabled;
		return this;
	}

	public boolean isInterstitialAdvEnabled() {
		// Read in AdvManager.setAdvEnabled with the same rule as the rect flag, combined with
		// isInterstitialFirstShow.
		return isInterstitialAdvEnabled;
	}

	/**
	 * 是否开启中插广告
	 * 
	 * @param isInterstitialAdvEnabled
	 *            默认true
	 */
	public AdvConfigure setInterstitialAdvEnabled(
			boolean isInterstitialAdvEnabled) {
		this.isInterstitialAdvEnabled = isInterstitialAdvEnabled;
		return this;
	}

	public boolean isInterstitialRepeatLoadAllowed() {
		// On the first launch this also needs isInterstitialFirstRepeatLoadAllowed; with the
		// defaults repeat loading is off on that launch and on afterwards.
		return isInterstitialRepeatLoadAllowed;
	}

	/**
	 * 是否开启中插广告自动reload
	 * 
	 * @param isInterstitialRepeatLoadAllowed
	 *            默认reload
	 */
	public AdvConfigure setInterstitialRepeatLoadAllowed(
			boolean isInterstitialRepeatLoadAllowed) {
		this.isInterstitialRepeatLoadAllowed = isInterstitialRepeatLoadAllowed;
		return this;
	}

	public boolean isRateExtraButtonVisible() {
		// Copied into the static RateDialog.isRateExtraButtonEnabled during init, so it applies to
		// every rate dialog shown after that.
		return isRateExtraButtonVisible;
	}

	/**
	 * 是否显示评分窗口额外按钮
	 * 
	 * @param isRateExtraButtonVisible
	 *            默认true
	 */
	public AdvConfigure setRateExtraButtonVisible(
			boolean isRateExtraButtonVisible) {
		this.isRateExtraButtonVisible = isRateExtraButtonVisible;
		return this;
	}

	public int getLoadingDialogDuration() {
		// Milliseconds AdvManager keeps the loading dialog up before showing the rect dialog or an
		// interstitial.
		return mLoadingDialogDuration;
	}

	/**
	 * 设置显示加载等待窗口的时间，方便用户点击中插广告
	 * 
	 * @param loadingDialogDuration
	 *            默认2000ms
	 */
	public AdvConfigure setLoadingDialogDuration(int loadingDialogDuration) {
		mLoadingDialogDuration = loadingDialogDuration;
		return this;
	}

	public int getLeavingDialogDuration() {
		// Milliseconds between an exit interstitial closing and the dialogs being dismissed and
		// the exit action run.
		return mLeavingDialogDuration;
	}

	/**
	 * 设置显示离开过渡窗口的时间，方便用户看清广告
	 * 
	 * @param leavingDialogDuration
	 *            默认2000ms
	 */
	public AdvConfigure setLeavingDialogDuration(int leavingDialogDuration) {
		mLeavingDialogDuration = leavingDialogDuration;
		return this;
	}

	public boolean isLogEnabled() {
		// Passed to CommenUtil.setLogEnabled during init.
		return isLogEnabled;
	}

	/**
	 * 是否开启日志，默认false
	 * 
	 * @param isLogEnabled
	 */
	public AdvConfigure setLogEnabled(boolean isLogEnabled) {
		this.isLogEnabled = isLogEnabled;
		return this;
	}

	public boolean isStartAdvRepeatEnabled() {
		return isStartAdvRepeatEnabled;
	}

	/**
	 * 是否开启启动广告循环，默认true
	 * 
	 * @param isStartAdvRepeatEnabled
	 */
	public AdvConfigure setStartAdvRepeatEnabled(boolean isStartAdvRepeatEnabled) {
		this.isStartAdvRepeatEnabled = isStartAdvRepeatEnabled;
		return this;
	}

	public boolean isRectFirstShow() {
		// With false the rect model stays disallowed on the first launch: true && true && (false
		// || !true) gives false.
		return isRectFirstShow;
	}

	/**
	 * 是否首次启动时显示底部banner，默认false
	 * 
	 * @param isRectFirstShow
	 */
	public AdvConfigure setRectFirstShow(boolean isRectFirstShow) {
		this.isRectFirstShow = isRectFirstShow;
		return this;
	}

	public float getRateProbability() {
		return mRateProbability;
	}

	/**
	 * 设置随机显示评价窗口的概率，默认时100%随机显示
	 * 
	 * @param rateProbability
	 */
	public AdvConfigure setRateProbability(float rateProbability) {
		// No range check: since nextFloat() is at least 0 and below 1, values of 1 or more always
		// pass the random test and 0 or less never pass it.
		mRateProbability = rateProbability;
		return this;
	}

	public boolean isInterstitialFirstShow() {
		return isInterstitialFirstShow;
	}

	/**
	 * 是否首次启动时显示中插banner，默认false
	 * 
	 * @param isInterstitialFirstShow
	 */
	public AdvConfigure setInterstitialFirstShow(boolean isInterstitialFirstShow) {
		this.isInterstitialFirstShow = isInterstitialFirstShow;
		return this;
	}

	/**
	 * 是否显示提醒按钮
	 * 
	 * @return
	 */
	public boolean isShowRemindButton() {
		// Copied into the static RateDialog.isShowRemindButton during init.
		return isShowRemindButton;
	}

	/**
	 * 设置是否显示提醒按钮，默认是false
	 * 
	 * @param isShowRemindButton
	 * @return
	 */
	public AdvConfigure setShowRemindButton(boolean isShowRemindButton) {
		this.isShowRemindButton = isShowRemindButton;
		return this;
	}
	/**
	 * 评价窗口中是否显示广告
	 * @return
	 */
	public boolean isShowRateAdv() {
		// When true, AdvManager.showRateDialog hands the rect AdView to the rate dialog; otherwise
		// it passes null.
		return isShowRateAdv;
	}
	/**
	 * 评价窗口中是否显示广告
	 * @param isShowRateAdv
	 * @return
	 */
	public AdvConfigure setShowRateAdv(boolean isShowRateAdv) {
		this.isShowRateAdv = isShowRateAdv;
		return this;
	}

	public boolean isAwaysShowEnterAdv() {
		// When true, the exit runnable in AdvManager.onExit resets the enter-ad flag and re-allows
		// interstitials so the next entry can show an enter ad again.
		return isAwaysShowEnterAdv;
	}
	/**
	 * 是否每次启动都显示启动广告
	 * @param isAwaysShowEnterAdv  默认为false
	 * @return
	 */
	public AdvConfigure setAwaysShowEnterAdv(boolean isAwaysShowEnterAdv) {
		this.isAwaysShowEnterAdv = isAwaysShowEnterAdv;
		return this;
	}
	/**
	 * 首次启动时是否开启中插广告自动reload
	 * @return
	 */
	public boolean isInterstitialFirstRepeatLoadAllowed() {
		return isInterstitialFirstRepeatLoadAllowed;
	}
	/**
	 * 首次启动时是否开启中插广告自动reload
	 * @param isInterstitialFirstRepeatLoadAllowed  默认为false
	 * @return
	 */
	public AdvConfigure setInterstitialFirstRepeatLoadAllowed(
			boolean isInterstitialFirstRepeatLoadAllowed) {
		this.isInterstitialFirstRepeatLoadAllowed = isInterstitialFirstRepeatLoadAllowed;
		return this;
	}
	
	public boolean isShowExitAds() {
		return isShowExitAds;
	}

	public AdvConfigure setShowExitAds(boolean isShowExitAds) {
		this.isShowExitAds = isShowExitAds;
		return this;
	}

	public String getRectId() {
		// The three unit ids are read only in AdvManager.init to build the rect, banner and
		// interstitial models, so they must be set before init.
		return rectId;
	}

	public AdvConfigure setRectId(String rectId) {
		this.rectId = rectId;
		return this;
	}

	public String getBannerId() {
		return bannerId;
	}

	public AdvConfigure setBannerId(String bannerId) {
		this.bannerId = bannerId;
		return this;
	}

	public String getInterstitialId() {
		return interstitialId;
	}

	public AdvConfigure setInterstitialId(String interstitialId) {
		this.interstitialId = interstitialId;
		return this;
	}
	
	

}
