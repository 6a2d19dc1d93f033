package com.evmetix.adv;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * 矩形广告模块
 */
public class RectModel {
    /**
     * Keeps one preloaded medium-rectangle AdView. isNeedReloaded stops a second load from
     * starting while one is pending. It becomes true again on failure or when the view is taken.
     */
    private AdView mView;
    private boolean isAllowed = true;
    private boolean hasLoaded = false;
    private boolean isNeedReloaded = true;
    private String mRectId;
    private Context mContext;

    public RectModel(Context context,String id) {
        mRectId = id;
        mContext = context;
    }
    public void load() {
        CommenUtil.loge("RectModel", "load()");

        if (isAllowed&&isNeedReloaded) {
            try {
                CommenUtil.loge("RectModel", "load() allowed");
                isNeedReloaded = false;
                if (mView != null) {
                    // The old view's listener is removed so its late callbacks cannot change the
                    // flags for the new view.
                    mView.setAdListener(null);
                    mView = null;
                }
                hasLoaded = false;
                mView = new AdView(mContext);
                mView.setAdUnitId(mRectId);
                mView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                AdRequest adRequest  = new AdRequest.Builder().build();
                mView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        CommenUtil.loge("RectModel", "onAdLoaded");

                        hasLoaded = true;
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        CommenUtil.loge("RectModel", "onAdFailedToLoad:errorCode=" + i);
                        isNeedReloaded = true;
                    }
                });
                mView.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the preloaded view only if it has loaded, otherwise null. A fresh load starts unless
     * one is pending, so the returned view is no longer held here.
     */
    public AdView getAdRectView() {
        AdView adView = mView;
        if(hasLoaded){//如果加载了一个广告接着重新加载一个新的广告
            isNeedReloaded = true;
            load();
        } else {
            load();
            adView = null;
        }
        return adView;
    }
    /**
     * The view is returned right away, before its ad has loaded. It has no listener and is not
     * tracked.
     */
    public AdView getAdRectViewAsync(){
        if(!isAllowed){
            return null;
        }
        AdView adView = null;
        try {
            adView  = new AdView(mContext);
            adView.setAdUnitId(mRectId);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            AdRequest adRequest  = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adView;
    }
    public boolean isHasLoaded() {
        return hasLoaded;
    }
    /**
     * While disallowed, load() does nothing and the held view is dropped with its listener, as in
     * load(), so the next load starts a new one that no late answer of the old one can mark.
     */
    public void setAllowed(boolean isAllowed) {
        this.isAllowed = isAllowed;
        if(!isAllowed){
            if (mView != null) {
                mView.setAdListener(null);
            }
            mView  = null;
            hasLoaded = false;
            isNeedReloaded = true;
        }
    }
}
