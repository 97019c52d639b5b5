// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): Alipay is an outside billing service, so no payment is
// made here; payV2 answers resultStatus "6001" (the user cancelled) and the order stays unpaid. (The served SDK calls
// Alipay's gateways over the network and, under Robolectric's clock, answers "5000" for a first call.)
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
