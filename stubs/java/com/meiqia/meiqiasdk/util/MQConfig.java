// Stand-in for the Meiqia SDK (com.meiqia): initialisation. An empty app key fails; otherwise init
// succeeds with this install's client id.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnInitCallback;

public class MQConfig {

    public static boolean isShowClientAvatar = false;

    public static void init(Context context, String appKey, OnInitCallback callback) {
        if (TextUtils.isEmpty(appKey)) {
            if (callback != null) {
                callback.onFailure(400, "appKey is empty");
            }
            return;
        }
        String clientId = MQManager.getInstance(context).getCurrentClientId();
        if (callback != null) {
            callback.onSuccess(clientId);
        }
    }
}
