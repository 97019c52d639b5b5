/*
 * Wraps push-library calls for the app. It sets the alias to the user's phone number when that
 * differs from the cached alias and passes a character check, sets filtered tags, and adds or
 * removes a local notification that reminds the user of a rush activity. Alias and tag requests
 * use sequence numbers 1 and 2, the same codes JPushUserMessageReceiver uses for retries. Each
 * rush reminder is keyed by its activity id, used both as the notification id and as the database
 * row key, so JPushReceiver can delete the row when the notification arrives.
 */
package com.A1798505630.cxb.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.RegexUtil;
import com.A1798505630.cxb.db.DBHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class JPushUtil {

    public static final String TAG = "JPushUtil";

    /**
     * 保存极光推送Alias
     */
    public static void saveAlias(Context context, String phone) {
        // With no stored alias the default "0" is compared, so any other valid phone number
        // triggers setAlias; an unchanged phone number sends nothing.
        String spAlias = SPUtils.getInstance().getString("jpush_alias", "0");
        LogUtils.i(TAG, "getJPushAlias===" + spAlias + ";;;;getUserName==" + phone);
        if (phone != null && !spAlias.equals(phone) && isValidTagAndAlias(phone)) {
            JPushInterface.setAlias(context, 1, phone);
        }
    }


    /**
     * 校验Tag Alias 只能是数字,英文字母和中文
     *
     * @param s
     * @return
     */
    public static boolean isValidTagAndAlias(String s) {
        Pattern p = RegexUtil.REGEX_NUM_EN_CN;
        // matches() requires the whole string to fit the pattern, not just a part of it.
        Matcher m = p.matcher(s);
        return m.matches();
    }


    /**
     * 保存Tags
     */
    public static void saveTag(Context context, Set<String> tags) {
        if (tags != null) {
            JPushInterface.setTags(context, 2, JPushInterface.filterValidTags(tags));
        }
    }

    /**
     * 设定参与活动的闹钟
     *
     * @param context
     * @param activityId
     * @param goodsId
     * @param scene      1 添加提醒，其他 取消提醒
     * @param title
     * @param rushTime   活动秒杀时间(s)
     */
    public static void callbackRushAlarm(Context context, String activityId, String goodsId, int scene, String title, long
            rushTime) {
        JPushLocalNotification ln = new JPushLocalNotification();
        //添加提醒
        if (1 == scene) {
            ln.setBuilderId(0);
            // activityId and goodsId must be decimal integer strings, since Integer.valueOf throws
            // NumberFormatException for anything else.
            ln.setNotificationId(Integer.valueOf(activityId));
            ln.setTitle(context.getResources().getString(R.string.str_jpush_start_rush_alarm_title));
            ln.setContent(context.getResources().getString(R.string.str_jpush_start_rush_alarm_content, MemberUtils.getUserInfo().getNickName(),
                    title));

            Map<String, Object> map = new HashMap<>();
            // These extras are what JPushReceiver parses when the notification is opened, where
            // code 999 routes to the rush goods detail screen.
            map.put("code", 999);
            map.put("signId", Integer.valueOf(activityId));
            map.put("markId", Integer.valueOf(goodsId));
            JSONObject json = new JSONObject(map);
            ln.setExtras(json.toString());
            //活动前5分钟
            long time = rushTime * 1000 - 300000L;
            ln.setBroadcastTime(time);
            JPushInterface.addLocalNotification(context, ln);
            //数据库提醒
            DBHelper.getInstance(context).insertRushAlarm(activityId, goodsId, time);
            ToastUtils.showShort(R.string.str_open_remind_msg_hint);
        } else {
            // Cancelling removes the notification and the database row by the same activity id
            // used when adding.
            JPushInterface.removeLocalNotification(context, Integer.valueOf(activityId));
            //数据库提醒
            DBHelper.getInstance(context).deleteRushAlarm(Integer.valueOf(activityId));
            ToastUtils.showShort(R.string.str_remind_cancel_ok);
        }

    }

}
