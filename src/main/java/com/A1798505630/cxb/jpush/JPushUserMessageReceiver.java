/*
 * Handles the push library's results for tag and alias operations. On success the tags are stored
 * under jpush_tag or the alias under jpush_alias. Error codes 6002 or 6014 while the network is
 * connected schedule a retry four seconds later through one shared Handler. The retry reads the
 * saved tag set or the user's phone number again rather than the values that failed.
 */
package com.A1798505630.cxb.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.A1798505630.cxb.common.utils.MemberUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.Set;

public class JPushUserMessageReceiver extends JPushMessageReceiver {

    //1：设置别名
    public final static int CODE_JPUSH_ALIAS = 1;
    //2：设置标签
    public final static int CODE_JPUSH_TAG = 2;
    /**
     * One handler per receiver instance. Each failure overwrites its context and message fields,
     * so two quick failures both retry with the last context.
     */
    private JPushHandler handler = new JPushHandler();

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.d(this, jPushMessage.toString());
        if (jPushMessage.getErrorCode() == 0) {
            //设置标签成功
            SPUtils.getInstance().put("jpush_tag", jPushMessage.getTags());
        } else if ((jPushMessage.getErrorCode() == 6002 || jPushMessage.getErrorCode() == 6014)
                && NetworkUtils.isConnected()) {
            //延迟 4 秒来调用 Handler 设置标签
            handler.context = context;
            handler.jPushMessage = jPushMessage;
            // The message's what value is the operation code, which tells the handler to redo tags
            // rather than the alias; 4000 ms is the retry delay.
            handler.sendEmptyMessageDelayed(CODE_JPUSH_TAG, 4000);
        }
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.d(this, jPushMessage.toString());
    }


    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.d(this, jPushMessage.toString());
        if (jPushMessage.getErrorCode() == 0) {
            //设置别名成功
            SPUtils.getInstance().put("jpush_alias", jPushMessage.getAlias());
        } else if ((jPushMessage.getErrorCode() == 6002 || jPushMessage.getErrorCode() == 6014) && NetworkUtils.isConnected()) {

            //延迟 4 秒来调用 Handler 设置别名
            handler.context = context;
            handler.jPushMessage = jPushMessage;
            handler.sendEmptyMessageDelayed(CODE_JPUSH_ALIAS, 4000);
        }
    }

    /**
     * A static nested class, so it holds no reference to the receiver. Its public fields must be
     * set before a delayed message fires.
     */
    static class JPushHandler extends Handler {
        public Context context;
        public JPushMessage jPushMessage;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //1:设置别名
                case CODE_JPUSH_ALIAS:
                    // The retry sets the alias to the current user's phone number with sequence 1,
                    // the same sequence JPushUtil.saveAlias uses.
                    JPushInterface.setAlias(context, CODE_JPUSH_ALIAS, MemberUtils.getUserPhone());
                    break;
                //2：设置标签
                case CODE_JPUSH_TAG:
                    Set<String> tagSet = SPUtils.getInstance().getStringSet("jpush_tag");
                    // Tags are passed through the library's validity filter before resending, as
                    // JPushUtil.saveTag does.
                    tagSet = JPushInterface.filterValidTags(tagSet);
                    JPushInterface.setTags(context, CODE_JPUSH_TAG, tagSet);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.d(this, jPushMessage.toString());
    }
}
