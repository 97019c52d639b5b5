/*
 * Shows the user's saved addresses from a server list and lets them add, edit, delete or pick one.
 * init reads the from_order extra, sets up the adapter and calls getAddList. Pull-to-refresh, and
 * a return from the editor with result code 1, reload the list. addressInfos mirrors the adapter's
 * data and is indexed by click position, so both are changed together: a reload replaces both, and
 * a delete removes the same index from both. When opened with from_order true, tapping a row hands
 * that address back to the caller instead of opening the editor.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.DialogUtil;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.AddressEntity;
import com.A1798505630.cxb.ui.adapter.AddressAdapter;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择收货地址
 */

public class AddressPuActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Result code returned with the chosen address under the "addr" extra when the screen was
     * opened from an order.
     */
    public static final int RESULT_CODE_201 = 201;
    @BindView(R.id.rc_address_pu)
    RecyclerView recyclerView;
    @BindView(R.id.address_refresh)
    VpSwipeRefreshLayout refreshLayout;//Refresh控件
    @BindView(R.id.tv_title_bar)
    TextView tvHeadBar;
    private AddressAdapter adapter;
    // 地址集合
    private List<AddressEntity.DataBean> addressInfos;
    /**
     * Decides whether a row tap returns the address to the caller or opens the editor.
     */
    private boolean isFromOrder = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_address_pu;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("收货地址");
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // Defaults to false when the caller sets no extra, so rows open the editor.
        isFromOrder = getIntent().getBooleanExtra("from_order", false);
        addressInfos = new ArrayList<>();
        adapter = new AddressAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        getAddList();
    }

    @Override
    protected void setListeners() {
        // 设置下拉刷新
        refreshLayout.setOnRefreshListener(this);
        // getAddList sends no paging parameters and replaces the whole list, so there is nothing
        // for load-more to fetch.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }


    private void getAddList() {
        if (refreshLayout != null) {
            // The spinner is also turned on here for the first load and manual reloads, not only
            // for pull-to-refresh. onFinished turns it off.
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> hm = new HashMap<>(16);
        // The server identifies the user solely by the stored login token. No other filter is
        // sent.
        hm.put("loginToken", MemberUtils.getToken());

        HttpUtil.sendHttpPost(context, Api.API_USER_ADDRESS_LIST, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AddressEntity addressEntity = GsonUtils.jsonToBean(result, AddressEntity.class);
                // When the response has no data, both lists keep their previous entries. The
                // parsed entity itself is not checked for null.
                if (addressEntity.getData() != null) {
                    adapter.replaceData(addressEntity.getData());
                    // Clear then addAll keeps addressInfos holding the same entries, in the same
                    // order, as the adapter.
                    addressInfos.clear();
                    addressInfos.addAll(addressEntity.getData());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {
                LogUtils.e(this, ex.getMessage());
                ToastUtils.showShort(R.string.net_fail);
            }

            @Override
            public void onFinished() {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

    }

    @OnClick({R.id.bt_address_pu_add, R.id.tv_back})
    public void onViewClicked(View v) {
        // Taps that come too close after a previous one are ignored, so the editor is not opened
        // twice.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_address_pu_add:
                Intent intent = new Intent(this, AddAddressManuallyActivity.class);
                intent.putExtra("token", MemberUtils.getToken());
                // address_type 1 opens the editor in add mode; the edit paths below pass 2
                // together with the entry. Request code 1 lets onActivityResult recognise the
                // return.
                intent.putExtra("address_type", 1);
                startActivityForResult(intent, 1);
                break;

        }
    }

    @Override
    public void onRefresh() {
        getAddList();//下拉刷新
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
        switch (view.getId()) {
            case R.id.tv_address_delete:
                // The row position is captured when the delete button is tapped and used only
                // after the user confirms.
                DialogUtil.showDialog2Btn(this, "温馨提示", "是否删除此地址?", (dialog, which) -> {
                            onDelAddress(position);
                            dialog.dismiss();
                        }
                );
                break;
            case R.id.tv_address_change:
                // Looks the entry up by adapter position, which relies on addressInfos matching
                // the adapter's order.
                AddressEntity.DataBean addEntity = addressInfos.get(position);
                Intent intent = new Intent(this, AddAddressManuallyActivity.class);
                intent.putExtra("address_type", 2);
                intent.putExtra("addEntity", addEntity);
                startActivityForResult(intent, 1);
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AddressEntity.DataBean addEntity = addressInfos.get(position);
        if (isFromOrder) {//来自order
            Intent intent = new Intent();
            intent.putExtra("addr", addEntity);
            setResult(RESULT_CODE_201, intent); //用于业务直接返回
            finish();
        } else {
            Intent intent = new Intent(this, AddAddressManuallyActivity.class);
            intent.putExtra("address_type", 2);
            intent.putExtra("addEntity", addEntity);
            startActivityForResult(intent, 1);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the editor both used request code 1 and returned result code 1. Any
        // other result, such as cancelling, leaves the list unchanged.
        if (requestCode == 1 && resultCode == 1) {
            getAddList();
        }
    }


    /**
     * scene "3" is sent with the address id to the shared address-operate endpoint. index selects
     * both the id to send and the rows to remove on success.
     */
    private void onDelAddress(final int index) {
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        // The loading dialog shown above is dismissed in onFinished.
        hm.put("scene", "3");
        hm.put("addressId", String.valueOf(addressInfos.get(index).getAddressId()));

        HttpUtil.sendHttpPost(context, Api.API_USER_ADDRESS_OPERATE, hm, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // Removing the row from the adapter and from addressInfos at the same index keeps
                // later click positions valid.
                adapter.remove(index);
                // 与列表保持一致
                addressInfos.remove(index);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {
                LogUtils.e(this, ex.getMessage());
                ToastUtils.showShort(R.string.net_fail);
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

}
