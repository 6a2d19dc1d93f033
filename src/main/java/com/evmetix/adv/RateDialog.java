/*
 * Shows a rating prompt with five star buttons, an exit button, an optional "no more tips"
 * checkbox and an optional banner ad. A low pick (stars 0 to 2) only highlights stars and shows a
 * tip. A high pick opens the store page, closes the dialog and runs the follow-up task. Any star
 * pick turns off later rate prompts through PreferenceModel. Exit closes the dialog, then hands
 * the follow-up to the exit interstitial or runs it at once. A static reference tracks the latest
 * dialog so dismissAll can close it.
 */
package com.evmetix.adv;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

public class RateDialog extends Dialog implements DialogInterface.OnDismissListener,View.OnClickListener{
	/**
	 * Set by showRateDialog and cleared by onDismiss and dismissAll.
	 */
	private static RateDialog mRateDialog;
	private LinearLayout starContainer;
	private View mStarTip;
	private Runnable mThenOperation;
	private CheckBox mCheckBox;
	private Activity mActivity;
	public static boolean isRateExtraButtonEnabled=true;
	/**
	 * Read only in the constructor, so it must be set before the dialog is built.
	 */
	public static boolean isShowRemindButton=true;
	
	public RateDialog(Context context,AdView adView,Runnable thenOperation) {
		super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
		// The context must be an Activity or this cast throws; the activity is later passed to the
		// exit interstitial.
		this.mActivity=(Activity) context;
		this.mThenOperation=thenOperation;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.adv_rate_dialog);
		starContainer=(LinearLayout) findViewById(R.id.adv_rate_star_container);
		// Every child of the star container gets this listener, but onClick reacts only to the
		// five star ids.
		for(int i=0;i<starContainer.getChildCount();i++){
			starContainer.getChildAt(i).setOnClickListener(this);
		}
		mStarTip=findViewById(R.id.adv_rate_star_tip);
		mCheckBox=(CheckBox) findViewById(R.id.adv_rate_checkbox);
		if(!isShowRemindButton){
			mCheckBox.setVisibility(View.INVISIBLE);
			findViewById(R.id.adv_rate_no_more_tips).setVisibility(View.INVISIBLE);
		}
		// Without an ad view the ad container keeps the visibility set in the layout.
		if(null!=adView)
		{
			LinearLayout l=(LinearLayout) findViewById(R.id.adv_container_layout);//UIDialog的根布局
			LinearLayout adLayout=(LinearLayout) l.findViewById(R.id.adv_container_layout_1);//父布局
			adLayout.addView(adView);
			l.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.adv_rate_exit).setOnClickListener(this);
		setOnDismissListener(this);
	}
	private void doRateOpration(Context context){
		PackageInfo info=getVendPackageInfo(context);
		if(info==null){
			Uri uri=Uri.parse("market://details?id="+context.getPackageName());
			Intent marketIntent=new Intent(Intent.ACTION_VIEW,uri);
			try {
				context.startActivity(marketIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		} else{
			Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+context.getPackageName()));
			intent.setClassName("com.android.vending","com.google.android.finsky.activities.MainActivity" );
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	/**
	 * Returns null when the store package is not installed, because NameNotFoundException is
	 * swallowed.
	 */
	private PackageInfo getVendPackageInfo(Context context){
		PackageInfo pInfo=null;
		try {
			pInfo=context.getPackageManager().getPackageInfo("com.android.vending", 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pInfo;
	}
	public static void showRateDialog(Activity activity,AdView adView,Runnable thenOperation){
		// Nothing is shown for a null or finishing activity, and the old reference is left as it
		// was.
		if (activity == null || activity.isFinishing()) return;
		// Replaces any earlier reference without dismissing it, so dismissAll reaches only the
		// newest dialog.
		mRateDialog = new RateDialog(activity,adView,thenOperation);
        mRateDialog.show();
	}
	public static void dismissAll() {
		// Any exception from dismiss is logged, and the reference is cleared either way.
		try {
			if (mRateDialog != null) {
				mRateDialog.dismiss();
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		mRateDialog = null;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs on every dismissal of this dialog, so the static reference never holds a closed
		// dialog.
		mRateDialog = null;
	}
	private void onStarSelected(int index){
		// Applies to low and high picks alike, so picking one star also stops future prompts.
		PreferenceModel.getInstance().setCanShowRatePreferenceValue(false);
		// Example: index 1 selects stars 0 and 1 (i <= 1) and clears 2 to 4, then shows the tip
		// and the dialog stays open; index 3 or 4 goes to the store.
		if(index<3){
			for(int i=0;i<starContainer.getChildCount();i++){
				starContainer.getChildAt(i).setSelected(i<=index);
			}
			mStarTip.setVisibility(View.VISIBLE);
		} else{
			doRateOpration(getContext());
			dismiss();
			mThenOperation.run();
		}
	}
	@Override
	public void onClick(View v) {
		int viewId=v.getId();
		if(R.id.adv_rate_star_0==viewId){
			onStarSelected(0);
		} else if(R.id.adv_rate_star_1==viewId){
			onStarSelected(1);
		} else if(R.id.adv_rate_star_2==viewId){
			onStarSelected(2);
		} else if(R.id.adv_rate_star_3==viewId){
			onStarSelected(3);
		} else if(R.id.adv_rate_star_4==viewId){
			onStarSelected(4);
		} else if(R.id.adv_rate_exit==viewId){
			dismiss();
			// Leaving through exit stops future prompts only when the checkbox is ticked.
			if(mCheckBox.isChecked()){
				PreferenceModel.getInstance().setCanShowRatePreferenceValue(false);
			}
			// If exit ads are off, the follow-up runs here. Otherwise showExitInterstitialAdv
			// receives it, and a false return makes it run here instead.
			if(!AdvManager.getInstance().getAdvConfigure().isShowExitAds()
					|| !AdvManager.getInstance().showExitInterstitialAdv(mActivity, mThenOperation,true)){
				mThenOperation.run();
			}
		}
	}
}
