/*
 * Shows an order's line items with a footer of payment options and drives payment through WeChat,
 * Alipay, gift voucher or account balance. init reads the order from the launching Intent, or
 * fetches it by id, and initOrderData with setListener decides which options are shown, enabled
 * and preselected. commit asks the server for a payment signature, then starts the WeChat request,
 * runs Alipay on a worker thread, or opens a password dialog for balance and voucher. Every path
 * that reaches a result ends in commitOK, which checks the outcome with the server and opens the
 * team or completion screen. The selected method lives in scene, and orderId and paySign are
 * rewritten by each signature response.
 */
package com.A1798505630.cxb.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.DialogUtil;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.OrderPayInfo;
import com.A1798505630.cxb.data.event.PayCompleteEvent;
import com.A1798505630.cxb.ui.adapter.PayInfoAdapter;
import com.A1798505630.cxb.ui.fragment.PayBalancePwdFragment;
import com.A1798505630.cxb.ui.widget.PayPwdView;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单支付页面
 */

public class OrderPayActivity extends BaseActivity implements PayPwdView.InputCallBack {

    /**
     * What tags the Alipay result Message so that mHandler can recognise it; the worker thread and
     * the handler must use the same value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Taken from the "url" extra and passed unchanged to the result screens and to the
     * PayCompleteEvent posted when the user leaves the page.
     */
    private String callbackUrl;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * These views belong to the inflated footer layout rather than the activity layout, so they
     * are not bound by ButterKnife and are looked up by hand in init.
     */
    LinearLayout rootview, llBalancePay, llWXPay, llAliPay, llYiWu;
    TextView mCommit, tvBalanceTotal, tvYiwuTotal, tvHintBalance, tvHintYiWu, tvHintAli;
    CheckBox cbWXPay, cbALiPay, cbBalancePay, cbYiwuPay;
    TextView tvHintWx;
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.tv_back)
    TextView tv_back;
    /**
     * Only 1 means the Intent carries ready order data in orderInfo; any other value falls back to
     * fetching by order id.
     */
    private int status = 0;
    private OrderPayInfo.DataBean orderBean;
    private int sceneFrom = 1;
    private int fromOrder = 0;
    /**
     * Read from the "scene_type" extra and sent to the server as sceneFrom; it also picks the
     * leave-page dialog in hint, where 0 and the values 6 and 7 get the pay-again choice.
     */
    private int fromScene = 0;
    /**
     * Set in initOrderData from whether the WeChat client is installed; when false, WeChat can't
     * be selected even if the server allows it.
     */
    private boolean weixinAvilible = true;
    /**
     * Filled from the PAY_SIGN response and sent back in commitOK. For WeChat it is also the
     * request sign, and for Alipay it is the order string passed to payV2.
     */
    private String paySign = "";
    private String orderId;
    private List<OrderPayInfo.DataBean.OrderInfoBean.ListBean> list;
    private PayInfoAdapter payInfoAdapter;
    private View payView;
    /**
     * Server flags for each method, where 0 hides the option, plus the user's balance and the
     * reason text used to block balance or voucher.
     */
    private OrderPayInfo.DataBean.PaymentBean payment;
    private String orderAmount = "";
    private final String TYPE_1 = "1";//支付宝
    private final String TYPE_2 = "2";//微信
    private final String TYPE_3 = "3";//礼品券
    private final String TYPE_4 = "4";//余额
    /**
     * Code of the checked method as a string, "1" to "4" matching the TYPE_ constants. It is kept
     * in step by the checkbox listeners and sent as the scene parameter in commit.
     */
    private String scene = "1";
    /**
     * Server reason why balance-type payment is refused. Exactly "余额不足" blocks balance, while any
     * non-empty text blocks the gift voucher.
     */
    String notBalancePayCause = "";
    /**
     * -1 unless the "team_way" extra is given. Any value above -1 sends a finished payment to
     * TeamOpenWinActivity instead of OrderPayCompleteActivity.
     */
    private int teamWay = 0;
    private String payPwd;
    private String payRemainingTime;
    /**
     * Created on first balance or voucher payment and reused afterwards; commitOK closes its
     * dialog once verification finishes.
     */
    private PayBalancePwdFragment payPwdFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reads the WeChat outcome from a new Intent delivered to this running activity. 0 goes to
        // server verification with scene 2, -1 and -2 close the loading dialog with a toast, and
        // any other value is ignored.
        int payResult = intent.getIntExtra("wx_pay_result", -1);
        if (payResult == 0) {
            commitOK(2);
        } else if (payResult == -1) {
            dissmissDialog();
            ToastUtils.showShort("支付失败");
        } else if (payResult == -2) {
            dissmissDialog();
            ToastUtils.showShort("取消支付");
        }
    }


    @Override
    protected void init() {
        tv_title_bar.setText("订单支付");
        // The serialized order is read first, but the "order_id" extra read below always replaces
        // orderId. When that extra is absent, orderId is null until initOrderData sets it again
        // from the order data.
        orderBean = (OrderPayInfo.DataBean) getIntent().getSerializableExtra("orderInfo");
        if (orderBean != null) {
            OrderPayInfo.DataBean.OrderInfoBean orderInfo = orderBean.getOrderInfo();
            payment = orderBean.getPayment();
            orderId = orderInfo.getOrderId();
            orderAmount = orderInfo.getOrderAmount();
            list = orderInfo.getList();
        }
        status = getIntent().getIntExtra("status", 0);
        fromOrder = getIntent().getIntExtra("from_order", 0);
        fromScene = getIntent().getIntExtra("scene_type", 0);
        orderId = getIntent().getStringExtra("order_id");
        callbackUrl = getIntent().getStringExtra("url");
        // Defaults to -1 so that a missing extra is told apart from team mode 0 in commitOK.
        teamWay = getIntent().getIntExtra("team_way", -1);
        LogUtils.d("订单状态" + status + ";;;teamWay===" + teamWay);
        // The recyclerView's parent is passed only so the footer gets matching layout params.
        // attachToRoot is false because the adapter attaches the footer itself.
        payView = getLayoutInflater().inflate(R.layout.layout_footer_pay_view, (ViewGroup) recyclerView.getParent(), false);
        rootview = payView.findViewById(R.id.ll_pay_view);
        llBalancePay = payView.findViewById(R.id.ll_balance_pay);
        llWXPay = payView.findViewById(R.id.ll_wx_pay);
        llAliPay = payView.findViewById(R.id.ll_ali_pay);
        llYiWu = payView.findViewById(R.id.ll_yiwu);
        mCommit = payView.findViewById(R.id.tv_commit);
        cbWXPay = payView.findViewById(R.id.cb_weixin_pay);
        cbALiPay = payView.findViewById(R.id.cb_ali_pay);
        tvBalanceTotal = payView.findViewById(R.id.tv_balance_total);
        tvYiwuTotal = payView.findViewById(R.id.tv_yiwu_total);
        tvHintBalance = payView.findViewById(R.id.tv_hint_balance);
        tvHintYiWu = payView.findViewById(R.id.tv_hint_yiwu);
        tvHintAli = payView.findViewById(R.id.tv_hint_ali);
        cbBalancePay = payView.findViewById(R.id.cb_yu_pay);
        cbYiwuPay = payView.findViewById(R.id.cb_yiwu_pay);
        tvHintWx = payView.findViewById(R.id.tv_hint_wx);

        // Leaving by the title-bar back button goes through the same confirmation dialog as the
        // system back key.
        tv_back.setOnClickListener(v -> {
            hint();
        });
        mCommit.setOnClickListener(v -> commit());
        // Tapping a whole row only checks its box. The checkbox listener below then records the
        // scene and unchecks the other methods.
        llBalancePay.setOnClickListener(v -> cbBalancePay.setChecked(true));
        llWXPay.setOnClickListener(v -> cbWXPay.setChecked(true));
        llAliPay.setOnClickListener(v -> cbALiPay.setChecked(true));
        llYiWu.setOnClickListener(v -> cbYiwuPay.setChecked(true));
        // The four listeners make the checkboxes behave as a single choice. Unchecking the others
        // calls their listeners with false, which change nothing, so scene holds the last checked
        // method.
        cbALiPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    scene = TYPE_1;
                    cbWXPay.setChecked(false);
                    cbBalancePay.setChecked(false);
                    cbYiwuPay.setChecked(false);
                }
            }
        });
        cbWXPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    scene = TYPE_2;
                    cbBalancePay.setChecked(false);
                    cbALiPay.setChecked(false);
                    cbYiwuPay.setChecked(false);
                }
            }
        });

        //礼品券
        cbYiwuPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    scene = TYPE_3;
                    cbWXPay.setChecked(false);
                    cbBalancePay.setChecked(false);
                    cbALiPay.setChecked(false);
                }
            }
        });

        cbBalancePay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    scene = TYPE_4;
                    cbWXPay.setChecked(false);
                    cbALiPay.setChecked(false);
                    cbYiwuPay.setChecked(false);
                }
            }
        });
        payInfoAdapter = new PayInfoAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The footer has to be added before the adapter is set; replaceData in initOrderData later
        // fills the rows above it.
        payInfoAdapter.addFooterView(payView);
        recyclerView.setAdapter(payInfoAdapter);
        // Passed order data wins when status is 1. An order opened from the order list with
        // from_order 1 and an id is fetched from the server, and any other mix only shows a data
        // error, leaving the footer hidden.
        if (1 == status && orderBean != null) {
            initOrderData();
        } else if (1 == fromOrder && !StringUtils.isEmpty(orderId)) {
            requestHttpOrderInfo();
        } else {
            ToastUtils.showShort(R.string.data_error);
        }
    }

    private void initOrderData() {
        OrderPayInfo.DataBean.OrderInfoBean orderInfo = orderBean.getOrderInfo();
        list = orderInfo.getList();
        payRemainingTime = orderBean.getPayRemainingTime();
        // The order has to be loaded before setListener runs, because payment, notBalancePayCause
        // and weixinAvilible all feed its decisions.
        payInfoAdapter.replaceData(list);
        orderId = orderInfo.getOrderId();
        orderAmount = orderInfo.getOrderAmount();
        payment = orderBean.getPayment();
        // The user's balance is shown beside both the balance and the voucher options. For
        // example, a userAmount of 12.50 displays as (¥12.50).
        String banStr = "(¥" + payment.getUserAmount() + ")";
        tvBalanceTotal.setText(banStr);
        tvYiwuTotal.setText(banStr);
        weixinAvilible = UMShareAPI.get(context).isInstall(this, SHARE_MEDIA.WEIXIN);
        notBalancePayCause = payment.getNotPayCause();
        tvHintBalance.setText(notBalancePayCause);
        tvHintYiWu.setText(notBalancePayCause);
        setListener();
    }

    /**
     * Sets each option's visibility and enabled state from the payment flags, then preselects a
     * default. Rows that are blocked stay visible but disabled, while methods turned off by the
     * server are hidden.
     */
    protected void setListener() {
        if (0 == payment.getIsBalancePay()) {
            llBalancePay.setVisibility(View.GONE);
            cbBalancePay.setFocusable(false);
            cbBalancePay.setEnabled(false);
            cbBalancePay.setChecked(false);
            // Dropping the row click listener stops a hidden or disabled option from being checked
            // through its row.
            llBalancePay.setOnClickListener(null);
        } else {
            // Only this exact text disables balance. Any other non-empty cause still leaves
            // balance selectable, and commit checks the same text again.
            if ("余额不足".equals(notBalancePayCause)) {
                llBalancePay.setClickable(false);
                llBalancePay.setEnabled(false);
                llBalancePay.setFocusable(false);
                cbBalancePay.setClickable(false);
                cbBalancePay.setEnabled(false);
                cbBalancePay.setFocusable(false);
            }
            llBalancePay.setVisibility(View.VISIBLE);
        }
        if (0 == payment.getIsBarterPay()) {
            llYiWu.setVisibility(View.GONE);
            cbYiwuPay.setFocusable(false);
            cbYiwuPay.setEnabled(false);
            cbYiwuPay.setChecked(false);
            llYiWu.setOnClickListener(null);
        } else {
            // The voucher is stricter than balance: any non-empty cause disables it.
            if (!StringUtils.isEmpty(notBalancePayCause)) {
                llYiWu.setClickable(false);
                llYiWu.setEnabled(false);
                llYiWu.setFocusable(false);
                cbYiwuPay.setClickable(false);
                cbYiwuPay.setEnabled(false);
                cbYiwuPay.setFocusable(false);
            }
            llYiWu.setVisibility(View.VISIBLE);
        }
        if (0 == payment.getIsWeChatPay()) {
            llWXPay.setVisibility(View.GONE);
        } else {
            llWXPay.setVisibility(View.VISIBLE);
        }
        if (0 == payment.getIsALiPay()) {
            llAliPay.setVisibility(View.GONE);
        } else {
            llAliPay.setVisibility(View.VISIBLE);
        }
        // A missing WeChat client disables its checkbox and row even when the server allows
        // WeChat, and the hint text tells the user to install the client.
        if (!weixinAvilible) {
            cbWXPay.setFocusable(false);
            cbWXPay.setEnabled(false);
            cbWXPay.setChecked(false);
            tvHintWx.setText("需要安装微信客户端");
            llWXPay.setOnClickListener(null);
        }
        //默认选中顺序：微信、支付宝、礼品券、余额
        if (1 == payment.getIsWeChatPay()) {
            if (weixinAvilible) {
                cbWXPay.setChecked(true);
                commitStatus(true, "立即支付");
            }
        } else if (1 == payment.getIsALiPay()) {
            cbALiPay.setChecked(true);
            commitStatus(true, "立即支付");
        } else if (1 == payment.getIsBarterPay()) {
            if (StringUtils.isEmpty(notBalancePayCause)) {
                cbYiwuPay.setChecked(true);
                commitStatus(true, "立即支付");
                // Set explicitly after the checkbox change, so scene is TYPE_3 even when the box
                // was already checked and the listener did not fire.
                scene = TYPE_3;
            } else {
                cbYiwuPay.setChecked(false);
                commitStatus(false, "立即支付");
            }
        } else if (1 == payment.getIsBalancePay()) {
            if (!"余额不足".equals(notBalancePayCause)) {
                cbBalancePay.setChecked(true);
                commitStatus(true, "立即支付");
                scene = TYPE_4;
            } else {
                cbBalancePay.setChecked(false);
                commitStatus(false, "立即支付");
            }
        }
        // The footer is revealed only once every option has been set up.
        rootview.setVisibility(View.VISIBLE);
    }

    /**
     * Enables the commit button and gives it a red background when payment can proceed, or
     * disables it and gives it a gray background when it can't.
     */
    private void commitStatus(boolean canPay, String msg) {
        mCommit.setText("" + msg);
        mCommit.setFocusable(canPay);
        mCommit.setEnabled(canPay);
        if (canPay) {
            mCommit.setBackgroundResource(R.drawable.selector_circular_fill_red);
        } else {
            mCommit.setBackgroundResource(R.drawable.selector_circular_fill_gray);
        }
    }

    /**
     * Asks the server to confirm the payment for the given method code: 1 for Alipay, 2 for
     * WeChat, 3 for voucher and 4 for balance. The parameter hides the scene field, so the code
     * passed in is the one that is sent.
     */
    private void commitOK(int scene) {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("orderId", orderId);
        map.put("scene", String.valueOf(scene));
        map.put("sceneFrom", String.valueOf(fromScene));
        map.put("paySign", paySign);

        // Only the voucher and balance methods send the password, which onInputFinish stores just
        // before calling this method.
        if (scene == 4 || scene == 3) {
            map.put("payPwd", payPwd);
        }

        HttpUtil.sendHttpPost(this, Api.VERIFY_PAY_RESULT, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // order_type 0 marks a confirmed payment. The activity finishes after opening the
                // next screen, so returning does not come back to the pay page.
                Bundle bundle = new Bundle();
                bundle.putInt("order_type", 0);
                bundle.putInt("scene_type", fromScene);
                bundle.putString("order_id", orderId);
                bundle.putString("url", callbackUrl);
                if (teamWay > -1) {
                    bundle.putInt("team_way", teamWay);
                    openActivityThenKill(TeamOpenWinActivity.class, bundle);
                } else {
                    openActivityThenKill(OrderPayCompleteActivity.class, bundle);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // With Alipay or WeChat the money has already gone through the third-party app, so
                // a failed check still opens the result screen with order_type -1 instead of
                // leaving the user here. With balance or voucher the user stays on the page with
                // the message.
                if (scene == 2 || scene == 1) {
                    //获取支付订单结果接口（微信，支付宝）,跳支付完成页面
                    Bundle bundle = new Bundle();
                    bundle.putInt("order_type", -1);
                    bundle.putInt("scene_type", fromScene);
                    bundle.putString("url", callbackUrl);
                    bundle.putString("order_id", orderId);
                    if (teamWay > -1) {
                        bundle.putInt("team_way", teamWay);
                        openActivityThenKill(TeamOpenWinActivity.class, bundle);
                    } else {
                        openActivityThenKill(OrderPayCompleteActivity.class, bundle);
                    }
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (scene == 2 || scene == 1) {
                    //获取支付订单结果接口（微信，支付宝）,跳支付完成页面
                    Bundle bundle = new Bundle();
                    bundle.putInt("order_type", -1);
                    bundle.putInt("scene_type", fromScene);
                    bundle.putString("url", callbackUrl);
                    bundle.putString("order_id", orderId);
                    if (teamWay > -1) {
                        bundle.putInt("team_way", teamWay);
                        openActivityThenKill(TeamOpenWinActivity.class, bundle);
                    } else {
                        openActivityThenKill(OrderPayCompleteActivity.class, bundle);
                    }
                } else {
                    ToastUtils.showShort(ex.getMessage());
                }
            }

            // The password dialog is closed only after the server answers, whether or not the
            // payment passed, so a wrong password means entering it again in a new dialog.
            @Override
            public void onFinished() {
                dissmissDialog();
                if (payPwdFragment != null && payPwdFragment.getDialog() != null) {
                    if (payPwdFragment.getDialog().isShowing()) {
                        payPwdFragment.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Called by the password dialog when input is complete. An empty result is ignored, and
     * otherwise the current scene of "3" or "4" is parsed and verified.
     */
    @Override
    public void onInputFinish(String result) {
        if (!StringUtils.isEmpty(result)) {
            payPwd = result;
            commitOK(Integer.valueOf(scene));
        }
    }


    private void commit() {
        // Checked in order: no method chosen, balance blocked by "余额不足", then voucher blocked by
        // any cause. Only when all pass is a signature requested.
        if (!cbWXPay.isChecked() && !cbBalancePay.isChecked() && !cbALiPay.isChecked() && !cbYiwuPay.isChecked()) {
            ToastUtils.showShort("请选择支付方式");
        } else if (cbBalancePay.isChecked() && "余额不足".equals(notBalancePayCause)) {
            ToastUtils.showShort(notBalancePayCause);
        } else if (cbYiwuPay.isChecked() && !StringUtils.isEmpty(notBalancePayCause)) {
            ToastUtils.showShort("" + notBalancePayCause);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("loginToken", MemberUtils.getToken());
            map.put("orderId", orderId);
            // orderType is fixed at "1" for this screen, while scene tells the server which method
            // to sign for.
            map.put("orderType", "1");
            map.put("scene", scene);
            map.put("sceneFrom", String.valueOf(fromScene));
            showLodingDialog();
            HttpUtil.sendHttpPost(this, Api.PAY_SIGN, map, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // Everything is read from the "data" object. If it is missing, the first
                        // optString throws, the catch only logs it, and no payment starts.
                        JSONObject json = new JSONObject(result).optJSONObject("data");
                        // The response's orderId replaces the current one, so later verification
                        // in commitOK uses the id returned here.
                        orderId = json.optString("orderId");
                        paySign = json.optString("paySign");
                        if (cbWXPay.isChecked()) {
                            // The WeChat request is built from the response fields, with paySign
                            // as its sign. The result is handled later in onNewIntent, and that
                            // verifies the payment with scene 2.
                            String appid = json.optString("appid");
                            final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appid);
                            PayReq request = new PayReq();
                            request.appId = appid;
                            request.partnerId = json.optString("partnerid");
                            request.prepayId = json.optString("prepayid");
                            request.packageValue = json.optString("package");
                            request.nonceStr = json.optString("noncestr");
                            request.timeStamp = json.optString("timestamp");
                            request.sign = paySign;
                            msgApi.sendReq(request);
                        } else if (cbALiPay.isChecked()) {
                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread. Only the resultStatus value is passed to mHandler, which
                            // acts on it 2000 ms later on the main thread.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(mActivity);
                                    Map<String, String> result = alipay.payV2(paySign, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result.get("resultStatus");
                                    mHandler.sendMessageDelayed(msg, 2000);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if (cbBalancePay.isChecked()) {
                            // The signature request's loading dialog is closed before the password
                            // dialog opens. Verification for balance and voucher then continues
                            // through onInputFinish.
                            dissmissDialog();
                            Bundle bundle = new Bundle();
                            // For example, an orderAmount of 99.00 shows the text 使用余额支付：¥99.00.
                            // The voucher text below omits the currency sign.
                            bundle.putString("extra_content", "使用余额支付：¥" + orderAmount);
                            if (payPwdFragment == null) {
                                payPwdFragment = new PayBalancePwdFragment();
                            }
                            payPwdFragment.setArguments(bundle);
                            payPwdFragment.setPaySuccessCallBack(OrderPayActivity.this);
                            payPwdFragment.show(getSupportFragmentManager(), "Pay");
                        } else if (cbYiwuPay.isChecked()) {
                            dissmissDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_content", "使用礼品券支付：" + orderAmount);
                            if (payPwdFragment == null) {
                                payPwdFragment = new PayBalancePwdFragment();
                            }
                            payPwdFragment.setArguments(bundle);
                            payPwdFragment.setPaySuccessCallBack(OrderPayActivity.this);
                            payPwdFragment.show(getSupportFragmentManager(), "Pay");
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // Code 1012 opens the quota-full dialog instead of a toast, and either of its
                    // buttons closes this page.
                    if (code == 1012) {
                        onTeamFullMsg();
                    } else {
                        ToastUtils.showShort(msg);
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    ToastUtils.showShort(R.string.net_fail);
                }

                @Override
                public void onFinished() {
                    dissmissDialog();
                }
            });
        }
    }

    /**
     * Fetches the order by id through the cached POST call, and initOrderData runs only when the
     * parsed response has data.
     */
    private void requestHttpOrderInfo() {
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("orderId", orderId);
        hm.put("sceneFrom", String.valueOf(fromScene));
        HttpUtil.sendHttpPostCache(context, Api.COMMIT_ORDER_INFO, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Each callback acts only while the inherited isOnPauseBefore flag is true, so it
                // skips the UI update when that flag is false.
                if (isOnPauseBefore) {
                    OrderPayInfo orderPayInfo = GsonUtils.jsonToBean(result, OrderPayInfo.class);
                    if (orderPayInfo.getData() != null) {
                        orderBean = orderPayInfo.getData();
                        initOrderData();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isOnPauseBefore) {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isOnPauseBefore) {
                    ToastUtils.showShort(ex.getMessage());
                }
            }

            @Override
            public void onFinished() {
                if (isOnPauseBefore) {
                    dissmissDialog();
                }
            }
        });
    }

    private void onTeamFullMsg() {
        String title = "名额已满";
        String content = "亲，有人比您抢先一步啦！您可以进行以下操作";
        String nTxt = "发起拼单";
        String pTxt = "重新拼单";
        DialogUtil.showDialog2(this, nTxt, pTxt, title, content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons only finish the page and neither starts a new team order here. A
                // dismissal that uses neither button does nothing.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                    case DialogInterface.BUTTON_NEGATIVE:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        hint();
    }

    /**
     * Stops the user from leaving without a choice. The text names the remaining pay time when
     * payRemainingTime is known, for scene 0 and for scenes 6 and 7; otherwise it shows a general
     * warning.
     */
    private void hint() {
        String content = "您的订单未支付会自动取消，请尽快完成支付";
        if (fromScene == 0) {
            if (!StringUtils.isEmpty(payRemainingTime)) {
                content = "您的订单在" + payRemainingTime + "内未支付订单会自动取消，请尽快完成支付";
            }
            DialogUtil.showDialog2(OrderPayActivity.this, "确认离开", "继续支付", "提示", content, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // The positive button retries payment with the current selection, and
                            // the negative one opens the order list on the "待付款" tab and closes
                            // this page.
                            commit();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            Intent intent = new Intent(mActivity, AllOrdersActivity.class);
                            intent.putExtra("tab", "待付款");
                            start(intent);
                            cloes();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            if ((fromScene == 6 || fromScene == 7) && !StringUtils.isEmpty(payRemainingTime)) {
                content = "您的订单在" + payRemainingTime + "内未支付订单会自动取消，请尽快完成支付";
            }
            DialogUtil.showDialog2(OrderPayActivity.this, "确认离开", "继续支付", "提示", content, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Outside scene 0, any button first posts a not-paid PayCompleteEvent carrying
                    // callbackUrl. This happens even before a retry that may still succeed.
                    EventBusManager.getEventBust().post(new PayCompleteEvent(false, callbackUrl));
                    if (fromScene == 6 || fromScene == 7) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                commit();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                Intent intent = new Intent(mActivity, AllOrdersActivity.class);
                                intent.putExtra("tab", "待付款");
                                start(intent);
                                cloes();
                                break;
                            default:
                                break;
                        }
                    } else {
                        // In any scene other than 0, 6 or 7, both buttons just close the page.
                        cloes();
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread and receives the Alipay result from the worker thread, so commitOK
     * and the toasts can touch the UI. A message without obj is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg != null && msg.obj != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        dissmissDialog();
                        String resultStatus = msg.obj.toString();
                        // Status strings 9000, 8000 and 5000 all go to server verification with
                        // scene 1, and the last two also show the processing toast. 6004 shows the
                        // same toast without verifying, and any unlisted status shows the
                        // network-abnormal message.
                        if ("9000".equals(resultStatus)) {
                            commitOK(1);
                        } else if ("8000".equals(resultStatus)) {
                            commitOK(1);
                            ToastUtils.showShort(getString(R.string.str_order_processing));
                        } else if ("4000".equals(resultStatus)) {
                            ToastUtils.showShort(getString(R.string.str_alipay_4000));
                        } else if ("6001".equals(resultStatus)) {
                            ToastUtils.showShort(getString(R.string.str_alipay_6001));
                        } else if ("6002".equals(resultStatus)) {
                            ToastUtils.showShort(getString(R.string.str_alipay_6002));
                        } else if ("6004".equals(resultStatus)) {
                            ToastUtils.showShort(getString(R.string.str_order_processing));
                        } else if ("5000".equals(resultStatus)) {
                            commitOK(1);
                            ToastUtils.showShort(getString(R.string.str_order_processing));
                        } else {
                            ToastUtils.showShort(getString(R.string.str_net_abnormal));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };
}
