/*
 * Receives broadcasts from the JPush library and branches on the intent action. A new registration
 * id is posted to the server only when it differs from the cached one. A received notification
 * deletes the matching rush alarm row. Custom messages and opened notifications are both sent to a
 * screen chosen from the JSON extra. Before any branch, printBundle turns every extra into a log
 * string and can also show a one-button logout dialog when signId is 3005 and the app is in the
 * foreground.
 */
package com.A1798505630.cxb.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.A1798505630.cxb.common.helps.SignMarkJumpHelper;
import com.A1798505630.cxb.common.utils.DialogUtil;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.data.entity.JPushExtraExtraEntity;
import com.A1798505630.cxb.db.DBHelper;
import com.A1798505630.cxb.ui.activity.MainActivity;
import com.A1798505630.cxb.ui.activity.RushGoodsDetailActivity;
import com.A1798505630.cxb.ui.activity.StartActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";
    /**
     * Static, so every receiver instance in the process shares it. A second intent with the same
     * message id does not show the dialog again, while a null message id shows it every time.
     */
    private static String sLastLogoutMsgId;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before the action check, so its dialog logic applies to any action
            // whose extras carry the JSON extra.
            String extras = printBundle(bundle);
            LogUtils.d(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + extras);

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                LogUtils.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);
                // Reregisters only when the id differs from the one cached under jpush_regid,
                // which JPushService writes after a successful post.
                if (!regId.equals(SPUtils.getInstance().getString("jpush_regid"))) {
                    JPushService.jpushRegistration(context);
                }

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                LogUtils.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                processCustomMessage(context, bundle);

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                LogUtils.d(TAG, "[JPushReceiver] 接收到推送下来的通知");
                // The notification id is used as the rush alarm key. JPushUtil sets local
                // notification ids to the activity id, so this removes the alarm row once its
                // notification arrives.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                LogUtils.d(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                //删除新提醒
                DBHelper.getInstance(context).deleteRushAlarm(notifactionId);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                LogUtils.d(TAG, "[JPushReceiver] 用户点击打开了通知");
                // An opened notification goes through the same routing as a custom message, so a
                // tapped rush reminder lands on the goods detail screen.
                processCustomMessage(context, bundle);

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                LogUtils.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                LogUtils.w(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.d(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }

    // 打印所有的 intent extra 数据
    private String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id and the connection flag are stored as int and boolean, so they
            // are read with typed getters instead of getString.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra is only logged and is left out of the returned string.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    LogUtils.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    int signId = json.optInt("signId");
                    // optInt returns 0 when signId is absent, which falls into the listing branch.
                    // With 3005 in the foreground, the JSON keys are not appended to the log
                    // string.
                    if (3005 == signId && AppUtils.isAppForeground()) {
                        String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
                        if (msgId == null || !msgId.equals(sLastLogoutMsgId)) {
                            sLastLogoutMsgId = msgId;
                            showLoginOutDialog();
                        }
                    } else {
                        Iterator<String> it = json.keys();

                        while (it.hasNext()) {
                            String myKey = it.next();
                            sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * check the Intent and do extra work. 处理自定义消息
     *
     * @param context
     * @param bundle
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        try {
            String extraStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Missing or empty-object extras name no target. StartActivity is launched only when
            // the app is in the background; in the foreground nothing happens.
            if (TextUtils.isEmpty(extraStr) || "{}".equals(extraStr)) {
                if (!AppUtils.isAppForeground()) {
                    ActivityUtils.startActivity(StartActivity.class);
                }
                return;
            }

            //解析
            JPushExtraExtraEntity extraEntity = GsonUtils.jsonToBean(extraStr, JPushExtraExtraEntity.class);
            //闪电购
            if (extraEntity != null && 999 == extraEntity.getCode()) {
                //删除新提醒
                DBHelper.getInstance(context).deleteRushAlarm(extraEntity.getSignId());

                // Code 999 matches the extras JPushUtil.callbackRushAlarm puts in local
                // notifications, where signId is the activity id and markId the goods id. Both are
                // copied into the same bundle under activity_id and goods_id before the detail
                // screen starts.
                bundle.putInt("activity_id", extraEntity.getSignId());
                bundle.putInt("goods_id", extraEntity.getMarkId());
                ActivityUtils.startActivity(bundle, RushGoodsDetailActivity.class);
            } else {
                //其他
                SignMarkJumpHelper.goSignMark(extraEntity.getSignId(), extraEntity.getMarkId(), extraEntity.getDetailUrl(), "");
            }

        } catch (Exception e) {
            // A parse or navigation exception falls back to the same background-only launch of
            // StartActivity used for an empty extra.
            LogUtils.e(TAG, e.getMessage());
            if (!AppUtils.isAppForeground()) {
                ActivityUtils.startActivity(StartActivity.class);
            }
        }


    }

    /**
     * 提醒退出当前账号
     */
    private void showLoginOutDialog() {
        // The dialog is hosted by the current top activity. Its single button clears the stored
        // user info and opens MainActivity with tab_index 0.
        DialogUtil.showDialog1Btn(ActivityUtils.getTopActivity(), "温馨提示", "您的账号正在另一台设备登录！", "我知道了", new DialogInterface
                .OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                MemberUtils.cleanUserInfo();
                //返回首页
                Bundle bundle = new Bundle();
                bundle.putInt("tab_index", 0);
                ActivityUtils.startActivity(bundle, MainActivity.class);
            }
        });
    }
}
