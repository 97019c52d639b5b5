/*
 * Fetches the current cart item count from the server when the service is started, stores it in
 * the shared static Constants.CART_SUM and announces the change with an AddCartEvent on the app's
 * event bus. onHandleIntent runs on the IntentService worker thread and hands off to
 * getCartSumData, which posts the login token and acts only on a successful response.
 */
package com.A1798505630.cxb.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.data.event.AddCartEvent;
import com.blankj.utilcode.util.LogUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class CartSumService extends IntentService {

    private static final String TAG = "CartSumService";

    public CartSumService() {
        // Passes a single space as the worker thread name that IntentService requires.
        super(" ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getCartSumData(this);
        LogUtils.i(TAG, "获取购物车数量服务启动");
    }


    //获取购物车数量数据
    private void getCartSumData(final Context context) {
        final HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        HttpUtil.sendHttpPost(context, Api.API_CART_SUM, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Reads data.cartSum, where a missing cartSum yields 0. If data itself is
                    // absent, the null dereference throws and the catch below prints it, so
                    // CART_SUM keeps its old value and no event is posted.
                    Constants.CART_SUM = new JSONObject(result).optJSONObject("data").optInt("cartSum");
                    EventBusManager.getEventBust().post(new AddCartEvent(true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
}
