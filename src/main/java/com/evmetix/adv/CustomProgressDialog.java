/*
 * Keeps at most one progress dialog on screen through a static slot. Every public show method goes
 * through showDialog, which closes whatever the slot holds before creating and showing the new
 * dialog, so the calls may come in any order. dismissAll empties the slot directly. Each dialog's
 * dismiss listener empties it only while the slot still points at that dialog.
 */
package com.evmetix.adv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * 加载/离开过渡弹框: a spinner, with or without a message. One shows at a time.
 */
public class CustomProgressDialog extends Dialog implements DialogInterface.OnDismissListener {
    /**
     * Shared by all the static methods. It is null while no dialog is owned, and it holds the
     * activity-bound dialog until that dialog is dismissed or replaced.
     */
    private static CustomProgressDialog mProgressDialog;

    /**
     * @param messageId the message's string, or 0 for the spinner alone
     */
    public CustomProgressDialog(Context context, int messageId) {
        super(context, R.style.adv_custom_dialog);
        setContentView(R.layout.adv_progress_dialog);
        TextView message = (TextView) findViewById(R.id.adv_progress_message);
        if (messageId == 0) {
            message.setVisibility(View.GONE);
        } else {
            message.setText(messageId);
        }
        // Back presses and outside touches can't close it, so it stays up until dismissAll, a
        // replacement or an explicit dismiss.
        setCancelable(false);
        setOnDismissListener(this);
    }

    private static void showDialog(Activity activity, int messageId) {
        // A null or finishing activity returns before dismissAll, so the current dialog stays up.
        if (activity == null || activity.isFinishing()) return;
        dismissAll();
        mProgressDialog = new CustomProgressDialog(activity, messageId);
        mProgressDialog.show();
    }

    public static void showLoadingDialog(Activity activity) {
        showDialog(activity, R.string.adv_loading);
    }

    public static void showSmallLoadingDialog(Activity activity) {
        showDialog(activity, 0);
    }

    public static void showLeavingDialog(Activity activity) {
        showDialog(activity, R.string.adv_leaving);
    }

    public static void showLeavingNoMsgDialog(Activity activity) {
        showDialog(activity, 0);
    }

    public static void dismissAll() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mProgressDialog = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismissal of a replaced dialog comes later, so it must not clear its successor.
        if (mProgressDialog == dialog) {
            mProgressDialog = null;
        }
    }
}
