/*
 * Shows a given AdView in a dialog with a cancel button, and closes when cancel is tapped or the
 * ad is opened. A static reference tracks the latest dialog so dismissAll can close it, and
 * onDismiss clears it.
 */
package com.evmetix.adv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * 长方形弹框
 */
public class RectDialog extends Dialog implements DialogInterface.OnDismissListener {
    private static RectDialog mRectDialog;
    private ViewGroup mContainer;

    public RectDialog(Context context) {
        super(context,R.style.adv_custom_dialog);
        setContentView(R.layout.adv_show_dialog);
        mContainer = (ViewGroup) findViewById(R.id.rect_container);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(this);
    }

    public void setAdView(AdView adView) {
        // A view can have only one parent, so the ad is detached from any earlier container before
        // it is added here.
        if (adView.getParent() != null)  {
            ViewGroup parent = (ViewGroup)adView.getParent();
            parent.removeView(adView);
        }
        // Leaves this ad as the only child of the container.
        if (mContainer.getChildCount() > 0) {
            mContainer.removeAllViews();
        }
        mContainer.addView(adView);
        // Replaces any listener already on the view, so opening the ad also closes the dialog.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                dismiss();
            }
        });

    }

    /**
     * adView must be non-null, because setAdView reads its parent at once.
     */
    public static void showRectDialog(Activity activity, AdView adView){
        if (activity == null || activity.isFinishing()) return;
        mRectDialog = new RectDialog(activity);
        mRectDialog.setAdView(adView);
        mRectDialog.show();
    }
    
    /**
     * Any exception from dismiss is logged, and the reference is cleared regardless.
     */
    public static void dismissAll() {
		try {
			if (mRectDialog != null) {
				mRectDialog.dismiss();
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		mRectDialog = null;
	}
    
	@Override
	public void onDismiss(DialogInterface dialog) {
		mRectDialog = null;
	}
}
