/*
 * Shows the result of a payment, choosing its texts and visible buttons from the order_type and
 * scene_type extras. The buttons either open MainActivity on tab 0, open AllOrdersActivity and
 * close this screen, or finish. The finish button first posts a PayCompleteEvent carrying the
 * callback url, but only when the scene is nonzero.
 */
package com.A1798505630.cxb.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.data.event.PayCompleteEvent;

public class OrderPayCompleteActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_complete_hint_1)
    TextView tvCompleteHint1;
    @BindView(R.id.tv_complete_hint_2)
    TextView tvCompleteHint2;
    @BindView(R.id.tv_to_main)
    TextView tv2Main;
    @BindView(R.id.tv_order_detail)
    TextView tv2Order;

    private int orderType = 0;
    private int fromScene = 0;
    private String orderId = "";
    private String callbackUrl = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_pay_complete;
    }

    @Override
    protected void init() {
        tvTitleBar.setText("支付结果");
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setPadding(0, 0, 10, 0);

        // Missing int extras default to 0; missing string extras leave orderId and callbackUrl
        // null.
        orderType = getIntent().getIntExtra("order_type", 0);
        orderId = getIntent().getStringExtra("order_id");
        fromScene = getIntent().getIntExtra("scene_type", 0);
        callbackUrl = getIntent().getStringExtra("url");

        // Scene 0 shows both navigation buttons, and any other scene hides them.
        if (fromScene == 0) {
            tv2Main.setVisibility(View.VISIBLE);
            tv2Order.setVisibility(View.VISIBLE);
        } else {
            tv2Main.setVisibility(View.GONE);
            tv2Order.setVisibility(View.GONE);
        }

        // A nonzero order type shows the submit-success text with hints 3 and 4. For scenes 2, 3
        // and 5, hint 2 is hidden even though its text is still set. With order type 0, only a
        // positive scene hides both hints; scene 0 or a negative scene keeps the layout defaults.
        if (orderType != 0) {
            tvComplete.setText(R.string.str_submit_success);
            if (2 == fromScene || 3 == fromScene ||5 == fromScene ) {
                tvCompleteHint2.setVisibility(View.GONE);
            }
            tvCompleteHint1.setText(R.string.str_pay_complete_hint_3);
            tvCompleteHint2.setText(R.string.str_pay_complete_hint_4);
        } else if (fromScene > 0) {
            tvCompleteHint1.setVisibility(View.GONE);
            tvCompleteHint2.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_to_main, R.id.tv_order_detail, R.id.tv_right})
    public void onViewClicked(View view) {
        // A fast double click is dropped before any screen is opened.
        if (WidgetHelp.isFastDoubleClick()) return;

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_to_main:// 返回首页
                bundle.putInt("tab_index", 0);
                openActivity(MainActivity.class, bundle);
                break;
            case R.id.tv_order_detail:// 查看订单
                openActivityThenKill(AllOrdersActivity.class);
                break;
            case R.id.tv_right: // 完成
                // With scene 0, the screen finishes without posting any event.
                if (fromScene != 0) {
                    EventBusManager.getEventBust().post(new PayCompleteEvent(true, callbackUrl));
                }
                finish();
                break;
        }
    }
}
