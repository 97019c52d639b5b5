/*
 * Shows the purchase-spec picker for a flash-sale item and turns the user's choices into an order.
 * The item comes from the "goods_item" argument. initData fills the header and hands the attribute
 * rows to the adapter. init must run first, because it creates that adapter. Each tag tap calls
 * onItemSelectClick, which stores the choice for its row and rebuilds the display text and the id
 * key. It then posts a SkuSelectEvent and looks up the matching SKU to refresh price, cover,
 * coupon and buy limit. The confirm button checks login, selection, goodsId and stock before
 * opening WriteOrderActivity.
 */
package com.A1798505630.cxb.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.data.entity.RushGoodsDetailEntity;
import com.A1798505630.cxb.data.event.SkuSelectEvent;
import com.A1798505630.cxb.ui.activity.LoginActivity;
import com.A1798505630.cxb.ui.activity.WriteOrderActivity;
import com.A1798505630.cxb.ui.adapter.RushGoodsDetailAttrAdapter;
import com.A1798505630.cxb.ui.widget.NumberButton;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

/**
 * <p>
 * 限时抢购规格选择弹窗
 *
 */
public class RushGoodsSkuFragment extends BaseFragment implements NumberButton.OnWarnListener, RushGoodsDetailAttrAdapter.OnItemSelectClickListener, NumberButton.OnButtonListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.number_button)
    NumberButton numberButton;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    /**
     * Becomes true once every attribute row has a tag, or at once when the item has no attributes.
     * Confirm refuses to proceed while it is false.
     */
    private boolean isSelect = false;
    /**
     * Set to the item's total stock only when it has no attributes, and left at 0 otherwise.
     * onItemSelectClick reads it without changing it.
     */
    private int skuStock = 0;
    /**
     * Stays empty until a SKU is matched or the item has no attributes. The confirm check blocks
     * on an empty value.
     */
    private String goodsId = "";
    private String specId = "";
    /**
     * Holds the last built selection text, such as "Red-XL". onSuby and onAdd resend it with the
     * new quantity.
     */
    private StringBuffer attrSb = new StringBuffer();
    private StringBuffer attrIdsSb = new StringBuffer();
    /**
     * Holds one slot per attribute row, indexed by row, and is sized in initData. An empty slot
     * means that row has no tag chosen.
     */
    private String[] skuAttr, skuAttrIds;//规格属性
    private RushGoodsDetailAttrAdapter rushAttrAdapter;//规格
    private int goodsStatus;
    private RushGoodsDetailEntity.DataBean detailEntity;
    private ArrayList<RushGoodsDetailEntity.DataBean.SkuDescBean> skuList;//规格信息
    private ArrayList<RushGoodsDetailEntity.DataBean.AttributesBean> attrList, attrInfos;//规格名称


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_sku;
    }

    @Override
    protected void init() {
        rushAttrAdapter = new RushGoodsDetailAttrAdapter(getActivity());
        // Turns off vertical scrolling, so the list first lays out at its full height inside the
        // panel. initRecyclerView then measures that height.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(rushAttrAdapter);

        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_red);
        tvConfirm.setText(R.string.str_at_once_buy);
    }

    @Override
    protected void loadData() {
        initData();
    }

    public void initData() {
        attrInfos = new ArrayList<>();
        // Reads the item from the fragment arguments. If it is missing, the method only shows an
        // error toast and leaves the views empty.
        detailEntity = (RushGoodsDetailEntity.DataBean) getArguments().getSerializable("goods_item");

        if (detailEntity == null) {
            ToastUtils.showShort(R.string.data_error);

        } else {
            attrInfos.addAll(detailEntity.getAttributes());
            skuList = (ArrayList) detailEntity.getSkuDesc();
            attrList = (ArrayList) detailEntity.getAttributes();

            // With no attributes there is nothing to choose. The item's own goodsId, specId and
            // total stock are used directly, and the attribute list is hidden.
            if (attrInfos.size() == 0) {
                isSelect = true;
                goodsId = String.valueOf(detailEntity.getGoodsId());
                specId = detailEntity.getSpecId();
                skuStock = detailEntity.getAllStock();
                recyclerView.setVisibility(View.GONE);
                tvSelect.setVisibility(View.INVISIBLE);
            } else {
                rushAttrAdapter.replaceData(attrInfos);
                tvSelect.setVisibility(View.VISIBLE);
            }

            tvTitle.setText(detailEntity.getTitle());
            // The cover is the first banner, so the item needs at least one banner.
            String coverUrl = detailEntity.getBanners().get(0).getImgUrl();
            ImageDisplayUtil.display(getActivity(), coverUrl, ivCover, R.drawable.img_bg_default);
            tvPrice.setText("¥" + detailEntity.getPrice());
            tvStock.setText("库存：" + String.valueOf(detailEntity.getAllStock()));

            llCoupon.setVisibility(View.GONE);
            skuAttr = new String[detailEntity.getAttributes().size()];
            skuAttrIds = new String[detailEntity.getAttributes().size()];
            tvSelect.setText(getString(R.string.str_please_select));

            int buyMax = detailEntity.getBuyMax();
            // Starts the count at 1. The inventory limit is skuStock, which is still 0 here for
            // items that have attributes.
            numberButton.setBuyMax(buyMax).setInventory(skuStock).setCurrentNumber(1);
            initRecyclerView();
        }
    }

    private void initRecyclerView() {
        // Runs once after the first layout, then unregisters itself. If the list is taller than
        // half the screen (for example over 960 px on a 1920 px screen), its height is fixed at
        // that half. A normal scrolling LayoutManager replaces the non-scrolling one so the rest
        // stays reachable.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = recyclerView.getHeight();
                LogUtils.d("====height======" + height);
                int baseHeight = ScreenUtils.getScreenHeight() / 2;
                if (height > baseHeight) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, baseHeight);
                    recyclerView.setLayoutParams(params);
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(manager);
                }
            }
        });
    }

    @Override
    protected void setListeners() {
        numberButton.setOnWarnListener(this);
        numberButton.setButtonListener(this);
        rushAttrAdapter.setOnItemSelectClickListener(this);
    }


    @OnClick({2131624395, 2131624878, 2131624933, 2131624232, 2131624299, 2131624300})
    public void onViewClicked(View view) {
        // Drops taps that come too soon after the previous one, so a double tap cannot start two
        // screens.
        if (!WidgetHelp.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.ll_root:
                case R.id.iv_close:
                    closeSku();
                    break;
                case R.id.tv_confirm:
                    // The checks run in order: login first, then a complete selection, then a
                    // matched goodsId, then non-zero stock. The first that fails shows its toast
                    // and stops.
                    if (!MemberUtils.isLogin()) {
                        start(LoginActivity.class);
                    } else {
                        if (!isSelect) {
                            ToastUtils.showShort(R.string.str_please_select_attr);
                        } else if (TextUtils.isEmpty(goodsId)) {
                            ToastUtils.showShort(R.string.str_please_select_attr);
                        } else if (skuStock == 0) {
                            ToastUtils.showShort(R.string.str_stock_not);
                        } else {
                            addGoods2ConfirmOrder();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 直接购买，跳转填写订单
     */
    private void addGoods2ConfirmOrder() {
        // Passes the activity id and goods id from detailEntity, plus the current quantity from
        // the number button, to the order form.
        Bundle bundle = new Bundle();
        bundle.putInt("key_cart_type", 6);
        bundle.putString("activity_id", String.valueOf(detailEntity.getActivityId()));
        bundle.putString("goods_id", String.valueOf(detailEntity.getGoodsId()));
        bundle.putInt("scene_type", 6);
        bundle.putInt("goods_num", numberButton.getNumber());
        start(WriteOrderActivity.class, bundle);
    }


    private void closeSku() {
        // Hides the fragment tagged "rush_sku" instead of removing it, so the selection survives
        // until it is shown again. commitAllowingStateLoss lets the call go through even after the
        // activity has saved its state.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .hide(getActivity().getSupportFragmentManager().findFragmentByTag("rush_sku"))
                .commitAllowingStateLoss();
    }


    @Override
    public void onWarningForInventory(int inventory) {
        ToastUtils.showShort(R.string.str_stock_not);
    }

    @Override
    public void onWarningForBuyMax(int max) {
        ToastUtils.showShort(R.string.str_buy_max_more);
    }


    @Override
    public void onItemSelectClick(int index, int position) {
        // index is the attribute row and position is the tag within that row. A negative position
        // means the row was deselected.
        RushGoodsDetailEntity.DataBean.AttributesBean attrBean = detailEntity.getAttributes().get(index);
        LogUtils.i(this, "name===" + attrBean.getName());
        // Both builders start fresh on every tap, so the text and key are rebuilt from all the
        // slots, not appended to earlier output.
        attrSb = new StringBuffer();
        attrIdsSb = new StringBuffer();
        if (position < 0) {
            skuAttr[index] = "";
            skuAttrIds[index] = "";
            isSelect = false;
        } else {
            RushGoodsDetailEntity.DataBean.AttributesBean.TagBean tagBean = attrBean.getTag().get(position);
            LogUtils.i(this, "tag===" + tagBean.getAttrName());
            skuAttr[index] = tagBean.getAttrName();
            skuAttrIds[index] = String.valueOf(tagBean.getAttrId());
        }

        // Joins names with "-" and ids with "_". If any slot is empty, the method shows "please
        // select" plus that row's name, posts an unselected event and returns before the SKU
        // lookup. goodsId keeps whatever value it had before.
        for (int i = 0; i < skuAttr.length; i++) {
            if (!StringUtils.isEmpty(skuAttr[i])) {
                attrSb.append(skuAttr[i]);
                attrIdsSb.append(skuAttrIds[i]);
                attrSb.append("-");
                attrIdsSb.append("_");
            } else {
                attrSb = new StringBuffer();
                attrSb.append(getString(R.string.str_please_select));
                attrSb.append(" ");
                attrSb.append(attrInfos.get(i).getName());
                tvSelect.setText(attrSb.toString());
                isSelect = false;
                EventBusManager.getEventBust().post(new SkuSelectEvent(attrSb.toString(), numberButton.getNumber(), isSelect));
                return;
            }
        }
        // Removes the trailing separators. Tags Red (id 12) and XL (id 34) give "Red-XL" and the
        // key "12_34". This point is reached only when every row appended an entry.
        attrSb = attrSb.deleteCharAt(attrSb.length() - 1);
        attrIdsSb = attrIdsSb.deleteCharAt(attrIdsSb.length() - 1);
        tvSelect.setText("已选：" + attrSb.toString());
        isSelect = true;
        EventBusManager.getEventBust().post(new SkuSelectEvent(attrSb.toString(), numberButton.getNumber(), isSelect));

        // Matches the id key against each SKU's attrId string. The loop has no break, so if
        // several SKUs match, the last one decides the shown values.
        for (int i = 0; i < skuList.size(); i++) {
            RushGoodsDetailEntity.DataBean.SkuDescBean skuDescBean = skuList.get(i);
            if (attrIdsSb.toString().equals(skuDescBean.getAttrId())) {
                goodsId = "" + skuDescBean.getGoodsId();
                specId = "" + skuDescBean.getSpecId();
                goodsStatus = skuDescBean.getGoodsStatus();

                numberButton.setBuyMax(skuDescBean.getBuyMax()).setInventory(skuStock);
                // With zero stock, the count drops to 0 and confirm is greyed out and made
                // unclickable. Otherwise a count of 0 is raised back to 1 and confirm is
                // re-enabled.
                if (skuStock == 0) {
                    numberButton.setCurrentNumber(0);
                    tvConfirm.setClickable(false);
                    tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_gray);
                } else {
                    if (numberButton.getNumber() == 0) {
                        numberButton.setCurrentNumber(1);
                    }
                    tvConfirm.setClickable(true);
                    tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_red);
                }

                tvPrice.setText("¥" + skuDescBean.getPrice());
                tvStock.setText("库存：" + String.valueOf(skuStock));
                ImageDisplayUtil.display(getActivity(), skuDescBean.getCoverUrl(), ivCover, R.drawable.img_bg_default);
                // Shows the coupon row only when the matched SKU has a non-empty coupon price.
                if (StringUtils.isEmpty(skuDescBean.getCouponPrice())) {
                    llCoupon.setVisibility(View.GONE);
                } else {
                    tvCoupon.setText(":" + skuDescBean.getCouponPrice());
                    llCoupon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onSuby() {
        // Updates the count first, so the event that follows carries the new quantity together
        // with the current selection text and flag.
        numberButton.setSubCountText();
        EventBusManager.getEventBust().post(new SkuSelectEvent(attrSb.toString(), numberButton.getNumber(), isSelect));
    }

    @Override
    public void onAdd() {
        numberButton.setAddCountText();
        EventBusManager.getEventBust().post(new SkuSelectEvent(attrSb.toString(), numberButton.getNumber(), isSelect));
    }
}
