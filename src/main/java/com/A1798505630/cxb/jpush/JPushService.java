/*
 * Posts the device's push registration id, the stored login token and optional tags to the server,
 * and caches the id under jpush_regid only after the post succeeds. The one-argument overload
 * reads the id from the library and the tags saved under jpush_tag, then delegates to the
 * three-argument overload.
 */
package com.A1798505630.cxb.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class JPushService {

    /**
     * 向极光推送注册
     *
     * @param context
     */
    public static void jpushRegistration(final Context context) {
        Set<String> tags = null;
        try {
            // A failure reading the stored tag set is only logged. The tags stay null, and the
            // post is sent without jpushTags.
            tags = SPUtils.getInstance().getStringSet("jpush_tag");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        jpushRegistration(context, JPushInterface.getRegistrationID(context), tags);
    }

    /**
     * 向极光推送注册
     *
     * @param context
     */
    public static void jpushRegistration(final Context context, final String registId, Set<String> jPushTags) {
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("jpushRegistrationId", registId);
        if (jPushTags != null) {
            // The set is copied into a list before serialising, so the tags go out as a JSON array
            // string.
            hm.put("jpushTags", GsonUtils.listToJsonString(new ArrayList<>(jPushTags)));
        }
        HttpUtil.sendHttpPost(context, Api.API_JPUSH_REGIST, hm, new HttpCallback() {

            // Because the id is cached only on success, a failed post keeps the old value, and a
            // later registration broadcast with this id tries again.
            @Override
            public void onSuccess(String result) {
                //缓存极光推送Id
                SPUtils.getInstance().put("jpush_regid", registId);
                LogUtils.d(this, result);
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.d(this, msg);
            }
        });
    }
}
