/*
 * Shows a SKU picker for goods priced in gift coupons: it reads a goods detail from the arguments,
 * fills in the cover, price, stock and attribute list, and lets the user pick one tag per
 * attribute group. Each pick rebuilds the chosen names and ids and posts a SkuSelectEvent. Once
 * every group has a tag, it matches the underscore-joined ids against the SKU list to set goodsId,
 * specId and the stock. The confirm click checks login, the selection, the SKU match and the stock
 * before it opens the order-writing screen, while the close views hide the fragment tagged
 * "barter_sku". loadData relies on init having created attrInfos and the adapter.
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
import com.A1798505630.cxb.data.entity.GoodsDetailEntity;
import com.A1798505630.cxb.data.event.SkuSelectEvent;
import com.A1798505630.cxb.ui.activity.LoginActivity;
import com.A1798505630.cxb.ui.activity.WriteOrderActivity;
import com.A1798505630.cxb.ui.adapter.GoodsDetailAttrAdapter;
import com.A1798505630.cxb.ui.widget.NumberButton;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

public class BarterGoodsSkuFragment extends BaseFragment implements NumberButton.OnWarnListener, GoodsDetailAttrAdapter.OnItemSelectClickListener, NumberButton.OnButtonListener {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.number_button)
    NumberButton numberButton;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;

    /**
     * Goods detail taken from the "goods_item" argument; when it is null, loadData shows an error
     * and no other state is filled.
     */
    private GoodsDetailEntity.DataBean detailEntity;
    private ArrayList<GoodsDetailEntity.DataBean.AttributesBean> attrList;
    private GoodsDetailAttrAdapter goodsAttrAdapter;
    /**
     * Copy of the attribute groups, used to name the first unselected group in the "please select"
     * prompt.
     */
    private ArrayList<GoodsDetailEntity.DataBean.AttributesBean> attrInfos;
    private int goodsStatus;
    /**
     * One slot per attribute group, indexed by the adapter's parentPosition; null or empty means
     * that group has no tag yet.
     */
    private String[] skuAttr; //用于记录sku属性
    private String[] skuAttrIds; //用于记录sku属性

    private ArrayList<GoodsDetailEntity.DataBean.SkuDescBean> skuList;
    /**
     * True only when the goods has no attributes or every group has a tag; confirm refuses to
     * continue while it is false.
     */
    private boolean isSelect = false;
    /**
     * Stock of the matched SKU, or of the goods itself when it has no attributes; 0 blocks
     * confirm.
     */
    private int skuStock = 0;
    private String goodsId = "";
    private int sceneType = 4;
    private String specId = "";
    /**
     * Selection text such as "Red-XL" or a prompt; onSuby and onAdd resend it with the new
     * quantity.
     */
    private StringBuffer attrSb = new StringBuffer();
    private StringBuffer attrIdsSb = new StringBuffer();
    /**
     * Read from the "scene_type" argument with a default of 3; only the values 1 and 2 change the
     * confirm background.
     */
    private int addORbuy = 3;
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_sku;
    }

    @Override
    protected void init() {
        attrInfos = new ArrayList<>();
        goodsAttrAdapter = new GoodsDetailAttrAdapter(getActivity());
        // Refuses vertical scrolling so the list lays out at its full height; initRecyclerView
        // swaps in a scrolling manager when that height is too large.
        LinearLayoutManager gridLayoutManager2 = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager2);
        recyclerView.setAdapter(goodsAttrAdapter);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_orange);
        tvConfirm.setText(R.string.str_at_once_buy);

    }

    @Override
    protected void loadData() {
        // Assumes the arguments were set; the detail may still be null, which is handled below.
        detailEntity = (GoodsDetailEntity.DataBean) getArguments().getSerializable("goods_item");
        addORbuy = getArguments().getInt("scene_type", 3);
        if (detailEntity == null) {
            ToastUtils.showShort(R.string.data_error);
        } else {
            attrInfos.addAll(detailEntity.getAttributes());
            goodsStatus = detailEntity.getGoodsStatus();
            skuList = (ArrayList<GoodsDetailEntity.DataBean.SkuDescBean>) detailEntity.getSkuDesc();
            attrList = (ArrayList<GoodsDetailEntity.DataBean.AttributesBean>) detailEntity.getAttributes();
            // Goods without attributes count as already selected and take goodsId, specId and
            // stock straight from the detail, so the attribute list is hidden.
            if (attrInfos.size() == 0) {
                isSelect = true;
                goodsId = detailEntity.getGoodsId();
                specId = detailEntity.getSpecId();
                skuStock = detailEntity.getStock();
                recyclerView.setVisibility(View.GONE);
                tvSelect.setVisibility(View.INVISIBLE);
            } else {
                goodsAttrAdapter.replaceData(attrInfos);
                tvSelect.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(detailEntity.getGoodsName());
            tvPrice.setTextColor(getResources().getColor(R.color.orange));
            // Expects at least one cover image and shows the first.
            String coverUrl = detailEntity.getCovers().get(0).getImgUrl();
            ImageDisplayUtil.display(getActivity(), coverUrl, ivCover);
            tvPrice.setText("礼品券:"+detailEntity.getPrice());
            llCoupon.setVisibility(View.GONE);
            tvStock.setText("库存："+String.valueOf(detailEntity.getStock()));
            // Both arrays start full of nulls, which StringUtils.isEmpty treats as unselected.
            skuAttr = new String[detailEntity.getAttributes().size()];
            skuAttrIds = new String[detailEntity.getAttributes().size()];
            tvSelect.setText(getString(R.string.str_please_select));
            final int buyMax = detailEntity.getBuyMax();
            final int stock =detailEntity.getStock();
            // Until a SKU is matched, the quantity starts at 1 and is bounded by the goods-level
            // buy limit and stock.
            numberButton.setBuyMax(buyMax).setInventory(stock).setCurrentNumber(1);
            if (addORbuy == 2) {
                tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_red);

            } else if (addORbuy == 1){
                tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_orange);

            }
            initRecyclerView();
        }
    }

    private void initRecyclerView() {
        // The height is only known after layout, so the listener waits for the first pass and
        // removes itself so the check runs once.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = recyclerView.getHeight();
                LogUtils.d("====height======"+height);
                int h_info = ScreenUtils.getScreenHeight()/2;
                // Example: on a 1920 px screen the cap is 960, so a list measuring 1200 is fixed
                // at 960 and made scrollable, while one at 800 is left as it is.
                if (height > h_info) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h_info);
                    recyclerView.setLayoutParams(layoutParams);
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
        goodsAttrAdapter.setOnItemSelectClickListener(this);
    }

    @OnClick({2131624395, 2131624878, 2131624933, 2131624232})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped before any check runs.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Login is checked first, so a logged-out user goes to login whatever the
                // selection.
                if (!MemberUtils.isLogin()) {
                    start(LoginActivity.class);
                    return;
                }
                if (!isSelect) {
                    ToastUtils.showShort(R.string.str_please_select_attr);
                    return;
                }
                // goodsId is empty when attributes exist and the current full selection matches
                // no SKU.
                if (TextUtils.isEmpty(goodsId)){
                    ToastUtils.showShort(R.string.str_please_select_attr);
                    return;
                }
                // Covers goods without attributes as well as a matched SKU whose stock is 0.
                if (skuStock == 0){
                    ToastUtils.showShort(R.string.str_stock_not);
                    return;
                }
                addGoods2ConfirmOrder();
                break;
            // Both the close icon and the root area dismiss the picker.
            case R.id.iv_close:
            case R.id.ll_root:
                 closeSku();
                break;
        }
    }

    /**
     * 添加至下单页面
     */
    private void addGoods2ConfirmOrder() {
        Bundle args = new Bundle();
        // The scene type sent on is always 4, whatever addORbuy holds; the quantity comes from the
        // number button.
        args.putInt("key_cart_type",1);
        args.putString("goods_id",goodsId);
        args.putString("spec_id",specId);
        args.putInt("goods_status",goodsStatus);
        args.putInt("scene_type",4);
        args.putInt("goods_num",numberButton.getNumber());
        start(WriteOrderActivity.class,args);
    }
    //关闭sku dialog
    private void closeSku(){
        // Hides rather than removes, so the fragment and its current selection remain for the next
        // time it is shown; a fragment tagged "barter_sku" must exist.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .hide(getActivity().getSupportFragmentManager().findFragmentByTag("barter_sku"))
                .commitAllowingStateLoss();
    }
    @Override
    public void onWarningForInventory(int inventory) {
        ToastUtils.showShort(R.string.str_stock_not);
    }

    @Override
    public void onWarningForBuyMax(int buyMax) {
        ToastUtils.showShort(R.string.str_buy_max_more);
    }


    @Override
    public void onItemSelectClick(int parentPosition, int childPosition) {
        // parentPosition picks the attribute group; a negative childPosition means the tag in that
        // group was deselected.
        GoodsDetailEntity.DataBean.AttributesBean attrBean = detailEntity.getAttributes().get(parentPosition);
        LogUtils.i(this, "name===" + attrBean.getName());
        // Rebuilt on every call from the slot arrays, so both texts always match the current
        // slots.
        attrSb = new StringBuffer();
        attrIdsSb = new StringBuffer();
        if (childPosition < 0) {
            skuAttr[parentPosition] = "";
            skuAttrIds[parentPosition] = "";
            isSelect = false;
        } else {
            GoodsDetailEntity.DataBean.AttributesBean.TagBean tagBean = attrBean.getTag().get(childPosition);
            LogUtils.i(this, "tag===" + tagBean.getAttrName());
            skuAttr[parentPosition] = tagBean.getAttrName();
            skuAttrIds[parentPosition] = String.valueOf(tagBean.getAttrId());
        }
        // Walks the groups in order. Example: tags "Red"/12 and "XL"/34 give "Red-XL-" and
        // "12_34_"; the trailing separators are removed after the loop.
        for (int i = 0; i < skuAttr.length; i++) {
            if (!StringUtils.isEmpty(skuAttr[i])) {
                attrSb.append(skuAttr[i]);
                attrIdsSb.append(skuAttrIds[i]);
                attrSb.append("-");
                attrIdsSb.append("_");
            } else {
                attrSb = new StringBuffer();
                //当因选择项有一项为空是 直接跳出循环
                attrSb.append(getString(R.string.str_please_select));
                attrSb.append(" ");
                attrSb.append(attrInfos.get(i).getName());
                tvSelect.setText(attrSb.toString());
                isSelect = false;
                EventBusManager.getEventBust().post(new SkuSelectEvent(attrSb.toString(), numberButton.getNumber(),isSelect));
                return;
            }
        }

        // Every group appended a separator, so the last character is always a separator here.
        attrSb = attrSb.deleteCharAt(attrSb.length() - 1);
        attrIdsSb = attrIdsSb.deleteCharAt(attrIdsSb.length() - 1);
        tvSelect.setText("已选："+attrSb.toString());
        isSelect = true;
        EventBusManager.getEventBust().post(new SkuSelectEvent(attrSb.toString(), numberButton.getNumber(),isSelect));
        //2 规格选择完成 查找对应sku
        goodsId = "";
        specId = "";
        skuStock = 0;
        // Exact string match with the SKU's attrId, so group order and the "_" separator must
        // follow the SKU data; the loop does not stop early, so a later match overrides an earlier
        // one.
        for (int i = 0; i < skuList.size(); i++) {
            if (attrIdsSb.toString().equals(skuList.get(i).getAttrId())) {
                goodsId = String.valueOf(skuList.get(i).getGoodsId());
                specId = String.valueOf(skuList.get(i).getSpecId());
                skuStock = skuList.get(i).getStock();
                numberButton.setBuyMax(skuList.get(i).getBuyMax()).setInventory(skuStock);
                // A sold-out SKU sets the quantity to 0 and disables and greys the confirm button.
                if (skuStock == 0) {
                    numberButton.setCurrentNumber(0);
                    tvConfirm.setClickable(false);
                    tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_gray);
                } else {
                    // Switching from a sold-out SKU back to one in stock restores the quantity to
                    // 1.
                    if (numberButton.getNumber() == 0) {
                        numberButton.setCurrentNumber(1);
                    }
                    tvConfirm.setClickable(true);
                    tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_orange);
                }
                tvStock.setText("库存："+String.valueOf(skuStock));
                tvPrice.setText("礼品券:"+skuList.get(i).getPrice());

                ImageDisplayUtil.display(getActivity(), skuList.get(i).getCoverUrl(), ivCover);
                llCoupon.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onSuby() {
        // Updates the count first so the event carries the new number along with the current
        // selection text.
        numberButton.setSubCountText();
        EventBusManager.getEventBust().post(new SkuSelectEvent(attrSb.toString(), numberButton.getNumber(),isSelect));
    }

    @Override
    public void onAdd() {
        // Same as onSuby: updates the count, then posts the current selection with the new number.
        numberButton.setAddCountText();
        EventBusManager.getEventBust().post(new SkuSelectEvent(attrSb.toString(), numberButton.getNumber(),isSelect));
    }

}
