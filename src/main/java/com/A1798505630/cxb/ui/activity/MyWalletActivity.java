/*
 * Shows the user's wallet: credit counts, totals and links to bills, transfers and web pages. init
 * turns on the refresh spinner and posts the login token to the user-info API. The parsed
 * UserEntity is stored in userEntity, and initWalletData writes it into the text views. A
 * pull-to-refresh gesture repeats the same request. A TransformTicketEvent, received while the
 * activity is registered on the event bus (from onCreate to onDestroy), updates the four shown
 * credit counts in both the entity and the views. Clicks pass the current entity in a Bundle to a
 * web page or a native screen. A failed request shows a toast and closes the screen.
 */
package com.A1798505630.cxb.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.A1798505630.cxb.data.event.TransformTicketEvent;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 我的钱包
 */

public class MyWalletActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_register_credit_turn)
    TextView tvRegisterCreditTurn;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_wallet_total)
    TextView tvWalletTotal;
    @BindView(R.id.tv_extract_total)
    TextView tvExtractTotal;
    @BindView(R.id.tv_no_extract_total)
    TextView tvNoExtractTotal;
    @BindView(R.id.tv_extract_info)
    TextView tvExtractInfo;
    @BindView(R.id.tv_maintain_credit)
    TextView tvMaintain;
    @BindView(R.id.tv_consume_credit)
    TextView tvConsume;
    @BindView(R.id.tv_register_credit)
    TextView tvRegister;
    @BindView(R.id.tv_barter_credit)
    TextView tvBarter;
    @BindView(R.id.tv_coupon_turn)
    TextView tvCouponTurn;
    @BindView(R.id.tv_maintain_credit_turn)
    TextView tvMaintainCreditTurn;
    @BindView(R.id.tv_consume_credit_turn)
    TextView tvConsumeCreditTurn;
    @BindView(R.id.tv_barter_credit_turn)
    TextView tvBarterCreditTurn;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_wallet_total)
    LinearLayout llWalletTotal;
    @BindView(R.id.ll_extract_total)
    LinearLayout llExtractTotal;
    @BindView(R.id.ll_no_extract_total)
    LinearLayout llNoExtractTotal;
    @BindView(R.id.ll_add_credit)
    LinearLayout llAdCredit;
    @BindView(R.id.ll_maintain_credit)
    LinearLayout llMaintainCredit;
    @BindView(R.id.ll_consume_credit)
    LinearLayout llConsumeCredit;
    @BindView(R.id.ll_register_credit)
    LinearLayout llRegisterCredit;
    @BindView(R.id.ll_barter_credit)
    LinearLayout llBarterCredit;
    @BindView(R.id.tv_payment_details)
    TextView tvPaymentDetails;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_addcredit)
    TextView tv_addcredit;
    /**
     * This stays null until the first successful response, and every click puts it into the
     * Bundle, so a click made before loading passes null.
     */
    UserEntity userEntity;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void init() {
        tvTitleBar.setText("我的钱包");
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        if (refreshLayout != null)
            refreshLayout.setRefreshing(true);
        // The spinner is turned on before the first request, and the request's onFinished turns it
        // off.
        getUserInfoHttp();

    }

    /**
     * Fills the views from userEntity: credit counts pass through String.valueOf, and totals get a
     * yuan sign in front, so a wallet total of 12.5 shows as "¥12.5". If there is no entity, the
     * screen cannot be drawn, so it shows a data error and closes.
     */
    private void initWalletData() {
        if (userEntity != null) {
            tvMaintain.setText(String.valueOf(userEntity.getMaintainCredit()));
            tvConsume.setText(String.valueOf(userEntity.getConsumeCredit()));
            tvRegister.setText(String.valueOf(userEntity.getRegisterCredit()));
            tvBarter.setText(String.valueOf(userEntity.getBarterCredit()));
            tvWalletTotal.setText("¥" + userEntity.getWalletTotal());
            tvExtractTotal.setText("¥" + userEntity.getExpectedIncome());
            tvNoExtractTotal.setText("¥" + userEntity.getNoExtractTotal());
        } else {
            ToastUtils.showShort(R.string.data_error);
            finish();
        }
    }

    @Override
    protected void setListeners() {
        //为刷新控件设置监听器
        refreshLayout.setOnRefreshListener(this);

    }

    /**
     * The handler runs on the main thread because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransformTicketEvent(TransformTicketEvent event) {
        // Events without a data bean are ignored, so the stored entity and the views keep their
        // values.
        if (event.dataBean != null) {
            userEntity.setMaintainCredit(event.dataBean.getMaintainCredit());
            tvMaintain.setText(event.dataBean.getMaintainCredit());
            userEntity.setConsumeCredit(event.dataBean.getConsumeCredit());
            tvConsume.setText(event.dataBean.getConsumeCredit());
            userEntity.setRegisterCredit(event.dataBean.getRegisterCredit());
            tvRegister.setText(event.dataBean.getRegisterCredit());
            // The ad credit is only stored in the entity; no view on this screen shows it.
            userEntity.setAdCredit(event.dataBean.getAdCredit());
            userEntity.setBarterCredit(event.dataBean.getBarterCredit());
            tvBarter.setText(event.dataBean.getBarterCredit());
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_income, R.id.tv_bills, R.id.tv_extract, R.id.tv_extract_info, R.id.tv_bind_alipay,
            R.id.ll_consume_credit, R.id.ll_barter_credit, R.id.ll_add_credit,
            R.id.ll_maintain_credit, R.id.ll_register_credit, R.id.tv_coupon_turn,
            R.id.tv_maintain_credit_turn, R.id.tv_register_credit_turn, R.id.tv_consume_credit_turn,
            R.id.tv_barter_credit_turn, R.id.tv_payment_details})
    public void onViewClicked(View view) {
        // The same entity is stored under both keys, so a receiving screen that reads either key
        // gets it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", userEntity);
        bundle.putSerializable("user_entity", userEntity);

        // Each case either opens a web page through bindAliPay with an H5 address, or starts a
        // native screen with the Bundle.
        switch (view.getId()) {


            //返回按钮
            case R.id.tv_back:
                finish();
                break;
            //奖金账户
            case R.id.tv_income:
                bindAliPay(bundle, H5.EXPECT_LIST);
                break;
            //奖金账单
            case R.id.tv_bills:
                bindAliPay(bundle, H5.WALLET_LOG);
                break;
            //提现
            case R.id.tv_extract:
                // If no Alipay account is stored (null or empty), the user is sent to the binding
                // page; otherwise to the withdrawal page.
                if (StringUtils.isEmpty(MemberUtils.getBindAlipay())) {//尚未绑定

                    bindAliPay(bundle, H5.BINDING);
                } else {//已经绑定支付宝
                    bindAliPay(bundle, H5.WITHDRAW_WALLET);
                }
                break;
            //提现明细
            case R.id.tv_extract_info:
                bindAliPay(bundle, H5.WITHDRAWALS_LIST);
                break;
            //绑定支付宝
            case R.id.tv_bind_alipay:
                bindAliPay(bundle, H5.BINDING);
                break;
            case R.id.ll_consume_credit:
                // The tab label travels in the Bundle under "tab" along with the entity.
                bundle.putString("tab", "消费券");
                ActivityUtils.startActivity(bundle, BillsActivity.class);
                break;
            case R.id.ll_barter_credit:
                bundle.putString("tab", "礼品券");
                ActivityUtils.startActivity(bundle, BillsActivity.class);
                break;
            case R.id.ll_add_credit:
                bindAliPay(bundle, H5.WITHDRAW_ADD_CREDIT);
                break;
            case R.id.ll_maintain_credit:
                bundle.putString("tab", "维护券");
                ActivityUtils.startActivity(bundle, BillsActivity.class);
                break;
            case R.id.ll_register_credit:
                bundle.putString("tab", "注册券");
                ActivityUtils.startActivity(bundle, BillsActivity.class);
                break;
            //返现券兑换服务费
            case R.id.tv_coupon_turn:
                ActivityUtils.startActivity(bundle, ReplacementServiceActivity.class);
                break;
            //维护券转账
            case R.id.tv_maintain_credit_turn:
                ActivityUtils.startActivity(bundle, MaintenanceFeeTransferActivity.class);
                break;
            //注册券转账
            case R.id.tv_register_credit_turn:
                ActivityUtils.startActivity(bundle, RegistrationVoucherTransferActivity.class);
                break;
            //消费券转账
            case R.id.tv_consume_credit_turn:
                ActivityUtils.startActivity(bundle, ConsumerCouponTransferActivity.class);
                break;
            //礼品券转账
            case R.id.tv_barter_credit_turn:
                ActivityUtils.startActivity(bundle, BarterStampsTransferActivity.class);
                break;
            //全部账单
            case R.id.tv_payment_details:
                // This opens the bills screen with the same tab label as the consume-credit row.
                bundle.putString("tab", "消费券");
                ActivityUtils.startActivity(bundle, BillsActivity.class);
                break;

        }
    }

    /**
     * Puts the H5 address under "url" in the Bundle passed in and opens WebViewActivity with it.
     * Every web-page case uses this, not only the binding one.
     */
    private void bindAliPay(Bundle bund, String api) {
        bund.putString("url", api);
        openActivity(WebViewActivity.class, bund);
    }


    /**
     * A pull-to-refresh gesture sends the same request again; the result replaces userEntity and
     * redraws the views, and onFinished stops the spinner.
     */
    @Override
    public void onRefresh() {
        getUserInfoHttp();
    }

    /*
    * 获取用户个人信息
    * */
    private void getUserInfoHttp() {
        // The request carries the login token and a fixed scene value of "1".
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("scene", "1");
        HttpUtil.sendHttpPost(context, Api.API_USER_INFO, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    json.getString("data");
                    // The "data" object is parsed into a UserEntity. Any failure here, such as bad
                    // JSON or a missing "data" key, goes to this callback's own onError.
                    UserEntity us = GsonUtils.jsonToBean(json.getString("data"), UserEntity.class);
                    userEntity = us;
                    initWalletData();

                } catch (Exception e) {
                    e.printStackTrace();
                    // Calling onError directly means a parse failure is treated like a network
                    // error: a toast, then the screen closes.
                    onError(e);
                }

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
                // A failed request closes the screen, even when it came from a pull-to-refresh.
                finish();
            }

            @Override
            public void onError(Throwable ex) {
                ToastUtils.showShort(ex.getMessage());
                finish();
            }

            @Override
            public void onFinished() {
                // This stops the spinner started in init or by a pull gesture.
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check stops the same activity from being registered with the bus twice.
        if (!EventBusManager.getEventBust().isRegistered(MyWalletActivity.this)) {
            EventBusManager.getEventBust().register(MyWalletActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy stops events from reaching an activity that has been
        // destroyed, and releases the bus's reference to it.
        if (EventBusManager.getEventBust().isRegistered(MyWalletActivity.this)) {
            EventBusManager.getEventBust().unregister(MyWalletActivity.this);
        }
    }
}
