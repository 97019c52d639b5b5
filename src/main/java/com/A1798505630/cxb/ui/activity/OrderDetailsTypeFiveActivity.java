/*
 * Shows the details of one completed order and the actions available on it. init reads the order
 * id from the launching intent, sets up a goods list and a price list, and posts a detail request.
 * A successful reply is stored in the shared data field and drawn by setUIData; a failed or empty
 * reply closes the screen. The click handlers for logistics, delete, buy-again, return and the
 * goods rows all read that stored order, and most of them do nothing or show a toast while it is
 * still null.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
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
 * Serves as its own click listener for the back button and for taps on rows of the goods list.
 */
public class OrderDetailsTypeFiveActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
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
    @BindView(R.id.tv_order_service)
    TextView mService;
    @BindView(R.id.tv_order_deail_consignee)
    TextView mConsignee;
    @BindView(R.id.tv_order_deail_phone)
    TextView mPhone;
    @BindView(R.id.tv_order_deail_address)
    TextView mAddress;
    @BindView(R.id.tv_orderStatus)
    TextView mOrderStatus;
    @BindView(R.id.tv_payType)
    TextView tvPayType;
    @BindView(R.id.tv_return_goods)
    TextView tvReturnGoods;
    @BindView(R.id.ll_pay_time)
    LinearLayout ll_pay_time;
    @BindView(R.id.ll_send_goods)
    LinearLayout ll_send_goods;
    @BindView(R.id.ll_logistics)
    LinearLayout ll_logistics;
    @BindView(R.id.tv_send_goods_time)
    TextView tv_send_goods_time;
    @BindView(R.id.tv_get_goods)
    TextView tv_get_goods;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.ll_count_down)
    LinearLayout llCountDown;
    @BindView(R.id.tv_delete_goods)
    TextView tv_delete_goods;
    @BindView(R.id.tv_check_logistics)
    TextView tv_check_logistics;
    @BindView(R.id.tv_again_purchase)
    TextView tv_again_purchase;
    @BindView(R.id.tv_logistics_info)
    TextView tv_logistics_info;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.ll_logistics_top)
    LinearLayout ll_logistics_top;

    @BindView(R.id.recyclerView_pay_info)
        RecyclerView recyclerView_pay_info;

        @BindView(R.id.rl_loding)
        RelativeLayout rl_loding;

    /**
     * Goods rows of the order; taps on them reach onItemClick once setListeners registers this
     * activity.
     */
    OrderDetailAdapter adapter;
        private OrderDetailsPayInfoAdapter orderDetailsPayInfoAdapter;
    /**
     * Null until the detail request succeeds. logistics, onCancel, again and onReturnGoods return
     * early while it is null.
     */
    private OrderDetailBean.DataBean data;
    /**
     * Replaced in init by the "order_id" intent extra, which is null if the extra is absent. Used
     * as the request key and inside the logistics URL.
     */
    private String orderId = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_details_type_five;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("订单详情");
        orderId = getIntent().getStringExtra("order_id");
        rcOrderDeail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderDetailAdapter();
        rcOrderDeail.setAdapter(adapter);

        // The second list shows the price breakdown rows of the order.
        orderDetailsPayInfoAdapter=new OrderDetailsPayInfoAdapter(this);
        recyclerView_pay_info.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_pay_info.setAdapter(orderDetailsPayInfoAdapter);

        // The request starts before the button listeners are attached. Buttons tapped before the
        // reply arrives find data null and do nothing.
        getData();
        mService.setOnClickListener(v -> onService());
        tvReturnGoods.setOnClickListener(v -> onReturnGoods());
        tv_delete_goods.setOnClickListener(v -> onCancel());
        tv_again_purchase.setOnClickListener(v -> again());
        tv_check_logistics.setOnClickListener(v -> logistics());
        // The logistics button and the top logistics row open the same page.
        ll_logistics_top.setOnClickListener(v -> logistics());
    }

    @Override
    protected void setListeners() {
        adapter.setOnItemClickListener(this);
    }

    /**
     * Posts the login token and orderId to the order-detail endpoint. The reply is parsed with
     * Gson into OrderDetailBean, and its data payload decides whether the screen is drawn or
     * closed.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("orderId", orderId);
        HttpUtil.sendHttpPost(mActivity, Api.ORDER_DETAIL, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                OrderDetailBean orderDetailBean = GsonUtils.jsonToBean(result, OrderDetailBean.class);
                // data stays null when the response has no payload, and the screen closes.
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
                // Closing on failure means the screen is never left open without order data.
                finish();
            }
        });
    }

    /**
     * Fills every view from one detail payload. The status text is always "已完成" (completed),
     * whatever the payload says. The count-down row is reused to show the receive time.
     */
    private void setUIData(OrderDetailBean.DataBean data) {
        String orderType = "已完成";

        String countDown = "收货时间：" + data.getReceiveTime();
        tv_count_down.setText(countDown);
        tv_order_type.setText(orderType);
        tvPayType.setText(data.getPayTime());
        tv_send_goods_time.setText(data.getDeliverTime());
        tv_get_goods.setText(data.getReceiveTime());
        tv_logistics_info.setText(data.getLogisticsLatestInfo());
        tv_time.setText(data.getLogisticsLatestTime());
        List<OrderDetailBean.DataBean.GoodsBean> goods = data.getGoods();
        List<OrderDetailBean.DataBean.PriceDetailsInfo> priceList = data.getPriceList();
        // The price rows are replaced every time, but the goods rows only when the list is
        // non-null, so a null goods list leaves the current rows in place.
        orderDetailsPayInfoAdapter.replaceData(priceList);
        // The self-goods flag and goodsStatus are handed to the adapter before its rows are
        // replaced, so the new rows are drawn with them.
        adapter.setIsSelfGoods(data.getIsSelfGoods(),data.getGoodsStatus());
        if (goods != null) {
            adapter.replaceData(goods);
        }
        orderSerialNumber.setText(data.getOrderNo());
        orderTime.setText(data.getOrderTime());
        String address = "";
        // Joins province, city, area and detail with single spaces, for example "P C A D". If
        // getAddress() returns null, the exception is caught, address stays "" and the label shows
        // only its prefix.
        try {
            address = data.getAddress().getProvince() + " "
                    + data.getAddress().getCity() + " "
                    + data.getAddress().getArea() + " "
                    + data.getAddress().getDetailAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAddress.setText("收货地址：" + address);
        // Consignee and phone are set only when an address exists; otherwise those views keep
        // their layout text.
        if (data.getAddress() != null) {
            mConsignee.setText("收货人：" + data.getAddress().getName());
            mPhone.setText(data.getAddress().getPhone());
            LogUtils.e("收货人：" + data.getAddress().getName() + "========" + data.getAddress().getPhone());
        }
        orderLogistics.setText(data.getLogistics());
        // The return button shows for any non-zero isCanReturn value.
        if(data.getIsCanReturn()==0){
            tvReturnGoods.setVisibility(View.GONE);
        } else {
            tvReturnGoods.setVisibility(View.VISIBLE);
        }
        tvShopName.setText(data.getShopName());
        // The shop id is compared as a string, so the check holds whatever numeric type getShopId
        // returns. It runs after the isCanReturn check and hides the button even when returns are
        // allowed.
        if ("506".equals(String.valueOf(data.getShopId()))){
            tvReturnGoods.setVisibility(View.GONE);
        }
        // The loading overlay is hidden only here, so it stays up if the reply never reaches
        // setUIData.
        rl_loding.setVisibility(View.GONE);
    }

    private void logistics() {
        if (data != null) {
            // The URL uses the id from the intent, not from data. For orderId "42" it is
            // USER_EXPRESS + "42&token=" + the login token, opened in WebViewActivity.
            String url = H5.USER_EXPRESS + orderId + "&token=" + MemberUtils.getToken();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            ActivityUtils.startActivity(bundle, this, WebViewActivity.class);
        }
    }

    private void onService() {
        // Opens a customer-service conversation, passing the code 2 and an empty map.
        MeiqiaServer.conversationWrapper(mActivity, 2, new HashMap<String, String>());
    }

    private void onCancel() {
        if (data == null) {
            return;
        }
        // Nothing is sent until the user confirms in the two-button dialog.
        DialogUtil.showDialog2Btn(this, "温馨提示", "确认删除订单吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The loading dialog shown here is dismissed in onFinished.
                showLodingDialog();
                HashMap<String, String> map = new HashMap<>();
                map.put("loginToken", MemberUtils.getToken());
                // 2.删除订单
                map.put("scene", "2");
                // The ids are concatenated with "" so null values become the text "null" instead
                // of throwing.
                map.put("orderId", data.getOrderId() + "");
                map.put("orderNo", data.getOrderNo() + "");
                HttpUtil.sendHttpPost(mActivity, Api.UPDATE_GOODS_ORDER, map, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                        ToastUtils.showShort(baseBean.getMsg());
                        // Broadcasts UpdateOrderAllEvent(true) on the event bus before the screen
                        // closes, so subscribers learn the order changed.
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
                // The confirm dialog closes as soon as the request is sent, without waiting for
                // the reply.
                dialog.dismiss();
            }
        });
    }

    private void again() {
        if (data == null) {
            ToastUtils.showShort("订单失效");
            return;
        }

        // Reorders through WriteOrderActivity with cart type 0, this order's id and scene type 5.
        Intent intent = new Intent(this, WriteOrderActivity.class);
        intent.putExtra("key_cart_type", 0);
        intent.putExtra("order_id", data.getOrderId() + "");
        intent.putExtra("scene_type", 5);
        start(intent);

    }

    @OnClick({R.id.iv_back_but})
    @Override
    public void onClick(View v) {
        // Only the back button is routed here, through the @OnClick binding.
        switch (v.getId()) {
            case R.id.iv_back_but:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes data.getGoods(), the same list given to the adapter in setUIData, so
        // rows and goods line up.
        int goodsId = data.getGoods().get(position).getGoodsId();
        data.getActivityStatus();
        int activityId =data.getActivityId();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", String.valueOf(goodsId));
        bundle.putString("activity_id", String.valueOf(activityId));
        bundle.putString("url",data.getGoods().get(position).getGoodsDetailUrl());
        // Picks the target screen by goodsStatus, and for status 4 also by activityType. For
        // example, status 4 with activityType 2 opens RushGoodsDetailActivity, status 1 opens
        // GoodsDetailActivity, and statuses 3, 5 and any unlisted value open WebViewActivity with
        // the goods detail URL.
        switch (data.getGoodsStatus()){
            case 1://普通商品
                openActivity(GoodsDetailActivity.class, bundle);
                break;
            case 2://物物互换
                openActivity(BarterGoodsDetailActivity.class, bundle);
                break;
            case 3:
                openActivity(WebViewActivity.class,bundle);
                break;
            case 4:
                int activity_type = data.getActivityType();
                switch (activity_type){
                    case 1:
                        openActivity(TeamDetailActivity.class, bundle);
                        break;
                    case 2:
                        openActivity(RushGoodsDetailActivity.class, bundle);
                        break;
                    case 3:
                        openActivity(WebViewActivity.class,bundle);
                        break;
                    case 4:
                        openActivity(WebViewActivity.class,bundle);
                        break;
                    default:
                        // An unknown activity type opens nothing; it only shows a toast with the
                        // type value.
                        ToastUtils.showShort("活动类型错误-"+activity_type);
                        break;
                }
                break;
            case 5:
                openActivity(WebViewActivity.class,bundle);
                break;
            default:
                openActivity(WebViewActivity.class,bundle);
                break;
        }
    }

    /**
     * 退货
     */
    private void onReturnGoods() {
        // The checks run in this order: missing data, then return period expired (with a toast),
        // then the fast double-click guard. A rapid second tap on an expired order therefore still
        // shows the toast.
        if(data == null){
            return;
        }
        if(data.getIsCanReturn() == 0){
            ToastUtils.showShort("已过有效期，不支持退货");
            return;
        }
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Opens the after-sale screen with return type 2 and this order's id, then closes this
        // screen.
        bundle.putInt("return_type", 2);
        bundle.putString("order_id", data.getOrderId() + "");
        openActivity(AfterSaleActivity.class, bundle);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the back-button click; until this runs, every view
        // field is null.
        ButterKnife.bind(this);
    }
}
