/*
 * Splash screen that waits for a network connection, or for the user's choice to go on without
 * one, and then after two seconds opens either the main screen or the welcome screen.
 * netWorkStatus shows a blocking dialog when offline, whose buttons open the system settings or
 * continue without a network, and onRestart checks again after the user returns. All delayed work
 * runs on one Handler, which onDestroy clears.
 */
package com.A1798505630.cxb.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;

public class StartActivity extends BaseActivity {
    private static final String TAG = "StartActivity";
    @BindView(R.id.ivStartImg_activity_start)
    ImageView ivStartImg;
    private Handler handler = new Handler();
    private AlertDialog alertDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_start;
    }

    @Override
    protected void init() {
        netWorkStatus();
    }

    private void netWorkStatus() {
        if (!NetworkUtils.isConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getString(R.string.hint_not_net)).setMessage(getString(R.string.setting_net));
            builder.setPositiveButton(getString(R.string.dialog_positive), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    dialog.cancel();
                }
            }).setNeutralButton(getString(R.string.dialog_negative), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                    initContent();
                }
            });
            alertDialog = builder.show();
            // The dialog ignores back presses and outside taps, so the user has to pick one of its
            // two buttons.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
        } else {
            initContent();
        }
    }

    public void initContent() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "-- " + SPUtils.getInstance().getInt("app_version_code") + "===" + AppUtils.getAppVersionCode());
                // The main screen opens only when the stored version code equals the running app's
                // version code; any difference goes to the welcome screen.
                if (SPUtils.getInstance().getInt("app_version_code") == AppUtils.getAppVersionCode()) {
                    openActivity(MainActivity.class);
                } else {
                    openActivity(WelcomeActivity.class);
                }
                // The splash closes itself so that going back from the next screen does not return
                // here.
                finish();
            }
        }, 2000);
    }

    /**
     * Back is ignored, so the splash cannot be left before it moves on.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Four seconds after coming back, e.g. from settings, a dialog that is still open stays up
        // while the device is offline; otherwise the dialog is dismissed and the check runs again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (alertDialog != null && alertDialog.isShowing()) {
                    if (!NetworkUtils.isConnected()) {
                        return;
                    }
                    alertDialog.dismiss();
                }
                netWorkStatus();
            }
        }, 4000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending navigation or recheck so neither runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
