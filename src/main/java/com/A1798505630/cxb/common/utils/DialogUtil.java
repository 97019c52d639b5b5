package com.A1798505630.cxb.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.A1798505630.cxb.R;

/**
 * Plain alert dialogs with one or two buttons.
 */
public class DialogUtil {

    /**
     * One-button dialog that can't be cancelled; the button runs listener.
     */
    public static void showDialog1Btn(Activity activity, String title, String message, String btnText,
                                      DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(btnText, listener)
                .show();
    }

    /**
     * Confirm dialog: the positive button (确定) runs listener, the negative one (取消) only closes it.
     */
    public static void showDialog2Btn(Activity activity, String title, String message,
                                      DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.dialog_positive), listener)
                .setNegativeButton(activity.getString(R.string.dialog_negative), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Two-button dialog with given labels; both buttons run listener, which tells them apart by
     * DialogInterface.BUTTON_NEGATIVE / BUTTON_POSITIVE. Not cancellable, so one of them is chosen.
     */
    public static void showDialog2(Activity activity, String negativeText, String positiveText, String title,
                                   String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(negativeText, listener)
                .setPositiveButton(positiveText, listener)
                .show();
    }
}
