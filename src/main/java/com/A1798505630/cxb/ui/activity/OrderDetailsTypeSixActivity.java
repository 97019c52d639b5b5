/*
 * Shows the details of an order marked as cancelled and lets the user open its goods, contact
 * customer service or delete the order. init reads the order id from the launching intent, sets up
 * the goods list and the price-detail list, then posts a detail request whose response fills every
 * view through setUIData, or closes the screen on failure. The loaded order is kept in the data
 * field, which the item-click routing and the delete flow both read. Deleting asks for
 * confirmation, posts an order update, broadcasts an UpdateOrderAllEvent and closes the screen.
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
import com.A1798505630.cxb.common.utils.DialogUtil;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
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

/**
 * 已经取消的订单
 */
public class OrderDetailsTypeSixActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;

    @BindView(R.id.rc_order_deail)
    RecyclerView rcOrderDeail;

    /**
     * Created in init, and setListeners dereferences it, so setListeners relies on init having run
     * first.
     */
    OrderDetailAdapter adapter;
    private OrderDetailsPayInfoAdapter orderDetailsPayInfoAdapter;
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
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.tv_order_delete)
    TextView tv_order_delete;
    @BindView(R.id.ll_count_down)
    LinearLayout llCountDown;
    @BindView(R.id.view_count_down)
    View viewCountDown;
    @BindView(R.id.recyclerView_pay_info)
    RecyclerView recyclerView_pay_info;
    @BindView(R.id.rl_loding)
    RelativeLayout rl_loding;

    /**
     * Replaced in init by the "order_id" intent extra, which is null when the extra is absent.
     */
    private String orderId = "";
    /**
     * Stays null until a detail request succeeds; onCancel checks for null, while goods rows only
     * exist after setUIData has run, so item clicks always find it set.
     */
    private OrderDetailBean.DataBean data;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_details_type_six;
    }

    @Override
    protected void setListeners() {
        adapter.setOnItemClickListener(this);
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
        // Runs last because the response callback fills both adapters, which must exist by then.
        getData();

        //联系客服
        mService.setOnClickListener(v -> onService());
        tv_order_delete.setOnClickListener(v -> onCancel());
    }

    /**
     * Sends the login token and order id; the response JSON is parsed into OrderDetailBean and its
     * data part drives the whole screen.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("orderId", orderId);
        HttpUtil.sendHttpPost(mActivity, Api.ORDER_DETAIL, map, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                OrderDetailBean orderDetailBean = GsonUtils.jsonToBean(result, OrderDetailBean.class);

                // Stored in the field before the null check so later click and delete handlers
                // read the same order.
                data = orderDetailBean.getData();
                // With no data, setUIData is skipped and the screen closes.
                if (data != null)
                    setUIData(data);
                else
                    finish();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
                finish();
            }
        });
    }

    private void setUIData(OrderDetailBean.DataBean data) {
        // The countdown label is reused here to show when the order was placed.
        tv_count_down.setText("下单时间：" + data.getOrderTime());

        String cancel = "已取消";
        tv_order_type.setText(cancel);
        List<OrderDetailBean.DataBean.PriceDetailsInfo> priceList = data.getPriceList();
        orderDetailsPayInfoAdapter.replaceData(priceList);

        //商品
        List<OrderDetailBean.DataBean.GoodsBean> goods = data.getGoods();
        // The self-goods and goods-status flags are passed before the rows are replaced.
        adapter.setIsSelfGoods(data.getIsSelfGoods(), data.getGoodsStatus());
        // A null goods list leaves the list's current rows in place.
        if (goods != null) {
            adapter.replaceData(goods);
        }

        // Concatenating with "" turns non-String values into text, and a null value becomes the
        // literal text "null".
        orderSerialNumber.setText("" + data.getOrderNo());
        orderTime.setText("" + data.getOrderTime());
        String address = "";
        // If getAddress() returns null the exception is caught and address stays "", so the label
        // shows only "收货地址："; otherwise the four parts are joined with single spaces.
        try {
            address = data.getAddress().getProvince() + " " + data.getAddress().getCity() + " " + data.getAddress().getArea() + " " + data.getAddress().getDetailAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same null case leaves the consignee and phone views with their layout text.
        if (data.getAddress() != null) {
            mConsignee.setText("收货人：" + data.getAddress().getName());
            mPhone.setText("" + data.getAddress().getPhone());
        }
        mAddress.setText("收货地址：" + address);
        if (data.getAddress() != null)
            LogUtils.e("收货人：" + data.getAddress().getName() + "========" + data.getAddress().getPhone());
        orderLogistics.setText("" + data.getLogistics());
        tvShopName.setText(data.getShopName());
        // The loading overlay is hidden only after every field is filled; on a failed request the
        // screen closes instead.
        rl_loding.setVisibility(View.GONE);
    }

    /**
     * Bound to the back button through ButterKnife; other ids fall through and do nothing.
     */
    @OnClick(R.id.iv_back_but)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_but:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes data.getGoods(), the same list handed to the adapter in setUIData.
        int goodsId = data.getGoods().get(position).getGoodsId();
        data.getActivityStatus();
        int activityId = data.getActivityId();
        Bundle bundle = new Bundle();
        // Both ids travel as strings; each target screen receives the same bundle, including the
        // goods detail url.
        bundle.putString("goods_id", String.valueOf(goodsId));
        bundle.putString("activity_id", String.valueOf(activityId));
        bundle.putString("url", data.getGoods().get(position).getGoodsDetailUrl());

        //点击 跳转
        switch (data.getGoodsStatus()) {
            //普通商品
            case 1:
                // Goods status 1 opens the goods detail and 2 the barter detail; 4 branches on
                // activity type, and 3, 5 and any other value open WebViewActivity.
                openActivity(GoodsDetailActivity.class, bundle);
                break;
            //换货
            case 2:
                openActivity(BarterGoodsDetailActivity.class, bundle);
                break;
            //外链商品
            case 3:
                openActivity(WebViewActivity.class, bundle);
                break;
            //活动商品
            case 4:
                //活动类型
                int activityType = data.getActivityType();
                // Type 1 opens the team detail and 2 the rush detail, 3 and 4 open
                // WebViewActivity, and any other value, say 7, only shows the toast "活动类型错误-7".
                switch (activityType) {
                    //拼团
                    case 1:
                        openActivity(TeamDetailActivity.class, bundle);
                        break;
                    //秒杀
                    case 2:
                        openActivity(RushGoodsDetailActivity.class, bundle);
                        break;
                    //砍价
                    case 3:
                        openActivity(WebViewActivity.class, bundle);
                        break;
                    //热销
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
            // Unknown goods statuses are handled the same way as status 5.
            default:
                openActivity(WebViewActivity.class, bundle);
                break;
        }
    }


    /**
     * Passes a fixed argument 2 and an empty map to the customer-service conversation.
     */
    private void onService() {
        //打开美洽客服
        MeiqiaServer.conversationWrapper(mActivity, 2, new HashMap<String, String>());
    }


    /**
     * Does nothing until the order details have loaded; otherwise asks for confirmation before
     * deleting the order.
     */
    private void onCancel() {
        if (data == null)
            return;
        DialogUtil.showDialog2Btn(OrderDetailsTypeSixActivity.this, "温馨提示", "确认删除订单吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The loading dialog shown here is dismissed in onFinished.
                showLodingDialog();
                HashMap<String, String> map = new HashMap<>();
                map.put("loginToken", MemberUtils.getToken());
                // The scene value is fixed; both order id and order number come from the loaded
                // order.
                map.put("scene", "2");
                // Appending "" converts each value to a string for the parameter map.
                map.put("orderId", data.getOrderId() + "");
                map.put("orderNo", data.getOrderNo() + "");

                HttpUtil.sendHttpPost(mActivity, Api.UPDATE_GOODS_ORDER, map, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                        // The server's message is shown whether or not it reports success.
                        ToastUtils.showShort(baseBean.getMsg());
                        //刷新订单列表
                        EventBusManager.getEventBust().post(new UpdateOrderAllEvent(true));
                        //关闭界面
                        cloes();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On failure the screen stays open.
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinished() {
                        dissmissDialog();
                    }
                });
                // The confirmation dialog closes as soon as the request is sent, without waiting
                // for its response.
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding searches the window's views, so the layout must already be set by the time
        // super.onCreate returns.
        ButterKnife.bind(this);
    }
}
