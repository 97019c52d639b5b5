/*
 * Shows one refund or return order fetched from the server and lets the user open any of its
 * goods. init reads the order id from the launching intent, attaches an OrderDetailAdapter to the
 * list and calls getData. getData posts the request, parses the result and stores it in the data
 * field. setUIData renders that object, and onItemClick later reads it to pick a detail screen for
 * a tapped goods row. The loading overlay stays up until setUIData finishes, and a failed or empty
 * response closes the activity instead.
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
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.OrderDetailBean;
import com.A1798505630.cxb.service.MeiqiaServer;
import com.A1798505630.cxb.ui.adapter.OrderDetailAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 退货退款详情
 */
public class OrderDetailsTypeSevenActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.rc_order_deail)
    RecyclerView rcOrderDeail;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_order_service)
    TextView mService;
    @BindView(R.id.tv_orderStatus)
    TextView mOrderStatus;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.ll_count_down)
    LinearLayout llCountDown;
    @BindView(R.id.ll_return_all_money)
    LinearLayout ll_return_all_money;
    @BindView(R.id.tv_return_all_money)
    TextView tv_return_all_money;
    @BindView(R.id.view_count_down)
    View viewCountDown;
    @BindView(R.id.tv_order_serial_number)
    TextView mOrderSerialNumber;
    @BindView(R.id.tv_return_num)
    TextView mReturnMoneyNum;
    @BindView(R.id.tv_pay_time)
    TextView mPayTime;
    @BindView(R.id.tv_send_time)
    TextView mSendTime;
    @BindView(R.id.tv_get_goods_time)
    TextView mGetGoodsTime;
    @BindView(R.id.tv_return_time)
    TextView mtReturnTime;
    @BindView(R.id.tv_return_money_time)
    TextView mReturnMoneyTime;
    @BindView(R.id.tv_apply_time)
    TextView mApplyTime;
    @BindView(R.id.ll_send_time)
    LinearLayout ll_send_time;
    @BindView(R.id.ll_get_goods_time)
    LinearLayout ll_get_goods_time;
    @BindView(R.id.ll_return_money_time)
    LinearLayout ll_return_money_time;
    @BindView(R.id.rl_loding)
    RelativeLayout rl_loding;
    /**
     * Starts as empty text, but becomes null if the intent carries no "order_id" extra, and is
     * then posted as it is.
     */
    private String orderId = "";
    /**
     * Null until a successful response arrives; onItemClick reads it, which works because the list
     * only has rows once setUIData has filled the adapter from this same object.
     */
    private OrderDetailBean.DataBean data;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_details_type_seven;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("退款详情");
        orderId = getIntent().getStringExtra("order_id");
        rcOrderDeail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderDetailAdapter();
        rcOrderDeail.setAdapter(adapter);
        // The service label gets its listener here rather than through @OnClick, so unbinding the
        // views never clears it.
        mService.setOnClickListener(v -> onService());
        getData();
    }

    @Override
    protected void setListeners() {
        // Dereferences adapter with no null check, so this needs init to have run first, since
        // adapter is only created there.
        adapter.setOnItemClickListener(this);
    }

    OrderDetailAdapter adapter;

    /**
     * Posts the login token and order id. On failure the screen shows the message and closes. A
     * success with null data closes the screen too.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("orderId", orderId);
        HttpUtil.sendHttpPost(mActivity, Api.ORDER_DETAIL, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                OrderDetailBean orderDetailBean = GsonUtils.jsonToBean(result, OrderDetailBean.class);
                // Kept in the field so later item clicks can look up goods ids, the activity id
                // and statuses without another request.
                data = orderDetailBean.getData();
                if (data != null) {
                    setUIData(data);
                } else {
                    // With no data there is nothing to render, so the screen closes rather than
                    // leaving the loading overlay up for good.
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
     * orderType chooses the status label, the header title and which optional time rows become
     * visible. Types 7 and 8 keep the refund title, while 9 and 10 switch to the return title and
     * reveal the send and receive time rows. Types 8 and 10 also reveal the refund-success row.
     * Any other type leaves the label blank and the rows in their layout state.
     */
    private void setUIData(OrderDetailBean.DataBean data) {
        String tv = "";
        switch (data.getOrderType()) {
            case 7:
                tv = "退款中";
                tv_count_down.setText("收货时间：" + data.getApplyRefundTime());
                tvHeadBar.setText("退款详情");
                break;
            case 8:
                tv = "退款成功";
                tv_count_down.setText("退货时间：" + data.getRefundSuccessTime());
                ll_return_money_time.setVisibility(View.VISIBLE);
                mReturnMoneyTime.setText("" + data.getRefundSuccessTime());
                tvHeadBar.setText("退款详情");
                break;
            case 9:
                tv = "退货中";
                tv_count_down.setText("收货时间：" + data.getApplyRefundTime());
                ll_send_time.setVisibility(View.VISIBLE);
                mSendTime.setText("" + data.getDeliverTime());
                ll_get_goods_time.setVisibility(View.VISIBLE);
                mGetGoodsTime.setText("" + data.getReceiveTime());
                tvHeadBar.setText("退货详情");
                break;
            case 10:
                tvHeadBar.setText("退货详情");
                tv = "退货成功";
                tv_count_down.setText("收货时间：" + data.getRefundSuccessTime());
                mOrderStatus.setText("退货成功");
                ll_send_time.setVisibility(View.VISIBLE);
                mSendTime.setText("" + data.getDeliverTime());
                ll_get_goods_time.setVisibility(View.VISIBLE);
                mGetGoodsTime.setText("" + data.getReceiveTime());
                mReturnMoneyTime.setText("" + data.getRefundSuccessTime());
                ll_return_money_time.setVisibility(View.VISIBLE);
                break;
        }
        // tv is still empty for an orderType outside 7 to 10, so the label is cleared.
        tv_order_type.setText(tv);
        // Passed in before the goods are replaced, so the redraw that replaceData triggers already
        // sees these values.
        adapter.setIsSelfGoods(data.getIsSelfGoods(), data.getGoodsStatus());
        List<OrderDetailBean.DataBean.GoodsBean> goods = data.getGoods();
        // A null goods list keeps the adapter's current rows, which are empty on first load.
        if (goods != null) {
            adapter.replaceData(goods);
        }
        mOrderSerialNumber.setText(data.getOrderNo());
        mReturnMoneyNum.setText(data.getOrderNo());
        mPayTime.setText(data.getPayTime());
        mApplyTime.setText(data.getApplyRefundTime());
        // Concatenating with "" turns a null amount into the text "null", so contains cannot
        // throw. An amount that mentions 礼品 is shown verbatim, and anything else, such as a plain
        // number, goes through StringUtil.getRMB first.
        if (("" + data.getSumRefundPrice()).contains("礼品")) {
            tv_return_all_money.setText(data.getSumRefundPrice());
        } else {
            tv_return_all_money.setText(StringUtil.getRMB(data.getSumRefundPrice()));
        }
        // Hidden last, so the overlay covers the views until all of them are filled.
        rl_loding.setVisibility(View.GONE);
    }

    private void onService() {
        // Opens a conversation with the fixed type argument 3 and an empty parameter map.
        MeiqiaServer.conversationWrapper(this, 3, new HashMap<String, String>());
    }


    @Override
    @OnClick(R.id.iv_back_but)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_but:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is taken as an index into data.getGoods(), so this relies on the adapter rows
        // matching that list one for one.
        int goodsId = data.getGoods().get(position).getGoodsId();
        int activityStatus = data.getActivityStatus();
        int activityId = data.getActivityId();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", String.valueOf(goodsId));
        bundle.putString("activity_id", String.valueOf(activityId));
        bundle.putString("url", data.getGoods().get(position).getGoodsDetailUrl());
        // goodsStatus picks the target screen. Values 1 and 2 open the native goods detail screens
        // and 4 defers to activityType. Values 3 and 5, and any unknown value, fall back to
        // WebViewActivity, which gets the goods detail url from the bundle.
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
            // Activity types 1 and 2 open TeamDetailActivity and RushGoodsDetailActivity, and 3
            // and 4 open the web view. Any other type only shows a toast with that number and
            // opens nothing.
            case 4: {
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
                }
            }
            // This break ends the outer case 4, so an unknown activity type does not fall through
            // into case 5.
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
        // Runs after super.onCreate and fills every @BindView field and the @OnClick handler
        // through OrderDetailsTypeSevenActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
