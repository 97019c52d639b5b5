/*
 * Static helpers around the Meiqia customer-service SDK: opening chat screens, optionally with
 * client details or a scheduled agent, and controlling the MQManager connection. The
 * Activity-based entry points first call checkPermission, which requests external storage write
 * access when it is missing, and in that case they open nothing. The chat must be opened again
 * once the permission is granted, with the result arriving under MEI_QIA_PERMISSION_REQUEST_CODE.
 * The conversation overloads take any Context and open the chat without that check.
 */
package com.A1798505630.cxb.service;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.A1798505630.cxb.common.utils.MemberUtils;
import com.blankj.utilcode.util.LogUtils;
import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnClientInfoCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;

public class MeiqiaServer {


    /**
     * 美恰获得权限请求码
     */
    public static final int MEI_QIA_PERMISSION_REQUEST_CODE = 9001;



    /**
     * Opens a plain chat only if the storage permission is already held.
     */
    public static void conversationWrapper(Activity mActivity ) {
        if (checkPermission(mActivity)) {
            conversation(mActivity);
        }
    }
    /**
     * Fills clientInfo with the member's token, nickname, phone, avatar and user name, replacing
     * any entries under those keys, then tags the entry point from scene: 0 personal center, 1
     * product detail, 2 order detail, 3 refund or return detail, 4 an H5 web page. Any other scene
     * value adds no entry label, so scene 7 sends only the member fields and the caller's own
     * keys. A null clientInfo is replaced by a new map.
     */
    public static void conversationWrapper(Activity mActivity, int scene, HashMap<String,String> clientInfo ) {
        if (checkPermission(mActivity)) {

            if (clientInfo == null) {
                clientInfo = new HashMap<>();
            }
            //  开启客户头像设置
            MQConfig.isShowClientAvatar = true;

            clientInfo.put("token",MemberUtils.getToken());
            clientInfo.put("昵称",MemberUtils.getUserInfo().getNickName());
            clientInfo.put("电话",MemberUtils.getUserPhone());
            clientInfo.put("avatar",MemberUtils.getUserInfo().getUserHeadImg());
            clientInfo.put("name",MemberUtils.getUserInfo().getUserName());
            LogUtils.e("用户头像地址--》" + MemberUtils.getUserInfo().getUserHeadImg());

            if (scene == 0) {
                clientInfo.put("入口","个人中心");
            } else if (scene == 1) {
                clientInfo.put("入口","商品详情");
            } else if (scene == 2) {
                clientInfo.put("入口","订单详情");
            } else if (scene == 3) {
                clientInfo.put("入口","退款退货详情");
            } else if (scene == 4) {
                clientInfo.put("入口","WebView的H5页面");
            }
            conversation(mActivity, clientInfo);
        }
    }
    /**
     * Passes clientInfo through unchanged, without adding member details.
     */
    public static void conversationWrapper(Activity mActivity, HashMap<String,String> clientInfo ) {
        if (checkPermission(mActivity)) {
            conversation(mActivity, clientInfo);
        }
    }

    /**
     * 启动会话界面
     *
     * @param mActivity
     */
    public static void conversation(Context mActivity) {
        Intent intent = new MQIntentBuilder(mActivity).build();
        mActivity.startActivity(intent);
    }

    public static void conversation(Context mActivity, HashMap<String, String> clientInfo) {
        Intent intent = new MQIntentBuilder(mActivity).setClientInfo(clientInfo).build();
        mActivity.startActivity(intent);
    }

    /**
     * 根据美洽用户 id 启动会话界面
     *
     * @param mActivity
     * @param clientId
     */
    public static void conversation(Context mActivity, String clientId) {
        Intent intent = new MQIntentBuilder(mActivity).setClientId(clientId).build();
        mActivity.startActivity(intent);
    }

    /**
     * 关闭美洽客户端的连接服务
     */
    public static void closeMeiqiaService(Context context) {
        MQManager.getInstance(context).closeMeiqiaService();
    }

    /**
     * 重新打开 service
     */
    public static void openMeiqiaService(Context context) {
        MQManager.getInstance(context).openMeiqiaService();
    }

    /**
     * 获取 MQManager 实例
     *
     * @param context
     */
    public static MQManager getInstacne(Context context) {
        return MQManager.getInstance(context);
    }


    /**
     * 获取当前客户在美洽系统的用户 id
     *
     * @param context
     */
    public static String getCurrentClientId(Context context) {
        // Delegates to MQManager for the id the SDK assigned to the current client.
        return getInstacne(context).getCurrentClientId();
    }

    public static void setClientOffline(Context context) {
        getInstacne(context).setClientOffline();
    }


    /**
     * 更新用户 client 信息
     *
     * @param context
     * @param updateInfo 更新内容
     */
    public static void updateClientInfo(Context context, HashMap<String, String> updateInfo) {
        // The update outcome is only logged; callers receive no success or failure signal.
        getInstacne(context).updateClientInfo(updateInfo, new OnClientInfoCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("修改成功");
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils.d("修改失败");
            }
        });
    }

    /**
     * 跳转到会话窗口
     *
     * @param context  Activity 上下文
     * @param agentId  要发送给的坐席 id
     * @param clientInfo 客户信息
     */
    public static void startMeiqiaActivity(Activity context, String agentId, HashMap<String, String> clientInfo) {
        // Schedules the new conversation to the given agent id and attaches clientInfo as given.
        if (checkPermission(context)) {
            // 开启新的会话到客服的界面
            Intent intent = new MQIntentBuilder(context).setScheduledAgent(agentId).setClientInfo(clientInfo).build();
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到会话窗口
     *
     * @param context Activity 上下文
     * @param agentId 要转移到的坐席 id
     */
    public static void startMeiqiaActivity(Activity context, String agentId) {
        if (checkPermission(context)) {
            // 开启新的会话到客服的界面
            Intent intent = new MQIntentBuilder(context).setScheduledAgent(agentId).build();
            context.startActivity(intent);
        }
    }
    /**
     * 检查是否已获得存储写入权限，未获得时发起请求
     */
    public static boolean checkPermission(Activity context) {
        // Returns true when WRITE_EXTERNAL_STORAGE is granted. Otherwise it starts the
        // asynchronous system permission request and returns false at once, without waiting for
        // the user's answer.
        boolean checked = true;
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MEI_QIA_PERMISSION_REQUEST_CODE);

            checked = false;
        }

        return checked;
    }
}
