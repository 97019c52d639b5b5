/*
 * Checks the server app configuration for a newer version and opens UpdateActivity when one is
 * found; it also reads a bundled update.json asset as text. updateVersion posts the login token
 * through HttpUtil, passing 60 * 10 as the cache argument, and stores the raw response in SPUtils.
 * It then compares the server version against the stored ignored version, or against the installed
 * version name if none was stored.
 */
package com.A1798505630.cxb.common.helps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.SecureUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.AppConfigInfoEntity;
import com.A1798505630.cxb.ui.activity.UpdateActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class UpdateHelp {

    public static void updateVersion(Activity activity) {
        HashMap<String, String> hs = new HashMap<>();
        hs.put("loginToken", MemberUtils.getToken());
        HttpUtil.sendHttpPostCache(activity, Api.API_APP_CONFIG_INFO, hs, 60 * 10, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The raw response is saved before parsing, so even an unparseable or non-success
                // reply replaces the stored app_config_info.
                SPUtils.getInstance().put("app_config_info", response);
                AppConfigInfoEntity appConfigInfoEntity = GsonUtils.jsonToBean(response, AppConfigInfoEntity.class);
                // Each level is null-checked and code must equal 1; otherwise nothing beyond the
                // raw string is stored and no screen opens.
                if (appConfigInfoEntity != null && appConfigInfoEntity.getCode() == 1
                        && appConfigInfoEntity.getData() != null && appConfigInfoEntity.getData().getAppUpdate() != null) {
                    SPUtils.getInstance().put("city_version_net", appConfigInfoEntity.getData().getAppUpdate().getCityVersion());
                    String version = appConfigInfoEntity.getData().getAppUpdate().getNewVersion();
                    // The ignore key falls back to the installed version name, so without a stored
                    // value the prompt depends on the server version versus the running app.
                    String ignoreVersion = SPUtils.getInstance().getString("ignore", AppUtils.getAppVersionName());
                    //有更新
                    if (SecureUtil.compareVersion(version, ignoreVersion) > 0) {
                        Intent intent = new Intent(activity, UpdateActivity.class);
                        intent.putExtra("update_version", appConfigInfoEntity.getData().getAppUpdate());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
            }

            @Override
            public void onFail(int error, String errMsg) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * 读取assets中的update.json文件
     */
    public static String readAssetsTxt(Context context) {
        // On IOException the method returns an error message instead of file content, so callers
        // get a non-empty string either way.
        String result = "";
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = context.getAssets().open("update.json");
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            result = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            result = "读取错误，请检查文件名";
        }
        return result;
    }

}
