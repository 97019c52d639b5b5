/*
 * Refreshes local push and version settings when the service runs. It binds the user's phone
 * number as the JPush alias, rebuilds the tag set of app version, channel and platform, and
 * re-registers with JPush. Tags go to JPush only when they differ from the set last saved in
 * SharedPreferences, and the stored version code and name are rewritten only when the installed
 * version code changes.
 */
package com.A1798505630.cxb.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.jpush.JPushService;
import com.A1798505630.cxb.jpush.JPushUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.LinkedHashSet;
import java.util.Set;

//本地配置服务
public class ConfigDataService extends IntentService {

    private static final String TAG = "ConfigDataService";

    public ConfigDataService() {
        super(" ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        configData(this);
        LogUtils.i(TAG, "本地配置服务启动");
    }


    //配置数据
    private void configData(Context context) {
        //保存或更新极光数据
        String phone = MemberUtils.getUserPhone();

        JPushUtil.saveAlias(context, phone);
        // A LinkedHashSet keeps insertion order, so its string form stays stable for the
        // comparison below.
        Set<String> tagSet = new LinkedHashSet<>();

        tagSet.add("appVersion_" + AppUtils.getAppVersionName());
        tagSet.add("channel_" + HttpUtil.getChannelName(context));
        tagSet.add("client_Android");

        Set<String> tags = SPUtils.getInstance().getStringSet("jpush_tag");
        // Compares string forms rather than the sets themselves, so the saved set counts as
        // unchanged only if it prints the same elements in the same order.
        if (!tags.toString().equals(tagSet.toString())) {
            SPUtils.getInstance().put("jpush_tag", tagSet);
            JPushUtil.saveTag(context,tagSet);
        }

        //注册推送
        //注册极光推送
        JPushService.jpushRegistration(context);
        //保存app版本信息
        int appVersionCode = SPUtils.getInstance().getInt("app_version_code");
        if (appVersionCode != AppUtils.getAppVersionCode()) {
            SPUtils.getInstance().put("app_version_code", AppUtils.getAppVersionCode());
            SPUtils.getInstance().put("app_version_name", AppUtils.getAppVersionName());
        }
    }
}
