/*
 * Runs an order confirmation screen. init reads the launch extras into string fields and calls
 * initData. initData posts them to one of two confirm endpoints, picked by the cart type, and
 * fills the address, totals and an expandable list of shops and their goods from the reply.
 * Picking an address through AddressPuActivity comes back in onActivityResult, which stores the id
 * and requests the totals again with it. commit posts the stored address id with the goods fields
 * and, on success, refreshes the cart count and opens OrderPayActivity with the returned data. The
 * tv_ziti and tv_expressage labels act as a pair of mutually exclusive checkboxes drawn by
 * setCheckbox.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.AddressEntity;
import com.A1798505630.cxb.data.entity.OrderPayInfo;
import com.A1798505630.cxb.data.entity.WriteOrderBean;
import com.A1798505630.cxb.data.event.UpdateCartEvent;
import com.A1798505630.cxb.service.CartSumService;
import com.A1798505630.cxb.ui.adapter.WriteOrderAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteOrderActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;

    @BindView(R.id.tv_name_and_phone)
    TextView mName;
    @BindView(R.id.tv_all_Price)
    TextView mAllPrice;
    @BindView(R.id.tv_cash)
    TextView mCash;
    @BindView(R.id.tv_voucher)
    TextView mVoucher;
    @BindView(R.id.tv_commit_info)
    TextView mCommitInfo;
    @BindView(R.id.tv_commit)
    TextView mCommit;

    @BindView(R.id.tv_addSelect)
    TextView tv_addSelect;
    @BindView(R.id.rl_addr)
    RelativeLayout itme_addr;
    @BindView(R.id.listView)
    ExpandableListView listView;
    @BindView(R.id.tv_addr)
    TextView mAddr;

    @BindView(R.id.tv_ziti)
    TextView tv_ziti;
    @BindView(R.id.tv_expressage)
    TextView tv_expressage;

    /**
     * Values for the key_cart_type extra. Only CART_TYPE_0 is tested, so any other value,
     * including CART_TYPE_1, makes initData use the quick confirm endpoint.
     */
    public static final int CART_TYPE_0 = 0;
    public static final int CART_TYPE_1 = 1;
    private int type = CART_TYPE_0;
    /**
     * Request parameters copied from the launch intent in init. Int extras are stored as decimal
     * strings, while string extras are overwritten with whatever getStringExtra returns, which is
     * null when the extra is absent.
     */
    private String specId = "";
    private String goodsId = "";
    private String scene = "";
    private String goodsStatus = "";
    private String goodsNum = "";
    private String groupId = "";
    private String activityId = "";
    private String isOperate = "";
    private String orderId = "";

    private static final int REQUEST_CODE_10001 = 10001;
    /**
     * Address id that commit sends. It is filled from the reply's default address or from the
     * picker result, and commit refuses to post while it is empty or the text "null".
     */
    private String addressId = "";
    /**
     * Groups are one row per shop order; childs holds their goods keyed by the shop id as a
     * string. Both are cleared and refilled on each successful load, so a reload after an address
     * change replaces rows rather than appending them. If two orders share a shop id, the later
     * goods list replaces the earlier one in childs while both stay in groups.
     */
    private List<WriteOrderBean.DataBean.OrderListBean> groups = new ArrayList<>();
    private Map<String, List<WriteOrderBean.DataBean.OrderListBean.GoodsListBean>> childs = new HashMap<>();
    private WriteOrderBean writeOrderBean;
    private WriteOrderAdapter adapter;
    private WriteOrderBean.DataBean data;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_write_order;
    }


    @Override
    protected void init() {
        type = getIntent().getIntExtra("key_cart_type", CART_TYPE_0);
        tv_back.setOnClickListener((View v) -> cloes());
        mCommit.setOnClickListener((View v) -> commit());
        tv_ziti.setOnClickListener((View v) -> ziti());
        tv_expressage.setOnClickListener((View v) -> expressage());
        tv_title_bar.setText("确认订单");
        itme_addr.setOnClickListener((View v) -> startActivity());
        // The screen starts with tv_ziti checked and tv_expressage unchecked, matching the state
        // ziti() sets.
        setCheckbox(tv_ziti, true);
        setCheckbox(tv_expressage, false);
        // Returning true consumes every group click, so the user cannot collapse the groups that
        // initEvents expands.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        specId = getIntent().getStringExtra("spec_id");
        goodsId = getIntent().getStringExtra("goods_id");
        // Int extras become strings by concatenation, and absent ones default to 0; for example, a
        // missing goods_num is sent as "0".
        scene = "" + getIntent().getIntExtra("scene_type", 0);
        goodsStatus = "" + getIntent().getIntExtra("goods_status", 0);
        goodsNum = "" + getIntent().getIntExtra("goods_num", 0);
        groupId = getIntent().getStringExtra("group_id");
        isOperate = "" + getIntent().getIntExtra("isOperate", 0);
        activityId = getIntent().getStringExtra("activity_id");
        orderId = getIntent().getStringExtra("order_id");
        // The first load sends address id "0". Later loads, after an address is picked, send the
        // chosen id.
        initData("0");
    }

    private void ziti() {
        setCheckbox(tv_ziti, true);
        setCheckbox(tv_expressage, false);
    }

    private void expressage() {
        setCheckbox(tv_expressage, true);
        setCheckbox(tv_ziti, false);
    }


    /**
     * Builds the request from the stored fields plus addrId and shows a loading dialog, which
     * either callback dismisses.
     */
    private void initData(String addrId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("addressId", addrId);
        map.put("specId", specId);
        map.put("goodsId", goodsId);
        map.put("sceneType", scene);
        map.put("goodsStatus", goodsStatus);
        map.put("goodsNum", goodsNum);
        map.put("groupId", groupId);
        map.put("isOperate", isOperate);
        map.put("activityId", activityId);
        map.put("orderId", orderId);
        String url = "";
        // CART_TYPE_0 uses the normal confirm endpoint; any other type uses the quick one.
        if (type == CART_TYPE_0)
            url = Api.CONFIRM_ORDER_INFO;
        else
            url = Api.QUICK_CONFIRM_ORDER_INFO;

        showLodingDialog();
        HttpUtil.sendHttpPost(this, url, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissDialog();
                writeOrderBean = GsonUtils.jsonToBean(result, WriteOrderBean.class);
                data = writeOrderBean.getData();
                // With no data object the screen keeps whatever it showed before; the dialog is
                // already dismissed above.
                if (data == null)
                    return;
                //地址信息
                WriteOrderBean.DataBean.DefaultAddressBean defaultAddress = data.getDefaultAddress();

                if (defaultAddress != null) {
                    if (defaultAddress != null) {
                        tv_addSelect.setVisibility(View.GONE);
                    }
                    // The default address becomes the one commit sends unless the user picks
                    // another.
                    addressId = "" + defaultAddress.getAddressId();
                    mName.setText(defaultAddress.getName() + "    " + defaultAddress.getPhone());
                    mAddr.setText(defaultAddress.getFullAddress());
                } else {
                    tv_addSelect.setVisibility(View.VISIBLE);

                }
                //合计信息
                mAllPrice.setText(StringUtil.getRMB(data.getTotalPrice()));
                mCash.setText(StringUtil.getRMB(data.getTotalPayCash()));
                mVoucher.setText(data.getTotalTicketCredit());
                String payStr = "";
                // For goodsStatus "2" the total is formatted with StringUtil.getGift and no
                // voucher part is added. Otherwise it is formatted with getRMB and the voucher
                // amount may be appended.
                if ("2".equals(goodsStatus)) {
                    payStr = "<font color='#666666' >合计：</font><font color='#ef141c' >" + StringUtil.getGift(data.getResCash()) + "</font>";
                } else {
                    payStr = "<font color='#666666' >合计：</font><font color='#ef141c' >" + StringUtil.getRMB(data.getResCash()) + "</font>";
                    String tem = data.getResTicketCredit();
                    // The voucher part is skipped when empty or exactly "0.00". The label is
                    // prefixed only when the server text lacks it, so "5.00" becomes "+消费券：5.00"
                    // while "消费券5.00" is appended as "+消费券5.00".
                    if (!TextUtils.isEmpty(tem) && !"0.00".equals(tem)) {
                        if (tem.contains("消费券"))
                            payStr += "<font color='#ef141c' >+" + data.getResTicketCredit() + "</font>";
                        else
                            payStr += "<font color='#ef141c' >+消费券：" + data.getResTicketCredit() + "</font>";

                    }
                }
                // Html.fromHtml turns the font tags into the grey label and red amounts.
                mCommitInfo.setText(Html.fromHtml(payStr));

                List<WriteOrderBean.DataBean.OrderListBean> orderList = data.getOrderList();
                List<WriteOrderBean.DataBean.PayInfoBean> payInfo = data.getPayInfo();
                // Without orders, the totals stay updated but the list keeps its previous adapter,
                // because initEvents is not reached.
                if (orderList == null || orderList.size() <= 0)
                    return;
                groups.clear();
                childs.clear();
                for (int i = 0; i < orderList.size(); i++) {
                    WriteOrderBean.DataBean.OrderListBean orderListBean = orderList.get(i);

                    List<WriteOrderBean.DataBean.OrderListBean.GoodsListBean> goodsList = orderListBean.getGoodsList();

                    groups.add(orderListBean);
                    LogUtils.e(i + "++++" + goodsList.toString());
                    childs.put("" + orderListBean.getShopId(), goodsList);
                }

                // Each successful load builds a new adapter over the refilled groups and childs.
                initEvents(payInfo);
            }

            @Override
            public void onFail(int error, String msg) {
                ToastUtils.showShort(msg);
                dissmissDialog();
            }
        });
    }

    /**
     * Creates a fresh WriteOrderAdapter on every call and passes it the cart type, goodsStatus and
     * payInfo. It then expands every group; the group indicator is removed because groups stay
     * open.
     */
    private void initEvents(List<WriteOrderBean.DataBean.PayInfoBean> payInfo) {
        adapter = new WriteOrderAdapter(groups, childs, this, type, goodsStatus, payInfo);

        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
        //一次性展开所有组
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                int pos = view.getFirstVisiblePosition();
                View v = view.getChildAt(firstVisibleItem);
                LogUtils.i("childCount=" + view.getChildCount());

                if (v != null) {
                    int top = v.getTop();
                }
            }
        });
    }

    /**
     * Posts the order only when an address id is present. The dialog is dismissed in onFinished as
     * well as in the success and failure branches.
     */
    private void commit() {

        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        if ("5".equals(scene)) {
            map.put("sceneType", "5");
        } else
            map.put("sceneType", scene);
        // Both null and the literal "null" count as no address, as does an empty string.
        if (addressId != null && !"".equals(addressId) && !"null".equals(addressId)) {
            map.put("addressId", addressId);
            map.put("goodsId", goodsId);
            map.put("goodsNum", goodsNum);
            map.put("specId", specId);
            map.put("groupId", groupId);
            map.put("activityId", activityId);
            showLodingDialog();

            HttpUtil.sendHttpPost(this, Api.COMMIT_ORDER_INFO, map, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    dissmissDialog();
                    // Starting CartSumService and posting UpdateCartEvent lets cart views update
                    // before this screen closes.
                    startService(new Intent(context, CartSumService.class));
                    EventBusManager.getEventBust().post(new UpdateCartEvent(true));
                    OrderPayInfo orderPayInfo = GsonUtils.jsonToBean(result, OrderPayInfo.class);
                    OrderPayInfo.DataBean data = orderPayInfo.getData();
                    Intent intent = new Intent(WriteOrderActivity.this.mActivity, OrderPayActivity.class);
                    intent.putExtra("orderInfo", data);
                    intent.putExtra("status", 1);
                    // team_way is set only when scene is "1" and an activity id exists. It is 1
                    // without a group id and 2 with one; otherwise the extra is absent.
                    if ("1".equals(WriteOrderActivity.this.scene) && !TextUtils.isEmpty(WriteOrderActivity.this.activityId)) {
                        intent.putExtra("team_way", 1);
                        if (!TextUtils.isEmpty(WriteOrderActivity.this.groupId)) {
                            intent.putExtra("team_way", 2);
                        }
                    }

                    start(intent);
                    // Finishing here removes the confirmation screen, so going back from payment
                    // does not return to it.
                    finish();
                }

                @Override
                public void onFail(int error, String msg) {
                    dissmissDialog();
                    ToastUtils.showShort(msg);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    dissmissDialog();
                }
            });
        } else {
            ToastUtils.showShort("请填写收货地址");

        }


    }


    /**
     * Opens the address picker with from_order set. Its result returns to onActivityResult under
     * REQUEST_CODE_10001.
     */
    private void startActivity() {
        Intent intent = new Intent(this, AddressPuActivity.class);
        intent.putExtra("from_order", true);

        startActivityForResult(intent, REQUEST_CODE_10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 201 for this request is handled. The picked address from the addr extra
        // is shown, and initData is rerun with its id so the totals reflect the new address.
        if (requestCode == REQUEST_CODE_10001 && resultCode == 201) {
            final AddressEntity.DataBean addressEntity = (AddressEntity.DataBean) data.getSerializableExtra("addr");
            if (addressEntity != null) {
                LogUtils.e("-----地址---------" + addressEntity.toString());
                tv_addSelect.setVisibility(View.GONE);
                addressId = "" + addressEntity.getAddressId();
                this.mName.setText(addressEntity.getName() + "    " + addressEntity.getPhone());
                mAddr.setText(addressEntity.getProvince() + " " + addressEntity.getCity() + " " +
                        addressEntity.getArea() + " " + addressEntity.getDetailAddress());
                initData(addressId);
            }
        }
    }

    /**
     * 设置是否选中
     *
     * @param t
     * @param isSelect
     */
    private void setCheckbox(TextView t, boolean isSelect) {
        // Puts the checked or unchecked icon at the start of the label and stores the state as the
        // view's Boolean tag.
        Drawable drawable;
        if (isSelect) {
            drawable = ContextCompat.getDrawable(this, R.drawable.icon_checked_pressed);
            t.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.icon_checked_normal);
            t.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        t.setTag(isSelect);
    }
}
