package com.evmetix.adv;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * 中插广告模块
 */
public class InterstitialModel {
    /**
     * Keeps one preloaded interstitial. isLoading stops a second load from starting while one is
     * pending; a failure clears it, so the next load tries again.
     */
    private InterstitialAd mInterstitialAd;
    private boolean isAllowed = true;
    private boolean isRepeatLoadAllowed = true;
    private boolean hasLoaded = false;
    private boolean isLoading = false;
    private String mInterstitialId;

    public interface CallBack {
        void onInterstitialLoaded(InterstitialAd entity);
    }

    public InterstitialModel(String id) {
        mInterstitialId = id;
    }

    public void load(Activity activity) {
        CommenUtil.loge("InterstitialModel", "load()");
        if (isAllowed && !hasLoaded && !isLoading) {
            try {
                isLoading = true;
                mInterstitialAd = AdViewBuilder.createInterstitialAd(activity, mInterstitialId);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        CommenUtil.loge("InterstitialModel", "onAdLoaded");
                        isLoading = false;
                        hasLoaded = true;
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        CommenUtil.loge("InterstitialModel", "onAdFailedToLoad:errorCode=" + i);
                        isLoading = false;
                    }
                });
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
                isLoading = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands out the loaded ad and forgets it, or null when none has loaded or ads are not allowed.
     * Then the next load starts when repeat loading is allowed.
     */
    public InterstitialAd getInterstitialAd(Activity activity) {
        InterstitialAd interstitialAd = null;
        if (isAllowed && hasLoaded) {
            interstitialAd = mInterstitialAd;
            mInterstitialAd = null;
            hasLoaded = false;
        }
        if (isRepeatLoadAllowed) {
            load(activity);
        }
        return interstitialAd;
    }

    /**
     * Loads a fresh ad apart from the preloaded one and hands it to callBack once it loads.
     */
    public void loadInterstitialAdAsync(Activity activity, final CallBack callBack) {
        if (!isAllowed) {
            return;
        }
        try {
            final InterstitialAd interstitialAd = AdViewBuilder.createInterstitialAd(activity, mInterstitialId);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    callBack.onInterstitialLoaded(interstitialAd);
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAdListener(InterstitialAd interstitialAd, AdListener listener) {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(listener);
        }
    }

    /**
     * Shows only a loaded ad; null is taken quietly.
     */
    public static void show(InterstitialAd interstitialAd) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * While disallowed, no ad counts as loaded and none is handed out; a held one waits.
     */
    public boolean isHasLoaded() {
        return isAllowed && hasLoaded;
    }

    public void setAllowed(boolean isAllowed) {
        this.isAllowed = isAllowed;
    }

    public void setRepeatLoadAllowed(boolean isRepeatLoadAllowed) {
        this.isRepeatLoadAllowed = isRepeatLoadAllowed;
    }
}
