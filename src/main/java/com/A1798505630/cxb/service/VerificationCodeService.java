/*
 * Wraps captcha and message requests in static HTTP posts. getImgCode fetches an image captcha and
 * its session id, getSmsCode sends an SMS code request carrying the captcha answer and that
 * session id, and messageRead marks messages read. The first two report through
 * ImgCodeServiceListener: onSuccess fires only on success and onFinished is relayed from
 * HttpUtil's completion callback, while failures just show a toast. messageRead ignores the
 * outcome.
 */
package com.A1798505630.cxb.service;

import android.content.Context;

import com.A1798505630.cxb.base.BaseBean;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.ImgCodeEntity;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

//验证码
public class VerificationCodeService {

    //获取图片验证码
    public static void getImgCode(Context context, String scene, final ImgCodeServiceListener listener) {
        final HashMap<String, String> hm = new HashMap<>(16);
        hm.put("scene", scene);
        HttpUtil.sendHttpPost(context, Api.API_IMG_CODE, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The session id and image url are read from the parsed data; a response without
                // data throws here before the listener is called.
                ImgCodeEntity imgCodeEntity = GsonUtils.jsonToBean(result, ImgCodeEntity.class);
                String sessionId = imgCodeEntity.getData().getSessionId();
                String codeUrl = imgCodeEntity.getData().getImgCodeUrl();
                listener.onSuccess(sessionId, codeUrl);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Failures only show a toast; the listener hears nothing until onFinished.
                ToastUtils.showShort(errorMessage);
            }

            @Override
            public void onError(Throwable ex) {
                ToastUtils.showShort(ex.getMessage());
            }

            @Override
            public void onFinished() {
                listener.onFinished();
            }

        });
    }


    //发送短信获取验证码
    public static void getSmsCode(Context context,
                                  String scene,
                                  String type,
                                  String userName,
                                  String imgCode,
                                  String sessionId,
                                  final ImgCodeServiceListener listener) {
        final HashMap<String, String> hm = new HashMap<>(16);
        // sessionId and imgCode belong to the captcha flow: the id returned by getImgCode and the
        // user's answer to that image.
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("scene", scene);
        hm.put("type", type);
        hm.put("userName", userName);
        hm.put("imgCode", imgCode);
        hm.put("sessionId", sessionId);
        hm.put("imgCodeKeySign", StringUtil.encryptImgCodeMd5(""));
        HttpUtil.sendHttpPost(context, Api.API_SEND_SMS_CODE, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                // Shows the server's message, then signals success with two empty strings, since
                // this request returns no captcha; listeners should not rely on those arguments
                // here.
                ToastUtils.showShort(baseBean.getMsg());
                listener.onSuccess("","");
            }


            @Override
            public void onFail(int errorCode, String errorMessage) {
                ToastUtils.showShort(errorMessage);
            }

            @Override
            public void onError(Throwable ex) {
                ToastUtils.showShort(ex.getMessage());
            }

            @Override
            public void onFinished() {
                listener.onFinished();
            }



        });
    }

    //消息设置已读
    public static void messageRead(Context context, int msgType, String msgId) {
        final HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("messageId", msgId);
        hm.put("messageType", String.valueOf(msgType));
        // Types below 3 also send all=1. For example, type 2 adds the flag while type 3 sends only
        // messageId and messageType.
        if (msgType < 3) {
            hm.put("all", "1");
        }
        // Every callback is empty, so a failed mark-as-read is silently dropped.
        HttpUtil.sendHttpPost(context, Api.API_MESSAGE_READ, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(int errorCode, String errorMessage) {

            }

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onFinished() {

            }


        });
    }


    /**
     * Shared by both captcha requests. onSuccess carries the session id and image url from
     * getImgCode but empty strings from getSmsCode, and onFinished is relayed from HttpUtil's
     * completion callback.
     */
    public interface ImgCodeServiceListener {
        void onSuccess(String sessionId, String codeUrl);

        void onFinished();
    }
}
