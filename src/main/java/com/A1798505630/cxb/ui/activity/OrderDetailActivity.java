/*
 * Shows the details of one shop order. init reads the order id from the launching intent, and
 * getData posts it with the login token to the order-detail endpoint. setUIData then fills in the
 * amounts, the rows and buttons that belong to the order type, the goods list and the delivery
 * address. The parsed order is kept in data, which the payment, after-sale, status-change and
 * item-click handlers later read for the order id and number. Buttons either open another screen
 * (payment, after-sale request, after-sale result) or confirm in a dialog and post a status
 * change. Contacting support first secures storage permission and then opens a chat screen built
 * from the user's profile.
 */
package com.A1798505630.cxb.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.base.BaseBean;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.DialogUtil;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.OrderDetailBean;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.A1798505630.cxb.data.event.UpdateOrderAllEvent;
import com.A1798505630.cxb.ui.adapter.OrderDetailAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meiqia.core.MQScheduleRule;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.rc_order_deail)
    RecyclerView rcOrderDeail;
    @BindView(R.id.tv_order_sumPrice)
    TextView sumPrice;
    @BindView(R.id.tv_order_serial_number)
    TextView orderSerialNumber;
    @BindView(R.id.tv_order_time)
    TextView orderTime;
    @BindView(R.id.tv_order_logistics)
    TextView orderLogistics;


    @BindView(R.id.tv_order_deail_phone)
    TextView mPhone;
    @BindView(R.id.tv_order_deail_consignee)
    TextView mConsignee;
    @BindView(R.id.tv_order_deail_address)
    TextView mAddress;
    @BindView(R.id.tv_order_freight)
    TextView mFreight;
    /**
     * Made visible only for order type 13 ("待成团").
     */
    @BindView(R.id.view_count_down)
    View viewCountDown;


    @BindView(R.id.tv_order_service)
    TextView mService;
    @BindView(R.id.tv_order_cancel)
    TextView mCancel;
    @BindView(R.id.tv_order_payment)
    TextView mPayment;
    @BindView(R.id.tv_status_confirm_receipt)
    TextView mConfirmReceipt;
    @BindView(R.id.tv_status_logistics)
    TextView mLogistics;
    @BindView(R.id.tv_orderStatus)
    TextView mOrderStatus;
    @BindView(R.id.tv_order_payType)
    TextView mPayType;
    @BindView(R.id.tv_order_paid)
    TextView mPaid;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_payType)
    TextView tvPayType;
    @BindView(R.id.tv_after_sale_info)
    TextView tvAfterSaleInfo;
    @BindView(R.id.tv_return_money)
    TextView tvReturnMoney;
    @BindView(R.id.tv_return_goods)
    TextView tvReturnGoods;
    @BindView(R.id.tv_status_evaluate)
    TextView mEvaluate;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    /**
     * Holds tv_count_down; most order types make it visible and put a labelled timestamp in
     * tv_count_down.
     */
    @BindView(R.id.ll_count_down)
    LinearLayout llCountDown;
    @BindView(R.id.truemoney)
    TextView truemoney;
    @BindView(R.id.tv_ticket)
    TextView tv_ticket;
    @BindView(R.id.tv_send_goods_time)
    TextView tv_send_goods_time;
    @BindView(R.id.tv_get_goods)
    TextView tv_get_goods;
    @BindView(R.id.tv_return_all_money)
    TextView tv_return_all_money;
    @BindView(R.id.ll_send_goods)
    LinearLayout ll_send_goods;
    @BindView(R.id.ll_get_goods)
    LinearLayout ll_get_goods;
    @BindView(R.id.ll_return_all_money)
    LinearLayout ll_return_all_money;
    @BindView(R.id.ll_pay_time)
    LinearLayout ll_pay_time;
    @BindView(R.id.ll_logistics)
    LinearLayout ll_logistics;
    /**
     * Null until getData succeeds with a non-null data object. The action handlers dereference it,
     * so they depend on the load having finished.
     */
    private OrderDetailBean.DataBean data;
    /**
     * Overwritten in init by the "order_id" intent extra, which is null when the launcher did not
     * supply it.
     */
    private String orderId="";
    /**
     * Created in init; setListeners attaches the item listener to it, so that hook must run after
     * init.
     */
    OrderDetailAdapter adapter;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_deail;
    }

    @Override
    protected void init() {
        // The header title reads "Order details".
        tvHeadBar.setText("订单详情");
        orderId = getIntent().getStringExtra("order_id");
        rcOrderDeail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderDetailAdapter();
        rcOrderDeail.setAdapter(adapter);
        // The request starts before the button listeners below are attached; its callback fills
        // the UI later.
        getData();
        mCancel.setOnClickListener(v -> onCancel());
        mService.setOnClickListener(v -> onService());
        mPayment.setOnClickListener(v -> onPayment());
        tvReturnGoods.setOnClickListener(v -> onReturnGoods());
        tvReturnMoney.setOnClickListener(v -> onReturnMoney());
        mConfirmReceipt.setOnClickListener(v -> affirmGoods());
        tvAfterSaleInfo.setOnClickListener(v -> onReturnDetails());
    }

    @Override
    protected void setListeners() {
        adapter.setOnItemClickListener(this);
    }

    private void getData() {
        // The loading dialog opened here is closed in onFinished.
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("orderId", orderId);
        HttpUtil.sendHttpPost(mActivity, Api.ORDER_DETAIL, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                OrderDetailBean orderDetailBean = GsonUtils.jsonToBean(result, OrderDetailBean.class);
                // When the response carries no data object, nothing is drawn and data stays null,
                // so the screen keeps its layout defaults.
                data = orderDetailBean.getData();
                if (data != null) {
                    setUIData(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
                // A failed load shows the server's message and closes the screen instead of
                // leaving an empty detail page.
                finish();
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    private void setUIData(OrderDetailBean.DataBean data) {

        // shopType 2 orders are paid in gift tickets, so the labels switch to gift-ticket wording
        // and amounts are shown as bare numbers. Other orders wrap amounts as "¥" + value + "元",
        // so a sum of 99.0 becomes "¥99.0元". mPayType shows the ticket credit in both branches.
        if (data.getShopType() == 2) {
            tv_ticket.setText("礼品券");
            truemoney.setText("实付礼品券");
            mPayType.setText(data.getSumTicketCredit() + "");
            sumPrice.setText(data.getSumPrice() + "");
            mPaid.setText(data.getPaidPrice() + "");
        } else {
            mPayType.setText(data.getSumTicketCredit() + "");
            sumPrice.setText("¥" + data.getSumPrice() + "元");
            mPaid.setText("¥" + data.getPaidPrice() + "元");
        }

        // Stays "" for order types the switch does not list, which blanks tv_order_type.
        String status = "";
        // Each order type only turns on its own rows and buttons and hides a few; views not
        // mentioned keep their current visibility. Example: type 4 ("待收货", awaiting receipt) hides
        // cancel and pay, shows return-goods, confirm-receipt and logistics, and labels the
        // timestamp "发货时间：" followed by the delivery time.
        switch (data.getOrderType()) {
            case 1:
                status = "全部订单(默认)";
                break;
            case 2:
                status = "待支付";
                // Awaiting payment: cancel and pay are offered, logistics is hidden, and the
                // timestamp row shows the order time.
                mCancel.setVisibility(View.VISIBLE);
                mPayment.setVisibility(View.VISIBLE);
                ll_logistics.setVisibility(View.GONE);
                llCountDown.setVisibility(View.VISIBLE);
                tv_count_down.setText("下单时间：" + data.getOrderTime());
                break;
            case 3:
                // Awaiting shipment: only the refund button is offered, and the payment time
                // appears twice, in ll_pay_time and in the timestamp row.
                status = "待发货";
                mPayment.setVisibility(View.GONE);
                tvReturnMoney.setVisibility(View.VISIBLE);
                ll_pay_time.setVisibility(View.VISIBLE);
                tvPayType.setText(data.getPayTime()+"");
                ll_logistics.setVisibility(View.GONE);
                llCountDown.setVisibility(View.VISIBLE);
                tv_count_down.setText("支付时间：" + data.getPayTime());
                break;
            case 4:
                status = "待收货";
                mCancel.setVisibility(View.GONE);
                mPayment.setVisibility(View.GONE);
                tvReturnGoods.setVisibility(View.VISIBLE);
                mConfirmReceipt.setVisibility(View.VISIBLE);
                ll_logistics.setVisibility(View.VISIBLE);
                llCountDown.setVisibility(View.VISIBLE);
                tv_count_down.setText("发货时间：" + data.getDeliverTime());
                break;
            case 5:
                // Completed: shows the payment, delivery and receipt times, keeps return-goods
                // available and hides confirm-receipt.
                status = "已完成";
                tvReturnGoods.setVisibility(View.VISIBLE);
                ll_pay_time.setVisibility(View.VISIBLE);
                tvPayType.setText(data.getPayTime()+"");
                ll_logistics.setVisibility(View.VISIBLE);
                ll_send_goods.setVisibility(View.VISIBLE);
                tv_send_goods_time.setText(data.getDeliverTime()+"");
                ll_get_goods.setVisibility(View.VISIBLE);
                tv_get_goods.setText(data.getReceiveTime()+"");
                llCountDown.setVisibility(View.VISIBLE);
                tv_count_down.setText("收货时间：" + data.getReceiveTime());
                mConfirmReceipt.setVisibility(View.GONE);
                break;
            case 6:
                status = "已取消";
                ll_logistics.setVisibility(View.VISIBLE);
                llCountDown.setVisibility(View.VISIBLE);
                tv_count_down.setText("下单时间：" + data.getOrderTime());
                break;
            case 7:
                // Types 7 to 10 are the refund and return states. Each one shows logistics, the
                // total refund amount, and either its application time or its success time.
                status = "退款中";
                llCountDown.setVisibility(View.VISIBLE);
                tv_count_down.setText("退款申请：" + data.getApplyRefundTime());
                ll_logistics.setVisibility(View.VISIBLE);
                ll_return_all_money.setVisibility(View.VISIBLE);
                tv_return_all_money.setText(data.getSumRefundPrice()+"");
                break;
            case 8:
                status = "退款成功";
                llCountDown.setVisibility(View.VISIBLE);
                tv_count_down.setText("退款时间：" + data.getRefundSuccessTime());
                ll_logistics.setVisibility(View.VISIBLE);
                ll_return_all_money.setVisibility(View.VISIBLE);
                tv_return_all_money.setText(data.getSumRefundPrice()+"");
                break;
            case 9:
                status = "退货中";
                ll_logistics.setVisibility(View.VISIBLE);
                llCountDown.setVisibility(View.VISIBLE);
                tv_count_down.setText("退货申请：" + data.getApplyRefundTime());
                ll_return_all_money.setVisibility(View.VISIBLE);
                tv_return_all_money.setText(data.getSumRefundPrice()+"");
                break;
            case 10:
                status = "退货成功";
                ll_logistics.setVisibility(View.VISIBLE);
                llCountDown.setVisibility(View.VISIBLE);
                tv_count_down.setText("退货时间：" + data.getRefundSuccessTime());
                ll_return_all_money.setVisibility(View.VISIBLE);
                tv_return_all_money.setText(data.getSumRefundPrice()+"");
                break;
            case 13:
                status = "待成团";
                // The countdown value is parsed as a millisecond count for
                // StringUtil.getCountTimeByMillis. If it cannot be parsed as a long, the countdown
                // text is hidden, but its container is still made visible below.
                try {
                    tv_count_down.setText(StringUtil.getCountTimeByMillis(Long.valueOf(data.getCountdown())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    tv_count_down.setVisibility(View.GONE);
                }
                llCountDown.setVisibility(View.VISIBLE);
                viewCountDown.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        tv_order_type.setText(status);


        List<OrderDetailBean.DataBean.GoodsBean> goods = data.getGoods();
        // A null goods list leaves the adapter's current rows untouched.
        if (goods!=null){
            adapter.replaceData(goods);
        }
        // Each + "" concatenation turns a null value into the text "null" instead of throwing.
        orderSerialNumber.setText(data.getOrderNo() + "");
        orderTime.setText(data.getOrderTime() + "");
        String address = "";
        // A null address makes this chain throw. The catch leaves address as "", so the label is
        // shown with nothing after it.
        try {
            address = data.getAddress().getProvince() + " " + data.getAddress().getCity() + " " + data.getAddress().getArea() + " " + data.getAddress().getDetailAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAddress.setText("收货地址：" + address);
        // Name and phone are set only when an address object exists; otherwise those views keep
        // their previous text.
        if (data.getAddress() != null) {
            mConsignee.setText("收货人：" + data.getAddress().getName());
            mPhone.setText(data.getAddress().getPhone() + "");
            LogUtils.e("收货人：" + data.getAddress().getName() + "========" + data.getAddress().getPhone());
        }

        orderLogistics.setText(data.getLogistics() + "");
        mFreight.setText(data.getFreight()+"");
    }

    private void onPayment() {
        // Each navigation handler ignores the tap when WidgetHelp.isFastDoubleClick() reports a
        // rapid repeat.
        if (!WidgetHelp.isFastDoubleClick()) {
            Bundle bundle = new Bundle();
            // Passes from_order 1 and the order id as a string. finish() removes this screen, so
            // leaving the payment screen does not return to these details.
            bundle.putInt("from_order", 1);
            bundle.putString("order_id", String.valueOf(data.getOrderId()));
            openActivity(OrderPayActivity.class, bundle);
            finish();
        }
    }

    private void onReturnMoney() {
        if (!WidgetHelp.isFastDoubleClick()) {
            Bundle bundle = new Bundle();
            // return_type tells AfterSaleActivity which button opened it: 1 here from the refund
            // button, 2 in onReturnGoods from the return-goods button.
            bundle.putInt("return_type", 1);
            bundle.putString("order_id", data.getOrderId() + "");
            openActivity(AfterSaleActivity.class, bundle);
            finish();
        }
    }

    private void onReturnGoods() {
        if (!WidgetHelp.isFastDoubleClick()) {
            Bundle bundle = new Bundle();
            bundle.putInt("return_type", 2);
            bundle.putString("order_id", data.getOrderId() + "");
            openActivity(AfterSaleActivity.class, bundle);
            finish();
        }
    }

    private void onReturnDetails() {
        if (!WidgetHelp.isFastDoubleClick()) {
            Intent i = new Intent(this, AfterSaleResultActivity.class);
            // The result screen gets the button's current text as its title, and the order id is
            // passed without conversion to String.
            i.putExtra("activity_title", tvAfterSaleInfo.getText().toString().trim());
            i.putExtra("order_id", data.getOrderId());
            // Unlike the payment and after-sale request handlers, this one leaves the screen open
            // underneath.
            start(i);
        }
    }

    private void onService() {
        //联系客服
        conversationWrapper();
    }

    /**
     * Chat opens only once WRITE_EXTERNAL_STORAGE is granted. When it is not yet granted, this
     * call only raises the system permission prompt; onRequestPermissionsResult starts the
     * conversation once it is granted.
     */
    private void conversationWrapper() {
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            conversation();
        }
    }

    /**
     * Request code that onRequestPermissionsResult matches to recognise this storage request.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result does nothing, so the user has to tap the service button
        // again to be prompted.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            conversation();
        }
    }

    private void conversation() {
        HashMap<String, String> clientInfo = new HashMap<>();
        UserEntity userInfo = MemberUtils.getUserInfo();
        // Client profile handed to the chat SDK: nickname, a fixed avatar image, gender and phone.
        clientInfo.put("name", userInfo.getNickName());
        clientInfo.put("avatar", "https://s3.cn-north-1.amazonaws.com.cn/pics.meiqia.bucket/1dee88eabfbd7bd4");
        // A getSexTpye value of 1 maps to "女" (female); every other value maps to "男" (male).
        clientInfo.put("gender", userInfo.getSexTpye() == 1 ? "女" : "男");
        clientInfo.put("tel", userInfo.getPhone());
        // The builder routes the conversation with the SDK's REDIRECT_ENTERPRISE schedule rule.
        Intent intent = new MQIntentBuilder(this).setClientInfo(clientInfo).setScheduleRule(MQScheduleRule.REDIRECT_ENTERPRISE).build();
        startActivity(intent);
    }

    private void onCancel() {
        // Asks "确认取消订单吗？" (cancel the order?); the request is sent only from the dialog's
        // listener.
        DialogUtil.showDialog2Btn(this, "温馨提示", "确认取消订单吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //确定

                showLodingDialog();
                HashMap<String, String> map = new HashMap<>();
                map.put("loginToken", MemberUtils.getToken());
                // Scene "1" selects cancellation on UPDATE_GOODS_ORDER; affirmGoods posts scene
                // "3" to the same endpoint to confirm receipt. Both calls send the order id and
                // the order number.
                map.put("scene", "1");
                map.put("orderId", "" + data.getOrderId());
                map.put("orderNo", "" + data.getOrderNo());
                HttpUtil.sendHttpPost(mActivity, Api.UPDATE_GOODS_ORDER, map, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                        ToastUtils.showShort(baseBean.getMsg());
                        // Screens listening for UpdateOrderAllEvent are told to refresh before
                        // this screen closes through cloes().
                        EventBusManager.getEventBust().post(new UpdateOrderAllEvent(true));
                        cloes();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On failure the screen stays open with its old data so the user can try
                        // again.
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinished() {
                        dissmissDialog();
                    }
                });

                // Dismisses the confirmation dialog once sendHttpPost returns, whatever the
                // outcome; the loading dialog covers any wait.
                dialogInterface.dismiss();
            }
        });
    }

    private void affirmGoods() {
        // Same flow as onCancel, asking "确认收货吗？" (confirm receipt?) and posting scene "3".
        DialogUtil.showDialog2Btn(this, "温馨提示", "确认收货吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //确定

                showLodingDialog();
                HashMap<String, String> map = new HashMap<>();
                map.put("loginToken", MemberUtils.getToken());
                map.put("scene", "3");
                map.put("orderId", "" + data.getOrderId());
                map.put("orderNo", "" + data.getOrderNo());
                HttpUtil.sendHttpPost(mActivity, Api.UPDATE_GOODS_ORDER, map, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                        ToastUtils.showShort(baseBean.getMsg());
                        EventBusManager.getEventBust().post(new UpdateOrderAllEvent(true));
                        cloes();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinished() {
                        dissmissDialog();
                    }
                });

                dialogInterface.dismiss();
            }
        });
    }

    @OnClick(R.id.iv_back_but)
    @Override
    public void onClick(View v) {
        // Only the back button id is handled; any other id falls through to default.
        switch (v.getId()) {
            case R.id.iv_back_but:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Shows a reminder string, then reads the tapped item's goods id, activity status and
        // activity id. position indexes data.getGoods(), the same list that was handed to the
        // adapter.
        ToastUtils.showShort(R.string.str_remind_cancel);
        int shopType = data.getShopType();
        int goodsId = data.getGoods().get(position).getGoodsId();
        String activityStatus = String.valueOf(data.getGoods().get(position).getActivityStatus());
        int activityId = data.getGoods().get(position).getActivityId();
        Bundle bundle1 = new Bundle();
        bundle1.putString("goods_id", String.valueOf(goodsId));
        bundle1.putString("activity_id", String.valueOf(activityId));
        bundle1.putString("url", H5.DISTRIBUT_GOODS_DETAILS + goodsId);
    }
}
