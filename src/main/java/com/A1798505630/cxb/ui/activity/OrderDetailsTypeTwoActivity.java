/*
 * Shows the detail of one unpaid order. It reads the order id from the launching intent, posts it
 * with the login token to the order-detail endpoint, and fills the goods list, price breakdown,
 * address, logistics and a countdown from the reply. The reply is kept in the data field, which
 * the pay, cancel and item-click handlers read later; pay and cancel return early while it is
 * still null. Cancelling posts an update request, broadcasts an UpdateOrderAllEvent and then calls
 * cloes(); paying opens OrderPayActivity and finishes this screen.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.A1798505630.cxb.data.entity.OrderDetailBean;
import com.A1798505630.cxb.data.event.UpdateOrderAllEvent;
import com.A1798505630.cxb.service.MeiqiaServer;
import com.A1798505630.cxb.ui.adapter.OrderDetailAdapter;
import com.A1798505630.cxb.ui.adapter.OrderDetailsPayInfoAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

public class OrderDetailsTypeTwoActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.rc_order_deail)
    RecyclerView rcOrderDeail;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_order_serial_number)
    TextView orderSerialNumber;
    @BindView(R.id.tv_order_time)
    TextView orderTime;
    @BindView(R.id.tv_order_logistics)
    TextView orderLogistics;
    @BindView(R.id.tv_order_cancel)
    TextView mCancel;
    @BindView(R.id.tv_order_service)
    TextView mService;
    @BindView(R.id.tv_order_payment)
    TextView mPayment;
    @BindView(R.id.tv_order_deail_consignee)
    TextView mConsignee;
    @BindView(R.id.tv_order_deail_phone)
    TextView mPhone;
    @BindView(R.id.tv_order_deail_address)
    TextView mAddress;
    @BindView(R.id.tv_orderStatus)
    TextView mOrderStatus;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.rl_loding)
    RelativeLayout rl_loding;
    @BindView(R.id.ll_count_down)
    LinearLayout llCountDown;
    @BindView(R.id.recyclerView_pay_info)
    RecyclerView recyclerView_pay_info;
    @BindView(R.id.view_count_down)
    View viewCountDown;

    /**
     * init overwrites this with the "order_id" extra, which is null when the intent lacks that
     * extra, so the empty default does not survive init.
     */
    private String orderId = "";
    OrderDetailAdapter adapter;
    private OrderDetailsPayInfoAdapter orderDetailsPayInfoAdapter;
    /**
     * Created only when the reply carries a positive countdown; onDestroy cancels it so ticks stop
     * once the screen is gone.
     */
    CountDownTimer countDownTimer;
    private SparseArray<CountDownTimer> countDownMap;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_details_type_two;
    }

    /**
     * Both adapters are attached before getData runs, so the asynchronous reply always finds them
     * ready for replaceData. The click listeners are attached after the request is sent; pay and
     * cancel guard on data being null until the reply lands.
     */
    @Override
    protected void init() {

        tvHeadBar.setText("订单详情");


        orderId = getIntent().getStringExtra("order_id");
        rcOrderDeail.setLayoutManager(new LinearLayoutManager(this));

        adapter = new OrderDetailAdapter();
        rcOrderDeail.setAdapter(adapter);

        orderDetailsPayInfoAdapter = new OrderDetailsPayInfoAdapter(this);
        // Vertical scrolling is turned off on this layout manager, so the price list does not
        // scroll on its own.
        recyclerView_pay_info.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView_pay_info.setAdapter(orderDetailsPayInfoAdapter);



        // Returns at once; the screen is filled later from the HTTP callback.
        getData();

        mCancel.setOnClickListener(v -> onCancel());
        mService.setOnClickListener(v -> onService());
        mPayment.setOnClickListener(v -> onPayment());
    }

    @Override
    protected void setListeners() {
        adapter.setOnItemClickListener(this);
    }



    /**
     * On success, the JSON is parsed into OrderDetailBean. A reply with null data closes the
     * screen instead of showing an empty page. On failure, the server message is shown as a toast
     * and the screen closes as well.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("orderId", orderId);

        HttpUtil.sendHttpPost(mActivity, Api.ORDER_DETAIL, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                OrderDetailBean orderDetailBean = GsonUtils.jsonToBean(result, OrderDetailBean.class);

                // The result is kept in the field so the later click handlers work on the same
                // reply the screen shows.
                data = orderDetailBean.getData();
                if (data != null) {
                    setUIData(data);
                } else {
                    finish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
                finish();
            }
        });

    }

    /**
     * Null until the first successful detail reply, and the value that onPayment, onCancel and
     * onItemClick read.
     */
    private OrderDetailBean.DataBean data;

    private void setUIData(OrderDetailBean.DataBean data) {
        tv_count_down.setText("下单时间：" +data.getOrderTime());
        tv_order_type.setText("待支付");
        // Both flags go to the adapter before its rows are replaced, so the new rows are bound
        // with them.
        adapter.setIsSelfGoods(data.getIsSelfGoods(),data.getGoodsStatus());
        List<OrderDetailBean.DataBean.GoodsBean> goods = data.getGoods();
        // When goods is null, the adapter keeps whatever rows it already had.
        if (goods != null) {
            adapter.replaceData(goods);

        }
        //设置支付金明细
        List<OrderDetailBean.DataBean.PriceDetailsInfo> priceList = data.getPriceList();
        orderDetailsPayInfoAdapter.replaceData(priceList);

        orderSerialNumber.setText("" + data.getOrderNo());
        orderTime.setText("" + data.getOrderTime());
        String address = "";
        // If getAddress() returns null, this concatenation throws, the catch logs it, and address
        // stays "", so the label shows only its prefix. A null part inside a present address is
        // joined as the text "null".
        try {
            address = data.getAddress().getProvince() + " " + data.getAddress().getCity() + " " +
                    data.getAddress().getArea() + " " + data.getAddress().getDetailAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAddress.setText("收货地址：" + address);
        // Consignee and phone are left untouched when the reply has no address.
        if (data.getAddress() != null) {
            mConsignee.setText("收货人：" + data.getAddress().getName());
            mPhone.setText("" + data.getAddress().getPhone());
            LogUtils.e("收货人：" + data.getAddress().getName() + "========" + data.getAddress().getPhone());
        }

        orderLogistics.setText("" + data.getLogistics());
        // The countdown is in seconds and is scaled to milliseconds. For example, 90 becomes 90000
        // ms, which ticks once a second and formats through StringUtil.getCountTimehhmmss.
        long time = data.getCountdown() * 1000;
        if (time > 0) {
            countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long l) {
                    // The binding's unbind sets tv_time to null, and this check keeps a late tick
                    // from writing to it.
                    if (tv_time != null) {
                        tv_time.setText(StringUtil.getCountTimehhmmss(l));

                    }
                }

                @Override
                public void onFinish() {
                    tv_time.setText("00:00:00");
                }
            }.start();
        } else {
            // A zero or negative countdown starts no timer and just shows zeros.
            tv_time.setText("00:00:00");
        }
        tvShopName.setText(data.getShopName());
        // The loading overlay is hidden only after every field is set. If the reply has no data,
        // the screen closes instead.
        rl_loding.setVisibility(View.GONE);

    }

    @Override
    @OnClick(R.id.iv_back_but)
    public void onClick(View v) {
        // Only the back button is routed here, through the generated binding.
        switch (v.getId()) {
            case R.id.iv_back_but:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when the reply never arrived or its countdown was not positive.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }   private void onPayment() {
        // Fast double clicks are dropped. The order id comes from the reply rather than the
        // intent, and it goes to OrderPayActivity with from_order set to 1; this screen then
        // finishes.
        if (data == null) return;
        if (WidgetHelp.isFastDoubleClick()) return;
        Bundle bundle = new Bundle();
        bundle.putInt("from_order", 1);
        bundle.putString("order_id", String.valueOf(data.getOrderId()));
        openActivity(OrderPayActivity.class,bundle);
        finish();
    }

    /**
     * Opens a customer-service conversation through MeiqiaServer with mode 2 and an empty metadata
     * map.
     */
    private void onService() {
        HashMap<String, String> metadata = new HashMap<>();
        MeiqiaServer.conversationWrapper(mActivity, 2, metadata);
    }

    /**
     * The cancel request is only sent from the listener given to the confirmation dialog. It
     * carries the token, scene "1", and both the order id and the order number from the reply.
     */
    private void onCancel() {
        if (data == null) return;
        DialogUtil.showDialog2Btn(this, "温馨提示", "确认取消订单吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLodingDialog();
                HashMap<String, String> map = new HashMap<>();
                map.put("loginToken", MemberUtils.getToken());
                map.put("scene", "1");
                map.put("orderId", "" + data.getOrderId());
                map.put("orderNo", "" + data.getOrderNo());
                HttpUtil.sendHttpPost(mActivity, Api.UPDATE_GOODS_ORDER, map, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                        ToastUtils.showShort(baseBean.getMsg());

                        // Subscribers on the event bus receive this so they can react to the
                        // cancelled order before cloes() runs.
                        EventBusManager.getEventBust().post(new UpdateOrderAllEvent(true));

                        cloes();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinished() {
                        // Hides the loading dialog shown before the request, whichever way the
                        // request ended.
                        dissmissDialog();
                    }
                });

                // The confirmation dialog closes right after the request is sent, not when the
                // reply arrives.
                dialog.dismiss();
            }
        });
    }


    /**
     * The bundle carries the tapped goods id, the order's activity id and the goods detail URL.
     * The screen it opens is chosen by the order-level goodsStatus, and for status 4 by
     * activityType. For example, status 4 with type 2 opens RushGoodsDetailActivity, while type 7
     * only shows a toast ending in "-7". Any unlisted status opens WebViewActivity.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int goodsId = data.getGoods().get(position).getGoodsId();
        data.getActivityStatus();
        int activityId = data.getActivityId();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", String.valueOf(goodsId));
        bundle.putString("activity_id", String.valueOf(activityId));
        bundle.putString("url", data.getGoods().get(position).getGoodsDetailUrl());

        switch (data.getGoodsStatus()) {

            case 1:
                openActivity(GoodsDetailActivity.class, bundle);
                break;
            case 2:
                openActivity(BarterGoodsDetailActivity.class, bundle);
                break;
            case 3:
                openActivity(WebViewActivity.class, bundle);
                break;
            case 4:
                int activityType = data.getActivityType();
                switch (activityType) {
                    case 1:
                        openActivity(TeamDetailActivity.class, bundle);
                        break;
                    case 2:
                        openActivity(RushGoodsDetailActivity.class, bundle);
                        break;
                    case 3:
                        openActivity(WebViewActivity.class, bundle);
                        break;
                    case 4:
                        openActivity(WebViewActivity.class, bundle);
                        break;
                    default: {
                        ToastUtils.showShort("活动类型错误-" + activityType);
                    }
                    break;

                }
                break;
            case 5:
                openActivity(WebViewActivity.class, bundle);
                break;

            default:
                openActivity(WebViewActivity.class, bundle);
                break;
        }
    }

    private static final int REQUEST_CODE_10001 = 10001;

    /**
     * Opens AddressPuActivity for a result under request code 10001, flagging from_order as true.
     */
    private void startActivity() {
        Intent intent = new Intent(this, AddressPuActivity.class);
        intent.putExtra("from_order", true);
        startActivityForResult(intent, REQUEST_CODE_10001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind finds OrderDetailsTypeTwoActivity_ViewBinding and fills the @BindView
        // fields after super.onCreate has returned.
        ButterKnife.bind(this);
    }


}
