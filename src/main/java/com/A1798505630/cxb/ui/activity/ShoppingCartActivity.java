/*
 * Shows the signed-in user's cart as shops with their goods in an expandable list, and handles
 * selection, quantity changes, deletion and checkout. The first load posts the login token to
 * SHOPPING_CART_LIST. Every later change posts a "scene" code to CANCEL_CHECKED_GOODS, and the
 * server's full cart reply goes back through initData, which rebuilds groups and childs and either
 * hands them to the adapter or creates it. The adapter reports taps through CheckInterface and
 * ModifyCountInterface. Edit mode lives both in the flag field and in the title button text, which
 * setIsEditor reads to stamp each shop. EventBus UpdateCartEvent triggers a full reload.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.data.entity.ShopCartBean;
import com.A1798505630.cxb.data.event.HomeJumpTabEvent;
import com.A1798505630.cxb.data.event.UpdateCartEvent;
import com.A1798505630.cxb.service.CartSumService;
import com.A1798505630.cxb.ui.adapter.ShopcatAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * function：购物车界面
 */

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener, ShopcatAdapter.CheckInterface, ShopcatAdapter.ModifyCountInterface {

    /**
     * Groups are shops and children are their goods. Group clicks are consumed in init, so every
     * group expanded in initEvents stays open.
     */
    @BindView(R.id.listView)
    ExpandableListView listView;

    /**
     * This TextView acts as the select-all box. Its tag holds the Integer from setAllCheckBox, and
     * doCheckAll and setCartNum cast it to int, so a cart load must have set it first.
     */
    @BindView(R.id.all_checkBox)
    TextView allCheckBox;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.go_pay)
    TextView goPay;
    /**
     * The text of this view ("编辑" or "完成") is itself edit-mode state: setIsEditor reads it and
     * setVisiable writes it.
     */
    @BindView(R.id.tv_right)
    TextView actionBarEdit;
    @BindView(R.id.tv_title_bar)
    TextView title;
    /**
     * setVisiable shows this totals bar in normal mode and the delete button below in edit mode.
     */
    @BindView(R.id.order_info)
    LinearLayout orderInfo;
    @BindView(R.id.del_goods)
    TextView delGoods;


    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;

    /**
     * This view has no binding annotation, so init looks it up by id before its click listener is
     * set.
     */
    LinearLayout empty_shopcart; //空购物车时显示

    @BindView(R.id.tv_voucher_prices)
    TextView voucherPrices;


    private ShopcatAdapter adapter;
    private Context mcontext;
    private double mtotalPrice = 0.00;
    /**
     * Number of selected goods. getDeleteID and calulate recount it from zero, and onDestroy
     * resets it.
     */
    private int mtotalCount = 0;
    /**
     * True while in edit mode. titleEditor and the tv_right click both flip it before setVisiable
     * mirrors it into the title text.
     */
    private boolean flag = false;

    /**
     * Shops in server order, so index i is also the adapter's group position i.
     */
    private List<ShopCartBean.DataBean.ListBean> groups = new ArrayList<>();
    /**
     * Goods of each shop, keyed by shop id. If two shops shared an id, the later put would replace
     * the earlier list.
     */
    private Map<String, List<ShopCartBean.DataBean.ListBean.GoodBean>> childs = new HashMap<>();

    /**
     * Last all-select value from the server. 1 means every item is selected.
     */
    private int isAllSelect = 0;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void init() {
        title.setText("购物车");
        mcontext = this;
        actionBarEdit.setText("编辑");
        actionBarEdit.setVisibility(View.VISIBLE);
        actionBarEdit.setOnClickListener(this);
        // Padding is cleared, presumably so the text sits flush inside the title bar.
        actionBarEdit.setPadding(0, 0, 0, 0);

        empty_shopcart = (LinearLayout) findViewById(R.id.layout_empty_shopcart);
        // Tapping the empty-cart layout opens MainActivity.
        empty_shopcart.setOnClickListener(v -> start(MainActivity.class));

        tv_back.setOnClickListener(v -> cloes());
        goPay.setOnClickListener(this);
        delGoods.setOnClickListener(this);

        // A View keeps only one OnClickListener, so this lambda replaces the listener set above.
        // It performs the same toggle as the tv_right case in onClick.
        actionBarEdit.setOnClickListener(v -> titleEditor());
        allCheckBox.setOnClickListener(v -> doCheckAll());

        //初始化数据
        initDataList();

        //ExpandableListView的组元素不能收缩

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {                    //让父列表不能伸缩
                // Returning true consumes the group click, so a shop can never be collapsed.
                return true;
            }
        });
    }


    /**
     * 从服务端获取购物车列表
     */
    private void initDataList() {
        // Only the login token is sent; the server decides all totals and selection states.
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());

        showLodingDialog();
        HttpUtil.sendHttpPost(this, Api.SHOPPING_CART_LIST, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ShopCartBean shopCartBean = GsonUtils.jsonToBean(result, ShopCartBean.class);
                // Fresh collections are built rather than cleared. Because of this, the old
                // adapter keeps its old lists until initEvents below builds a new one.
                groups = new ArrayList<>();
                childs = new HashMap<>();
                if (null != shopCartBean) {
                    ShopCartBean.DataBean dataBean = shopCartBean.getData();

                    if (null != dataBean) {
                        // Totals and the all-select state are displayed as the server sends them;
                        // nothing is summed locally.
                        isAllSelect = dataBean.getIsAllSelect();
                        totalPrice.setText("¥" + dataBean.getTotalPrices());
                        voucherPrices.setText(dataBean.getTotalVoucherPrices());
                        setAllCheckBox(isAllSelect);

                        List<ShopCartBean.DataBean.ListBean> lists = dataBean.getList();
                        if (null != lists && lists.size() > 0) {

                            for (int i = 0; i < lists.size(); i++) {
                                ShopCartBean.DataBean.ListBean listBean = lists.get(i);
                                // Each shop copies edit mode from the title text, so a reload
                                // while "完成" is shown keeps every shop in edit mode.
                                listBean.setActionBarEditor(setIsEditor());

                                groups.add(listBean);
                                List<ShopCartBean.DataBean.ListBean.GoodBean> goodBeans = listBean.getGood();
                                // groups was empty before the loop, so groups.get(i) is the
                                // listBean just added.
                                childs.put(groups.get(i).getShopId(), goodBeans);
                            }


                            llCart.setVisibility(View.VISIBLE);
                            empty_shopcart.setVisibility(View.GONE);
                            actionBarEdit.setVisibility(View.VISIBLE);


                            // Each full load builds a new adapter. initData, by contrast, reuses
                            // the existing one.
                            initEvents();

                        } else {
                            // No shops, missing data or an unparsable reply all end in the empty
                            // layout. On onFail, the previous screen is left as it was.
                            clearCart(true); //没有数据的时候把空布局显示出来
                        }
                    } else {
                        clearCart(true); //没有数据的时候把空布局显示出来
                    }

                } else {
                    clearCart(true); //没有数据的时候把空布局显示出来
                }
                dissmissDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
                dissmissDialog();
            }
        });

    }

    /**
     * Returns true only when the trimmed title text is exactly "完成". For example, "编辑" gives false
     * and any other text also gives false.
     */
    private boolean setIsEditor() {
        String editStr = actionBarEdit.getText().toString().trim();

        if ("编辑".equals(editStr) || !"完成".equals(editStr)) {
            return false;
        } else {
            return true;
        }

    }

    private void initEvents() {
        // This activity is registered as both adapter callbacks, so every checkbox, tap and
        // quantity change routes back to methods here.
        adapter = new ShopcatAdapter(groups, childs, mcontext);
        adapter.setCheckInterface(this);
        adapter.setModifyCountInterface(this);
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);

        //展开所有组
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Every shop is expanded once when the adapter is set, and the group-click handler
            // keeps it that way.
            listView.expandGroup(i);
        }

        //滚动时记录第一个可见条目的位置信息
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // This scroll handler only logs the first visible position and the top offset of
                // one child view; it changes no state.
                int firstVisiablePostion = view.getFirstVisiblePosition();
                int top = -1;
                View firstView = view.getChildAt(firstVisibleItem);
                LogUtils.i("childCount=" + view.getChildCount());
                if (firstView != null) {
                    top = firstView.getTop();
                }
                LogUtils.i("firstVisiableItem=" + firstVisibleItem + ",fistVisiablePosition=" + firstVisiablePostion
                        + ",firstView=" + firstView + ",top=" + top);
            }
        });
    }

    private void titleEditor() {
        // Flips the mode, flips each shop's edit flag, then updates the bottom bar and title text
        // to match.
        flag = !flag;
        setActionBarEditor();
        setVisiable();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCartEvent(UpdateCartEvent event) {
        // Only events whose isSuccess is set cause a reload. initDataList then rebuilds the
        // adapter from scratch.
        if (event.isSuccess) {
            initDataList();
        }
    }

    /**
     * 从服务端获取全选或者全不选后的数据
     */
    private void getAllSelectInfo(boolean isAllSelect) {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        // An argument of true sends scene "4" and false sends "3". These are the same codes
        // getShopInfo uses, but here no shopId is sent.
        map.put("scene", isAllSelect ? "4" : "3");

        HttpUtil.sendHttpPost(this, Api.CANCEL_CHECKED_GOODS, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ShopCartBean shopCartBean = GsonUtils.jsonToBean(result, ShopCartBean.class);
                // The reply replaces the whole cart through initData.
                initData(shopCartBean);
                dissmissDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                dissmissDialog();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void initData(ShopCartBean shopCartBean) {
        // This path is shared by every change request. The collections are replaced first, so if
        // the reply is null they stay empty while the views keep their old content.
        groups = new ArrayList<>();
        childs = new HashMap<>();
        if (null != shopCartBean) {
            ShopCartBean.DataBean dataBean = shopCartBean.getData();

            if (null != dataBean) {

                isAllSelect = dataBean.getIsAllSelect();
                // As in the first load, totals and the select-all icon come directly from the
                // reply.
                totalPrice.setText("¥" + dataBean.getTotalPrices());
                // The voucher total is set here as in initDataList.
                voucherPrices.setText(dataBean.getTotalVoucherPrices());
                setAllCheckBox(isAllSelect);

                List<ShopCartBean.DataBean.ListBean> lists = dataBean.getList();

                if (null != lists && lists.size() > 0) {

                    for (int i = 0; i < lists.size(); i++) {
                        ShopCartBean.DataBean.ListBean listBean = lists.get(i);
                        // Edit mode is carried across each refresh by reading the title text
                        // again.
                        listBean.setActionBarEditor(setIsEditor());
                        groups.add(listBean);
                        List<ShopCartBean.DataBean.ListBean.GoodBean> goodBeans = listBean.getGood();
                        childs.put(groups.get(i).getShopId(), goodBeans);
                    }
                    // The adapter is still null when the first load found no shops, so the first
                    // non-empty reply creates it through initEvents.
                    if (null != adapter) {
                        adapter.setData(groups, childs);
                    } else {
                        initEvents();
                    }

                } else {
                    // A reply with no shops switches to the empty layout. Nothing in initData
                    // switches the cart layout back on.
                    clearCart(true); //没有数据的时候把空布局显示出来
                }
            } else {
                clearCart(true); //没有数据的时候把空布局显示出来
            }
        }
    }

    private boolean isAllSelect(int isAll) {
        // Maps the server's int flag to a boolean: 1 is true and any other value is false.
        return isAll == 1;
    }

    private void setAllCheckBox(int isAll) {
        // Only 1 shows the pressed icon. Both branches store the same int as the tag, which is
        // what doCheckAll later reads.
        if (isAll == 1) {
            Drawable pressDrawable = ContextCompat.getDrawable(mcontext, R.drawable.icon_checked_pressed);
            allCheckBox.setCompoundDrawablesWithIntrinsicBounds(pressDrawable, null, null, null);
            allCheckBox.setTag(isAll);
        } else {
            Drawable normalDrawable = ContextCompat.getDrawable(mcontext, R.drawable.icon_checked_normal);
            allCheckBox.setCompoundDrawablesWithIntrinsicBounds(normalDrawable, null, null, null);
            allCheckBox.setTag(isAll);
        }
    }

    /**
     * 组选择框按钮回调
     *
     * @param groupPosition 组元素位置
     * @param isChecked     组元素选择框状态
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        //我们修改了某一个group 修改后调用此方法 更新所有数据
        getShopInfo(groupPosition);


    }

    /**
     * 店铺 数据
     *
     * @param groupPosition 组元素位置
     */
    private void getShopInfo(int groupPosition) {

        // The server decides the new state, so the request carries only the shop and its current
        // selection.
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());

        // The shop is looked up by adapter position, so the adapter must hold the same list as
        // groups.
        ShopCartBean.DataBean.ListBean shopCartBean = (ShopCartBean.DataBean.ListBean) adapter.getGroup(groupPosition);
        // A shop with isShopSelect 0 sends scene "3"; any other value sends "4".
        map.put("scene", shopCartBean.getIsShopSelect() == 0 ? "3" : "4");
        map.put("shopId", "" + shopCartBean.getShopId());

        showLodingDialog();
        HttpUtil.sendHttpPost(this, Api.CANCEL_CHECKED_GOODS, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissDialog();
                ShopCartBean shopCartBean = GsonUtils.jsonToBean(result, ShopCartBean.class);
                initData(shopCartBean);
            }

            @Override
            public void onFail(int code, String msg) {
                dissmissDialog();
                ToastUtils.showShort(msg);
            }
        });
    }


    private boolean isCheckAll() {
        // Returns false at the first shop with isShopSelect 0. An empty cart gives true.
        for (ShopCartBean.DataBean.ListBean group : groups) {
            if (group.getIsShopSelect() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 子选择框按钮回调
     *
     * @param groupPosition 组元素位置
     * @param childPosition 子元素位置
     * @param isChecked     子元素选择框状态
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {

        // The request is built from the adapter's current item rather than from isChecked.
        getGoodsInfo(groupPosition, childPosition);

    }

    /**
     * 商品 数据
     *
     * @param groupPosition 组元素位置
     * @param childPosition 子元素位置
     */
    private void getGoodsInfo(int groupPosition, int childPosition) {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());

        // The item comes from the adapter at these positions, and its current server values fill
        // the request.
        ShopCartBean.DataBean.ListBean.GoodBean goodBean = (ShopCartBean.DataBean.ListBean.GoodBean) adapter.getChild(groupPosition, childPosition);

        map.put("goodsNum", "" + goodBean.getCurrentNum());
        // An unselected item (isSelect 0) sends scene "1"; any other value sends "2". The current
        // quantity is sent along with it.
        map.put("scene", goodBean.getIsSelect() == 0 ? "1" : "2");
        map.put("id", "" + goodBean.getId());
        map.put("shoppingId", "" + goodBean.getShoppingId());

        showLodingDialog();
        HttpUtil.sendHttpPost(this, Api.CANCEL_CHECKED_GOODS, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissDialog();

                ShopCartBean shopCartBean = GsonUtils.jsonToBean(result, ShopCartBean.class);
                initData(shopCartBean);
            }

            @Override
            public void onFail(int code, String msg) {
                dissmissDialog();
                ToastUtils.showShort(msg);
            }
        });
    }


    /**
     * 点击店铺回调
     *
     * @param groupPosition 组元素位置
     */
    @Override
    public void checkStore(int groupPosition) {

        // The tapped shop decides whether to switch tabs in the main screen or open that shop's
        // page.
        ShopCartBean.DataBean.ListBean mListBean = (ShopCartBean.DataBean.ListBean) adapter.getGroup(groupPosition);
        final String shop_id = mListBean.getShopId();
        // For this one shop id, the home screen is told to jump to tab 1 and this screen closes,
        // instead of a shop page being opened.
        if ("627".equals(shop_id)) {
            //切换 然后 finish掉  只是结束了子视图了。父视图MainActivity没有结束
            EventBusManager.getEventBust().post(new HomeJumpTabEvent(1));
            cloes();
        } else {
            Intent intent = new Intent(this, StoreDetailsActivity.class);
            // The shop id is passed as a String extra named "shop_id".
            intent.putExtra("shop_id", shop_id + "");
            start(intent);
        }
    }

    /**
     * 点击商品回调
     *
     * @param groupPosition 组元素位置
     * @param childPosition 子元素位置
     */
    @Override
    public void checkGoods(int groupPosition, int childPosition) {
        ShopCartBean.DataBean.ListBean.GoodBean goodBean = (ShopCartBean.DataBean.ListBean.GoodBean) adapter.getChild(groupPosition, childPosition);
        Intent intent_b = new Intent(mActivity, GoodsDetailActivity.class);
        // The goods id goes under "goods_id" with whatever type getId returns.
        intent_b.putExtra("goods_id", goodBean.getId());
        start(intent_b);
    }

    /**
     * 增加商品数量回调
     *
     * @param groupPosition  组元素位置
     * @param childPosition  子元素位置
     * @param showCountView  用于展示商品数量
     * @param isChecked      子元素选中与否
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {

        // The number shown on screen is not changed here; the server reply rebuilds the list with
        // the new quantity.
        ShopCartBean.DataBean.ListBean.GoodBean goodBean = (ShopCartBean.DataBean.ListBean.GoodBean) adapter.getChild(groupPosition, childPosition);

        //原数量
        int currentNum = goodBean.getCurrentNum();

        //添加之后的数量去服务器里面查询
        getGoodsAdd(currentNum, goodBean.getShoppingId());

    }

    /**
     * 减少商品数量回调
     *
     * @param groupPosition  组元素位置
     * @param childPosition  子元素位置
     * @param showCountView  用于展示商品数量
     * @param isChecked      子元素选中与否
     */
    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShopCartBean.DataBean.ListBean.GoodBean goodBean = (ShopCartBean.DataBean.ListBean.GoodBean) adapter.getChild(groupPosition, childPosition);
        //原数量
        int currentNum = goodBean.getCurrentNum();
        // The request asks for the current quantity minus one. For example, 3 sends goodsNum "2".
        getGoodsReduce(currentNum, goodBean.getShoppingId());

    }

    /**
     * 修改数量回调
     *
     * @param groupPosition 组元素位置
     * @param childPosition 子元素位置
     * @param dialog        弹窗
     * @param num           修改后的数量
     */
    @Override
    public void doUpdate(int groupPosition, int childPosition, AlertDialog dialog, int num) {
        ShopCartBean.DataBean.ListBean.GoodBean goodBean = (ShopCartBean.DataBean.ListBean.GoodBean) adapter.getChild(groupPosition, childPosition);

        final int currentNum = goodBean.getCurrentNum();

        // An unchanged number only closes the dialog and sends no request.
        if (currentNum == num) {
            dialog.dismiss();
        } else {
            showLodingDialog();

            HashMap<String, String> map = new HashMap<>();
            map.put("loginToken", MemberUtils.getToken());
            map.put("goodsNum", "" + num);
            map.put("scene", "1");
            // Unlike getGoodsInfo, only the shoppingId identifies the item here.
            map.put("shoppingId", goodBean.getShoppingId());

            HttpUtil.sendHttpPost(this, Api.CANCEL_CHECKED_GOODS, map, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    //更新一下虚拟购物车数量
                    if (currentNum > num) {
                        // The global count moves by the difference. For example, going from 5 to 2
                        // subtracts 3, and going from 2 to 5 adds 3.
                        Constants.CART_SUM = Constants.CART_SUM - (currentNum - num);
                    } else {
                        Constants.CART_SUM = Constants.CART_SUM + (num - currentNum);
                    }

                    ShopCartBean shopCartBean = GsonUtils.jsonToBean(result, ShopCartBean.class);
                    initData(shopCartBean);
                    dissmissDialog();
                    // The dialog closes only on success. On failure it stays open with the toast
                    // shown.
                    dialog.dismiss();
                }

                @Override
                public void onFail(int code, String msg) {
                    dissmissDialog();
                    ToastUtils.showShort(msg);
                }
            });


        }

    }

    private void getGoodsAdd(int currentNum, String shoppingId) {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        // The new absolute quantity is sent, not a delta. For example, 2 sends "3", and after
        // success CART_SUM grows by 1.
        map.put("goodsNum", String.valueOf(currentNum + 1));
        map.put("scene", "1");
        map.put("shoppingId", shoppingId);
        HttpUtil.sendHttpPost(this, Api.CANCEL_CHECKED_GOODS, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {

                //更新一下虚拟购物车数量
                Constants.CART_SUM = Constants.CART_SUM + 1;
                ShopCartBean shopCartBean = GsonUtils.jsonToBean(result, ShopCartBean.class);
                initData(shopCartBean);

                dissmissDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                dissmissDialog();
                ToastUtils.showShort(msg);
            }
        });

    }

    private void getGoodsReduce(int currentNum, String shoppingId) {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        // As in getGoodsAdd, the absolute quantity is sent. For example, 2 sends "1", and after
        // success CART_SUM drops by 1.
        map.put("goodsNum", String.valueOf(currentNum - 1));
        map.put("scene", "1");
        map.put("shoppingId", shoppingId);
        HttpUtil.sendHttpPost(this, Api.CANCEL_CHECKED_GOODS, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {

                //更新一下虚拟购物车数量
                Constants.CART_SUM = Constants.CART_SUM - 1;

                ShopCartBean shopCartBean = GsonUtils.jsonToBean(result, ShopCartBean.class);
                initData(shopCartBean);

                dissmissDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                dissmissDialog();
                ToastUtils.showShort(msg);
            }
        });

    }

    /**
     * 删除子元素回调
     *
     * @param groupPosition 组元素位置
     * @param childPosition 子元素位置
     */
    @Override
    public void childDelete(int groupPosition, int childPosition) {

    }

    /**
     * ButterKnife binds these three ids here, and init also sets listeners directly on go_pay and
     * del_goods.
     */
    @OnClick({R.id.go_pay, R.id.del_goods, R.id.tv_right})   //用于单个商品的删除 和 去结算
    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.go_pay:
                // Only emptiness of the selected shopping-id list is checked here.
                // WriteOrderActivity receives just a cart type of 0 and a scene type of 3.
                String goods_id = getDeleteID();
                if ("".equals(goods_id)) {
                    ToastUtils.showShort("请选择要支付的商品");
                } else {
                    LogUtils.e("-----------" + goods_id);
                    Intent intent_pay = new Intent(mActivity, WriteOrderActivity.class);
                    intent_pay.putExtra("key_cart_type", 0);
                    intent_pay.putExtra("scene_type", 3);
                    start(intent_pay);
                }
                break;
            case R.id.del_goods:
                // The comma-joined shopping ids of the selected goods are captured before the
                // confirmation dialog and sent if the user confirms.
                final String id = getDeleteID();
                if ("".equals(id)) {
                    ToastUtils.showShort("请选择要删除的商品");
                } else {
                    LogUtils.e("-----------" + id);
                    AlertDialog dialog = new AlertDialog.Builder(mcontext).create();
                    dialog.setMessage("确认要删除该商品吗?");
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doDelete(id);
                        }
                    });

                    // The cancel button only closes the dialog.
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tv_right:
                // This does the same toggle as titleEditor.
                flag = !flag;
                setActionBarEditor();
                setVisiable();
                break;
        }
    }

    private void doDelete(String id) {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        // Scene "5" is sent with a comma-separated list of shopping ids. For example, two selected
        // goods send something like "11,12".
        map.put("scene", "5");
        map.put("shoppingId", id);
        HttpUtil.sendHttpPost(this, Api.CANCEL_CHECKED_GOODS, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // After a delete, the global count is refreshed by starting CartSumService rather
                // than by changing CART_SUM here.
                dissmissDialog();
                //更新一下虚拟购物车数量
                startService(new Intent(context, CartSumService.class));
                ShopCartBean shopCartBean = GsonUtils.jsonToBean(result, ShopCartBean.class);
                initData(shopCartBean);
            }

            @Override
            public void onFail(int code, String msg) {
                dissmissDialog();
                ToastUtils.showShort(msg);
            }
        });
    }


    /**
     * 切换各店铺的编辑状态
     */
    private void setActionBarEditor() {
        // Each group's flag is flipped, not set from the flag field, so groups must already agree
        // with the title text. The adapter is refreshed only if it exists, which needs a load with
        // at least one shop.
        for (int i = 0; i < groups.size(); i++) {
            ShopCartBean.DataBean.ListBean mListBean = groups.get(i);
            if (mListBean.isActionBarEditor()) {
                mListBean.setActionBarEditor(false);
            } else {
                mListBean.setActionBarEditor(true);
            }
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 全选和反选回调
     */
    private void doCheckAll() {
        // The tag must already be an Integer. A tag of 1 asks getAllSelectInfo with true, which
        // sends scene "4"; any other value sends "3".
        boolean isCheckAll = (int) allCheckBox.getTag() == 1;
        getAllSelectInfo(isCheckAll);
    }

    /**
     * 计算选中商品总数
     */
    private void calulate() {
        // Counts goods with isSelect 1 across all shops. Each group's shop id must have a list in
        // childs.
        mtotalCount = 0;
        for (int i = 0; i < groups.size(); i++) {
            ShopCartBean.DataBean.ListBean shopCart = groups.get(i);
            List<ShopCartBean.DataBean.ListBean.GoodBean> childs1 = childs.get(shopCart.getShopId());
            for (int j = 0; j < childs1.size(); j++) {
                ShopCartBean.DataBean.ListBean.GoodBean cart = childs1.get(j);
                if (cart.getIsSelect() == 1) {
                    mtotalCount++;
                }
            }

        }

        goPay.setText("去结算");
        if (mtotalCount == 0) {
            // When nothing is selected, setCartNum checks whether the cart is empty at all.
            setCartNum();
        }

    }


    /**
     * Returns the shopping ids of selected goods joined by commas, or "" when none are selected.
     * For example, with ids 11 and 12 selected, "11,12," is built and the trailing comma is cut
     * off.
     */
    private String getDeleteID() {
        String goods_id = "";
        String shopping_id = "";
        mtotalCount = 0;
        for (int i = 0; i < groups.size(); i++) {
            ShopCartBean.DataBean.ListBean shopCart = groups.get(i);
            List<ShopCartBean.DataBean.ListBean.GoodBean> childs1 = childs.get(shopCart.getShopId());
            for (int j = 0; j < childs1.size(); j++) {
                ShopCartBean.DataBean.ListBean.GoodBean cart = childs1.get(j);
                if (cart.getIsSelect() == 1) {
                    goods_id += cart.getId() + ",";
                    shopping_id += cart.getShoppingId() + ",";
                    mtotalCount++;
                }
            }

        }

        if (mtotalCount == 0) {
            return "";
        } else {
            return shopping_id.substring(0, shopping_id.length() - 1);
        }
    }

    //编辑
    private void setVisiable() {
        // In edit mode, totals and checkout are hidden, delete is shown and the title becomes
        // "完成", which setIsEditor then reads.
        if (flag) {
            orderInfo.setVisibility(View.GONE);
            delGoods.setVisibility(View.VISIBLE);
            actionBarEdit.setText("完成");
        } else {
            orderInfo.setVisibility(View.VISIBLE);
            delGoods.setVisibility(View.GONE);
            actionBarEdit.setText("编辑");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the registration in onCreate, so no UpdateCartEvent reaches a
        // destroyed screen.
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
        adapter = null;
        if (null != childs) {
            childs.clear();
        }
        if (null != groups) {
            groups.clear();
        }
        mtotalCount = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check prevents the same instance from being registered twice.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }

    //统计购物车商品数量，为空时显示空布局
    private void setCartNum() {
        // Besides counting goods, this sets every shop's isShopSelect to follow the select-all
        // tag.
        int cartSum = 0;
        for (int i = 0; i < groups.size(); i++) {
            ShopCartBean.DataBean.ListBean listBean = groups.get(i);
            listBean.setIsShopSelect((int) allCheckBox.getTag() == 1 ? 1 : 0);
            List<ShopCartBean.DataBean.ListBean.GoodBean> childs1 = childs.get(listBean.getShopId());
            for (ShopCartBean.DataBean.ListBean.GoodBean cart : childs1) {
                cartSum++;
            }
        }
        // For example, two shops whose lists are both empty give 0, and the empty layout is shown.
        if (cartSum == 0) {
            clearCart(true); //没有数据的时候把空布局显示出来
        }
    }

    /**
     * 隐藏编辑按钮和购物车布局，把空布局显示出来
     */
    private void clearCart(boolean isGone) {
        // The parameter plays no part. Only a successful initDataList with at least one shop makes
        // these views visible again.
        actionBarEdit.setVisibility(View.GONE);
        llCart.setVisibility(View.GONE);
        empty_shopcart.setVisibility(View.VISIBLE);
    }


    /**
     * 更新 虚拟购物车数量的服务
     */
    private void upDataCart() {
        //更新一下虚拟购物车数量
        Intent service = new Intent(this, CartSumService.class);
        // This starts the same service that doDelete starts to refresh the global cart count.
        startService(service);
    }


}
