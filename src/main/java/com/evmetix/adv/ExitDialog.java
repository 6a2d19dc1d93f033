/*
 * Shows the exit dialog with a rect ad inside and keeps it in a static slot so dismissAll can
 * close it from outside. Either button dismisses the dialog first, and only the confirm button
 * then runs the stored operation. Any dismissal clears the slot.
 */
package com.evmetix.adv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

/**
 * 退出弹框: the rect ad with an exit button, which closes it and runs the exit, and a cancel
 * button, which only closes it.
 */
public class ExitDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private static ExitDialog mExitDialog;
    private Runnable mThenOperation;

    public ExitDialog(Context context, AdView adView, Runnable thenOperation) {
        super(context, R.style.adv_custom_dialog);
        mThenOperation = thenOperation;
        setContentView(R.layout.adv_exit_dialog);
        ((ViewGroup) findViewById(R.id.adv_exit_container)).addView(adView);
        findViewById(R.id.adv_exit_confirm).setOnClickListener(this);
        findViewById(R.id.adv_exit_cancel).setOnClickListener(this);
        setOnDismissListener(this);
    }

    public static void showExitDialog(Activity activity, AdView adView, Runnable thenOperation) {
        if (activity == null || activity.isFinishing()) return;
        mExitDialog = new ExitDialog(activity, adView, thenOperation);
        mExitDialog.show();
    }

    public static void dismissAll() {
        try {
            if (mExitDialog != null) {
                mExitDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mExitDialog = null;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog is closed, and the slot cleared through onDismiss,
        // before the exit operation runs.
        dismiss();
        if (v.getId() == R.id.adv_exit_confirm) {
            mThenOperation.run();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mExitDialog = null;
    }
}
