/*
 * Shows one order's detail screen: it reads an order id from the launching intent, posts it with
 * the login token to the order-detail endpoint, and fills text fields and two lists (goods and
 * price lines) from the parsed response. The parsed order is kept in the data field, which the
 * refund button and goods-row clicks read later to build bundles for other screens. A failed
 * request or a response without data closes the screen, and the loading overlay is hidden only
 * after a successful fill. The status label is set to a fixed text rather than taken from the
 * response.
 */
package com.A1798505630.cxb.ui.activity;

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
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.OrderDetailBean;
import com.A1798505630.cxb.service.MeiqiaServer;
import com.A1798505630.cxb.ui.adapter.OrderDetailAdapter;
import com.A1798505630.cxb.ui.adapter.OrderDetailsPayInfoAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

public class OrderDetailsTypeThreeActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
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
    @BindView(R.id.tv_return_money)
    TextView tvReturnMoney;
    @BindView(R.id.ll_pay_time)
    LinearLayout ll_pay_time;
    @BindView(R.id.ll_logistics)
    LinearLayout ll_logistics;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.ll_count_down)
    LinearLayout llCountDown;
    @BindView(R.id.rl_loding)
    RelativeLayout rl_loding;
    @BindView(R.id.view_count_down)
    View viewCountDown;
    @BindView(R.id.recyclerView_pay_info)
    RecyclerView recyclerView_pay_info;
    /**
     * Parsed order from the last successful request; it stays null until then, which is why the
     * refund handler returns early when it is null.
     */
    private OrderDetailBean.DataBean data;
    OrderDetailAdapter adapter;
    private OrderDetailsPayInfoAdapter orderDetailsPayInfoAdapter;//费用信息列表
    /**
     * Replaced in init by the intent's "order_id" extra, which is null when the extra is absent,
     * and sent as the orderId request parameter.
     */
    private String orderId = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_details_type_three;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("订单详情");
        orderId = getIntent().getStringExtra("order_id");
        rcOrderDeail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderDetailAdapter();
        rcOrderDeail.setAdapter(adapter);
        orderDetailsPayInfoAdapter = new OrderDetailsPayInfoAdapter(this);
        recyclerView_pay_info.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_pay_info.setAdapter(orderDetailsPayInfoAdapter);

        // The request is started after both adapters are attached, because the success callback
        // writes into them.
        getData();

        mService.setOnClickListener(v -> onService());
        tvReturnMoney.setOnClickListener(v -> onReturnMoney());
    }

    @Override
    protected void setListeners() {
        adapter.setOnItemClickListener(this);
    }

    /**
     * Sends loginToken and orderId as a POST; the callback either fills the views or closes the
     * screen, so no half-filled page is left for an order that could not be loaded.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("orderId", orderId);
        HttpUtil.sendHttpPost(mActivity, Api.ORDER_DETAIL, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                OrderDetailBean orderDetailBean = GsonUtils.jsonToBean(result, OrderDetailBean.class);
                data = orderDetailBean.getData();
                // A response that parses but carries no data object closes the screen, just as a
                // failed request does.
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

    private void setUIData(OrderDetailBean.DataBean data) {
        // Fixed label; the order's own status fields are not read here.
        String strState = "待发货";

        tv_count_down.setText("付款时间：" + data.getPayTime());
        tvPayType.setText(data.getPayTime());
        tv_order_type.setText(strState);

        List<OrderDetailBean.DataBean.PriceDetailsInfo> priceList = data.getPriceList();
        // replaceData swaps in the whole price list, so a reload shows only the latest lines.
        orderDetailsPayInfoAdapter.replaceData(priceList);
        List<OrderDetailBean.DataBean.GoodsBean> goods = data.getGoods();

        // The flags reach the goods adapter before the rows, so they are already set when the new
        // list arrives; a null goods list leaves the previous rows in place.
        adapter.setIsSelfGoods(data.getIsSelfGoods(), data.getGoodsStatus());
        if (goods != null) {
            adapter.replaceData(goods);
        }

        // Concatenating with an empty string turns the values into text; a null value would show
        // as the word null.
        orderSerialNumber.setText("" + data.getOrderNo());
        orderTime.setText("" + data.getOrderTime());

        String address = "";
        // If getAddress() returns null, the first call on it throws, the exception is caught and
        // address stays empty, so the label shows only its prefix; the consignee and phone below
        // are then left unchanged.
        try {
            address = data.getAddress().getProvince() + " " + data.getAddress().getCity() + " "
                    + data.getAddress().getArea() + " " + data.getAddress().getDetailAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAddress.setText("收货地址：" + address);
        if (data.getAddress() != null) {
            mConsignee.setText("收货人：" + data.getAddress().getName());
            mPhone.setText(data.getAddress().getPhone());
            LogUtils.e("收货人：" + data.getAddress().getName() + "========" + data.getAddress().getPhone());
        }
        orderLogistics.setText(data.getLogistics());
        tvShopName.setText(data.getShopName());

        // Comparing the id as text works whatever type getShopId returns; for shop id 506 the
        // refund button is hidden.
        if("506".equals(String.valueOf(data.getShopId()))){
            tvReturnMoney.setVisibility(View.GONE);
        }

        // The loading overlay stays up until this point, so it disappears only after a successful
        // fill.
        rl_loding.setVisibility(View.GONE);
    }

    /**
     * 申请退款
     */
    private void onReturnMoney() {
        // Before the order has loaded there is no order id to pass, so the click is ignored.
        if (data == null) {
            return;
        }
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The after-sale screen receives return type 1 and the order id as text; this screen
        // closes after launching it, so going back from there skips the order detail.
        bundle.putInt("return_type", 1);
        bundle.putString("order_id", data.getOrderId() + "");
        openActivity(AfterSaleActivity.class, bundle);
        finish();
    }

    /**
     * 客服
     */
    private void onService() {
        // Opens a customer-service conversation with an empty parameter map; the 2 is passed
        // through as given.
        MeiqiaServer.conversationWrapper(mActivity, 2, new HashMap<String, String>());
    }

    @Override
    @OnClick(R.id.iv_back_but)
    public void onClick(View v) {
        // Only the back button is routed here, by the click binding.
        switch (v.getId()) {
            case R.id.iv_back_but://返回
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the goods list last handed to the adapter, which came from
        // data.getGoods(), so the same list is read here.
        int goodsId = data.getGoods().get(position).getGoodsId();
        data.getActivityStatus();
        int activityId = data.getActivityId();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", String.valueOf(goodsId));
        bundle.putString("activity_id", String.valueOf(activityId));
        bundle.putString("url", data.getGoods().get(position).getGoodsDetailUrl());

        // Picks the target screen from the goods status. For example, status 4 with activity type
        // 2 opens the rush-sale goods screen, while statuses 3, 5 and any unknown value open the
        // web view with the same bundle, whose url key carries the goods detail address.
        switch (data.getGoodsStatus()) {
            case 1:
                //普通商品详情
                openActivity(GoodsDetailActivity.class, bundle);
                break;
            case 2:
                //换货商品详情
                openActivity(BarterGoodsDetailActivity.class, bundle);
                break;
            case 3:
                //在App内部打开一个新的WebView页面
                openActivity(WebViewActivity.class, bundle);
                break;
            case 4:
                int activityType = data.getActivityType();
                //活动：按活动类型跳转
                switch (activityType) {
                    case 1://1.拼团活动
                        openActivity(TeamDetailActivity.class, bundle);
                        break;
                    case 2://2.限时抢购活动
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the back-button click to this activity's views after
        // super.onCreate has returned.
        ButterKnife.bind(this);
    }
}
