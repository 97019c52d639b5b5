/*
 * Shows one shipped order that is awaiting receipt. It reads the order id from the launching
 * intent, posts it with the login token to the order-detail endpoint, and fills the address,
 * logistics, goods list and price list from the response. The parsed order is kept in the data
 * field, which every later action reads. The after-sale, receipt-confirmation and logistics
 * handlers do nothing while data is still null. A failed request or an empty response closes the
 * screen, and confirming receipt posts an update, broadcasts an UpdateOrderAllEvent and then calls
 * cloes().
 */
package com.A1798505630.cxb.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.OrderDetailBean;
import com.A1798505630.cxb.data.event.UpdateOrderAllEvent;
import com.A1798505630.cxb.service.MeiqiaServer;
import com.A1798505630.cxb.ui.adapter.OrderDetailAdapter;
import com.A1798505630.cxb.ui.adapter.OrderDetailsPayInfoAdapter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 文件：OrderDetailsTypeFourActivity
 * 功能:已发货
 */

public class OrderDetailsTypeFourActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.rc_order_deail)
    RecyclerView rcOrderDeail;
    @BindView(R.id.tv_order_deail_consignee)
    TextView mConsignee;//收货人
    @BindView(R.id.tv_order_deail_phone)
    TextView mPhone;
    @BindView(R.id.tv_order_deail_address)
    TextView mAddress;//地址
    @BindView(R.id.tv_orderStatus)
    TextView mOrderStatus;//状态
    @BindView(R.id.tv_payType)
    TextView tvPayType;
    @BindView(R.id.tv_return_goods)
    TextView tvReturnGoods;

    @BindView(R.id.tv_order_logistics)
    TextView orderLogistics;
    @BindView(R.id.tv_order_service)
    TextView mService;
    @BindView(R.id.tv_status_confirm_receipt)
    TextView mConfirmReceipt;
    @BindView(R.id.tv_order_serial_number)
    TextView orderSerialNumber;

    @BindView(R.id.tv_order_time)
    TextView orderTime;
    /**
     * 标题
     */
    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    /**
     * Order parsed from the detail response. It stays null until getData succeeds, so
     * onReturnGoods, affirmGoods and logistics check it before use.
     */
    private OrderDetailBean.DataBean data;
    @BindView(R.id.rl_loding)
    RelativeLayout rl_loding;
    OrderDetailAdapter adapter;
    @BindView(R.id.ll_pay_time)
    LinearLayout ll_pay_time;
    @BindView(R.id.ll_send_goods)
    LinearLayout ll_send_goods;
    @BindView(R.id.ll_logistics)
    LinearLayout ll_logistics;
    @BindView(R.id.tv_send_goods_time)
    TextView tv_send_goods_time;

    @BindView(R.id.tv_order_type)
    TextView tv_order_type;


    /**
     * Sent as orderId in the detail request and appended to the logistics page URL. If the intent
     * has no order_id extra, getStringExtra returns null and that null replaces the empty default.
     */
    private String orderId = "";


    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_details_type_four;
    }

    /**
     * Sets up both lists with empty adapters before requesting the order, so setUIData only has to
     * replace their contents. The click handlers are attached at once and rely on their own data
     * checks, because the response has not arrived yet.
     */
    @Override
    protected void init() {
        /**
         * 标题
         */
        tvHeadBar.setText("订单详情");
        orderId = getIntent().getStringExtra("order_id");
        rcOrderDeail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderDetailAdapter();


        rcOrderDeail.setAdapter(adapter);
        orderDetailsPayInfoAdapter = new OrderDetailsPayInfoAdapter(this);


        recyclerView_pay_info.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_pay_info.setAdapter(orderDetailsPayInfoAdapter);

        // getData is asynchronous; the views are filled later, in setUIData.
        getData();

        mService.setOnClickListener(v -> onService());
        mConfirmReceipt.setOnClickListener(v -> affirmGoods());
        tvReturnGoods.setOnClickListener(v -> onReturnGoods());
        // The top logistics strip and the look-logistics text both open the same logistics page.
        ll_logistics_top.setOnClickListener(v -> logistics());
        tvLookWuliu.setOnClickListener(v -> logistics());
    }

    @Override
    protected void setListeners() {


        // Goods rows open a detail page through onItemClick; this line needs adapter, which init
        // creates.
        adapter.setOnItemClickListener(this);

    }


    private void getData() {

        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("orderId", orderId);
        // On success the parsed order goes into data and the views are filled; on failure the
        // server message is toasted and the screen closes.
        HttpUtil.sendHttpPost(mActivity, Api.ORDER_DETAIL, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {

                OrderDetailBean orderDetailBean = GsonUtils.jsonToBean(result, OrderDetailBean.class);
                data = orderDetailBean.getData();
                // When the response has no data, setUIData never runs and the screen closes.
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


    @BindView(R.id.ll_count_down)
    LinearLayout llCountDown;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.ll_logistics_top)
    LinearLayout ll_logistics_top;
    @BindView(R.id.tv_logistics_info)
    TextView tv_logistics_info;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_look_wuliu)
    TextView tvLookWuliu;

    private void setUIData(final OrderDetailBean.DataBean data) {
        // The count-down row is reused to show the delivery time, and the order type label is
        // fixed to 待收货 for this screen.
        tv_count_down.setText("发货时间：" + data.getDeliverTime());
        tv_order_type.setText("待收货");

        tvPayType.setText(data.getPayTime());
        tv_send_goods_time.setText(data.getDeliverTime());
        tv_logistics_info.setText(data.getLogisticsLatestInfo());
        tv_time.setText(data.getLogisticsLatestTime());


        List<OrderDetailBean.DataBean.PriceDetailsInfo> priceList = data.getPriceList();
        // The price list replaces the pay-info rows without a null check, unlike goods below.
        orderDetailsPayInfoAdapter.replaceData(priceList);

        List<OrderDetailBean.DataBean.GoodsBean> goods = data.getGoods();

        // The adapter receives getIsSelfGoods and getGoodsStatus before its rows are replaced.
        // Goods rows are replaced only when the list is present, so a null list keeps the previous
        // rows.
        adapter.setIsSelfGoods(data.getIsSelfGoods(), data.getGoodsStatus());
        if (goods != null) {
            adapter.replaceData(goods);

        }


        // Concatenating with an empty string turns the values into text, so a null value shows as
        // the literal text null.
        orderSerialNumber.setText(data.getOrderNo() + "");//交易号
        orderTime.setText(data.getOrderTime() + "");//成交时间
        // address stays empty if reading any address part throws. For example, a null address is
        // caught here and the label shows only "收货地址：".
        String address = "";
        try {
            // Joins the parts with single spaces: province P, city C, area A and detail D give "P
            // C A D".
            address = data.getAddress().getProvince() + " " + data.getAddress().getCity() + " " + data.getAddress().getArea() + " " + data.getAddress().getDetailAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }//详细地址

        // These lines read getAddress() again outside the try, so they run only when an address
        // is present.
        if (data.getAddress() != null) {
            mConsignee.setText("收货人：" + data.getAddress().getName());
            mPhone.setText(data.getAddress().getPhone() + "");
        }
        mAddress.setText("收货地址：" + address);
        if (data.getAddress() != null) {
            LogUtils.e("收货人：" + data.getAddress().getName() + "========" + data.getAddress().getPhone());
        }
        orderLogistics.setText(data.getLogistics() + "");//物流
        // The return button is shown by default and hidden only when the shop id's text form is
        // exactly 506.
        tvReturnGoods.setVisibility(View.VISIBLE);
        tvShopName.setText(data.getShopName());

        if ("506".equals(String.valueOf(data.getShopId()) + "")) {
            tvReturnGoods.setVisibility(View.GONE);
        }

        // The loading overlay is hidden last, after every field has been set.
        rl_loding.setVisibility(View.GONE);

    }

    /**
     * 申请售后
     */
    private void onReturnGoods() {

        // Opens AfterSaleActivity with return_type 2 and the order id, then finishes this screen.
        // When WidgetHelp.isFastDoubleClick returns true, the tap is ignored.
        if (data != null) {
            if (!WidgetHelp.isFastDoubleClick()) {
                Bundle bundle = new Bundle();
                bundle.putInt("return_type", 2);
                bundle.putString("order_id", data.getOrderId() + "");
                openActivity(AfterSaleActivity.class, bundle);
                finish();

            }

        }
    }

    /**
     * 在线客服
     */
    private void onService() {
        // Opens a conversation through MeiqiaServer with the argument 2 and an empty map.
        MeiqiaServer.conversationWrapper(mActivity, 2,new HashMap<String, String>());
    }

    /**
     * 确认收货
     */
    private void affirmGoods() {
        // Asks for confirmation first; the request is sent only from the listener passed to
        // DialogUtil.showDialog2Btn.
        if (data != null) {

            DialogUtil.showDialog2Btn(OrderDetailsTypeFourActivity.this, "温馨提示", "确认收货吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The loading dialog shown here is dismissed in onFinished, not in onSuccess
                    // or onFail.
                    showLodingDialog();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("loginToken", MemberUtils.getToken());
                    // scene 3 is sent together with both the order id and the order number.
                    map.put("scene", "3");
                    map.put("orderId", data.getOrderId() + "");
                    map.put("orderNo", data.getOrderNo() + "");
                    HttpUtil.sendHttpPost(mActivity, Api.UPDATE_GOODS_ORDER, map, new HttpCallback() {
                        @Override
                        public void onSuccess(String result) {
                            BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                            ToastUtils.showShort(baseBean.getMsg());
                            // The event is broadcast on the event bus before cloes() is called.
                            EventBusManager.getEventBust().post(new UpdateOrderAllEvent(true));
                            cloes();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // On failure only a toast appears and the screen stays open, so the
                            // user can confirm again.
                            ToastUtils.showShort(msg);
                        }

                        @Override
                        public void onFinished() {
                            dissmissDialog();
                        }
                    });
                    // The confirmation dialog closes as soon as the request is sent, not when it
                    // completes.
                    dialog.dismiss();
                }
            });
        }


    }


    @Override
    @OnClick(R.id.iv_back_but)
    public void onClick(View view) {
        // Only the back button is routed here; any other id is ignored.
        switch (view.getId()) {
            case R.id.iv_back_but:

                onBackPressed();
                break;
            default:
                break;
        }
    }


    /**
     * Every bundle carries goods_id, activity_id and url for the tapped row. goodsStatus chooses
     * the screen: 1 opens GoodsDetailActivity and 2 opens BarterGoodsDetailActivity. Status 4 is
     * decided by activityType: 1 opens TeamDetailActivity, 2 opens RushGoodsDetailActivity, 3 or 4
     * open WebViewActivity, and any other type only shows a toast. Status 3, 5 or any other value
     * opens WebViewActivity, e.g. status 7 loads the row's goods detail URL.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int goodsId = data.getGoods().get(position).getGoodsId();
        int activityStatus = data.getActivityStatus();
        int activityId = data.getActivityId();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", String.valueOf(goodsId));
        bundle.putString("activity_id", String.valueOf(activityId));
        bundle.putString("url", data.getGoods().get(position).getGoodsDetailUrl());

        int goodsStatus = data.getGoodsStatus();
        switch (goodsStatus) {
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
                    default:
                        ToastUtils.showShort("活动类型错误-" + activityType);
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

    /**
     * 查看物流
     */
    private void logistics() {
        if (data != null) {
            // Uses the intent's orderId, not data's order id. For orderId 123 the URL is
            // H5.USER_EXPRESS followed by "123&token=" and the current token.
            String url = H5.USER_EXPRESS + orderId + "&token=" + MemberUtils.getToken();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            ActivityUtils.startActivity(bundle, this, WebViewActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the annotated fields and click handlers via ButterKnife after super.onCreate.
        ButterKnife.bind(this);

    }


    @BindView(R.id.recyclerView_pay_info)
    RecyclerView recyclerView_pay_info;
    /**
     * Shows the price rows; it is created in init and filled in setUIData.
     */
    private OrderDetailsPayInfoAdapter orderDetailsPayInfoAdapter;

    @OnClick(R.id.ll_btn)
    public void onViewClicked() {
    }
}
