/*
 * Shows the result of one after-sale request. init reads the title and the request id from the
 * launching Intent and sets up a vertical list backed by AfterSaleAdapter. getData then posts the
 * id and the login token to Api.AFTER_SALE_RESULT. Its success callback parses the JSON into
 * RetrunApplyInfoEntity, fills the fixed text fields, and uses the order type to pick a status
 * label and the timing rows to show. It then hands the goods list to the adapter, and the service
 * text view opens a conversation through MeiqiaServer.
 */
package com.A1798505630.cxb.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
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
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.OrderDetailBean;
import com.A1798505630.cxb.data.entity.RetrunApplyInfoEntity;
import com.A1798505630.cxb.service.MeiqiaServer;
import com.A1798505630.cxb.ui.adapter.AfterSaleAdapter;

import java.util.HashMap;
import java.util.List;

public class AfterSaleResultActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_orderStatus)
    TextView mOrderStatus;
    @BindView(R.id.rc_order_deail)
    RecyclerView recyclerView;
    @BindView(R.id.tv_order_service)
    TextView mOorderService;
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
    @BindView(R.id.tv_return_money_num)
    TextView mReturnAllMoney;
    @BindView(R.id.tv_apply_time)
    TextView mApplyTime;
    @BindView(R.id.ll_send_time)
    LinearLayout ll_send_time;
    @BindView(R.id.ll_get_goods_time)
    LinearLayout ll_get_goods_time;
    @BindView(R.id.ll_return_money_time)
    LinearLayout ll_return_money_time;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;

    private OrderDetailBean.DataBean data;
    private AfterSaleAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_after_sale_result;
    }

    @Override
    protected void init() {
        // Both extras come from the launching Intent; a missing order_id extra is null, and that
        // null is still sent as returnApplyId in the request.
        tvTitleBar.setText(getIntent().getStringExtra("activity_title"));
        tv_back.setOnClickListener(v -> cloes());
        String orderID = getIntent().getStringExtra("order_id");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AfterSaleAdapter();
        recyclerView.setAdapter(adapter);

        // The request runs in the background, so every field keeps its layout default until the
        // callback fills it.
        getData(orderID);
        mOorderService.setOnClickListener(v -> callServer());
    }

    private void callServer() {
        MeiqiaServer.conversation(context);
    }


    private void getData(String id) {
        // The loading dialog opened here is closed first thing in both onSuccess and onFail, so
        // each path has to keep its dismiss call.
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("returnApplyId", id);
        map.put("loginToken", MemberUtils.getToken());
        HttpUtil.sendHttpPost(this, Api.AFTER_SALE_RESULT, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissDialog();
                RetrunApplyInfoEntity retrunApplyInfoEntity = GsonUtils.jsonToBean(result, RetrunApplyInfoEntity.class);
                // A body that does not parse, or parses with no data, leaves the screen unchanged;
                // the dialog is already closed at this point.
                if (retrunApplyInfoEntity == null) return;
                RetrunApplyInfoEntity.DataBean data = retrunApplyInfoEntity.getData();
                if (data == null) return;
                // The order type drives the switch below. 7 shows only a label, 8 also sets the
                // refund-handling time, 9 shows the shipping and goods-received rows, and 10 shows
                // those plus the refund-time row. Any other value leaves the status text and the
                // optional rows unchanged.
                int orderStatus = data.getOrderType();
                mOrderSerialNumber.setText( data.getOrderNo());
                mReturnMoneyNum.setText( data.getOrderReturnNo());
                mPayTime.setText( data.getPayTime());
                mApplyTime.setText( data.getReturnApplyTime());
                mReturnAllMoney.setText( data.getReimburseAllMoney());
                tvShopName.setText(data.getShopName());

                switch (orderStatus) {
                    case 7:
                        mOrderStatus.setText("退款中");
                        break;
                    case 8:
                        mOrderStatus.setText("退款成功");
                        // Concatenating with an empty string turns a null time into the text
                        // "null" instead of passing null to setText.
                        mReturnMoneyTime.setText("" + data.getReturnHandleTime());
                        break;
                    case 9:
                        mOrderStatus.setText("退货中");
                        // Each optional row's container is made visible next to where its text is
                        // set. Rows not named for a status keep the visibility the layout gives
                        // them.
                        ll_send_time.setVisibility(View.VISIBLE);
                        mSendTime.setText("" + data.getDeliverTime());
                        ll_get_goods_time.setVisibility(View.VISIBLE);
                        mGetGoodsTime.setText("" + data.getGetGoodsTime());
                        break;
                    case 10:
                        mOrderStatus.setText("退货成功");
                        ll_send_time.setVisibility(View.VISIBLE);
                        mSendTime.setText("" + data.getDeliverTime());
                        ll_get_goods_time.setVisibility(View.VISIBLE);
                        mGetGoodsTime.setText("" + data.getGetGoodsTime());
                        mReturnMoneyTime.setText("" + data.getReturnHandleTime());
                        ll_return_money_time.setVisibility(View.VISIBLE);
                        break;
                }

                List<RetrunApplyInfoEntity.DataBean.GoodsBean> goods = data.getGoods();
                // A missing or empty goods list is not passed on, so the adapter keeps whatever it
                // held before rather than being cleared.
                if (goods != null && goods.size() > 0) {
                    adapter.setNewData(goods);
                }


            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the dialog is closed and nothing else happens: no message is shown
                // and the fields stay as they were.
                dissmissDialog();
            }
        });
    }

    private void getData1(String id) {
        showLodingDialog();
        final HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("orderId", id);
        HttpUtil.sendHttpPost(mActivity, Api.ORDER_DETAIL, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                OrderDetailBean orderDetailBean = GsonUtils.jsonToBean(result, OrderDetailBean.class);
                data = orderDetailBean.getData();
                if (data != null) {

                }
            }

            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through
        // AfterSaleResultActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_title_bar)
    public void onViewClicked() {
    }
}
