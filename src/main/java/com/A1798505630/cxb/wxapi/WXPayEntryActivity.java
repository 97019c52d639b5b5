/*
 * Receives WeChat's payment callback. onCreate and onNewIntent hand the intent to the SDK, which
 * calls onResp. A pay response forwards errCode to OrderPayActivity, and the activity finishes
 * after every response.
 */
package com.A1798505630.cxb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.ui.activity.OrderPayActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：WeChat opens <package>.wxapi.WXPayEntryActivity with the payment result. The result
 * code goes to the open OrderPayActivity (onNewIntent, extra wx_pay_result: 0 paid, -1 failed, -2 cancelled).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from Constants and is passed to the SDK that parses the callback.
        api = WXAPIFactory.createWXAPI(this, Constants.WHCHAT_PAY_APP_ID);
        // When the SDK does not handle the launching intent, no response will arrive, so the
        // activity closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest callback rather than the one that first
        // opened this activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(this, OrderPayActivity.class);
            intent.putExtra(Constants.KEY_WX_PAY_RESULT, resp.errCode);
            // CLEAR_TOP with SINGLE_TOP closes any activities above an existing OrderPayActivity
            // and delivers this intent to it instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // Responses of other types are dropped, but the activity still closes.
        finish();
    }
}
