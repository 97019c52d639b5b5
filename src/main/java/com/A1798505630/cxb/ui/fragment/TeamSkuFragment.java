/*
 * Shows a panel for choosing a group-buy item's attribute values and quantity, then opens the
 * order-writing screen for the chosen SKU. initData reads the item, scene type and group id from
 * the fragment arguments, fills the header, price, stock and coupon views, and hands the attribute
 * groups to TeamDetailAttrAdapter. The adapter reports each pick through onItemSelectClick, which
 * rebuilds the selection text, posts a SkuSelectEvent and searches skuList for the matching SKU to
 * set goodsId, specId, skuStock and the NumberButton limits. The click handlers read that shared
 * state, so an order opens only after a full selection has matched an in-stock SKU.
 */
package com.A1798505630.cxb.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.A1798505630.cxb.data.entity.TeamDetailEntity;
import com.A1798505630.cxb.data.event.SkuSelectEvent;
import com.A1798505630.cxb.ui.activity.LoginActivity;
import com.A1798505630.cxb.ui.activity.WriteOrderActivity;
import com.A1798505630.cxb.ui.adapter.TeamDetailAttrAdapter;
import com.A1798505630.cxb.ui.widget.NumberButton;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

/**
 * Serves as its own listener for NumberButton warnings, NumberButton minus and plus taps, and
 * attribute picks from the adapter; setListeners registers all three.
 */
public class TeamSkuFragment extends BaseFragment implements NumberButton.OnWarnListener, TeamDetailAttrAdapter.OnItemSelectClickListener, NumberButton.OnButtonListener {
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.number_button)
    NumberButton numberButton;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;

    private int scene;

    private TeamDetailAttrAdapter teamAttrAdapter;
    /**
     * One slot per attribute group, in getAttributes() order, holding the chosen tag name; a null
     * or empty slot means that group has no pick yet. initData sizes it.
     */
    private String[] skuAttr;
    /**
     * Parallel to skuAttr and holds the chosen tag ids; joined with "_" they form the key compared
     * with each SkuDescBean's attrId.
     */
    private String[] skuAttrIds;

    /**
     * True once every attribute group has a pick, or from the start when the item has no
     * attributes; the purchase clicks show a toast and stop while it is false.
     */
    private boolean isSelect = false;
    private ArrayList<TeamDetailEntity.DataBean.AttributesBean> attrList;
    private ArrayList<TeamDetailEntity.DataBean.SkuDescBean> skuList;
    private ArrayList<TeamDetailEntity.DataBean.AttributesBean> attrInfos;
    /**
     * Stock of the matched SKU; it is 0 both when nothing matched and when the match is sold out,
     * and either case stops the purchase clicks.
     */
    private int skuStock = 0;
    /**
     * Stays empty until a SKU matches, and the click handlers treat empty the same as an
     * incomplete selection.
     */
    private String goodsId = "";
    private String specId = "";
    private int goodsStatus;
    private String groupId = "";
    private String activityId = "";
    private TeamDetailEntity.DataBean detailEntity;
    /**
     * A value of 2 shows the single price with an orange confirm button, 1 shows the group price
     * with a red one, and any other value shows separate single-buy and group-buy buttons;
     * initData falls back to 1 when the argument is missing.
     */
    private int sceneType;
    /**
     * Selection text sent in every SkuSelectEvent from onItemSelectClick, onSuby and onAdd; before
     * any pick it is empty, so the plus and minus handlers post an empty string.
     */
    private StringBuffer attrSb = new StringBuffer();
    private StringBuffer attrIdsSb = new StringBuffer();

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_sku;
    }

    @Override
    protected void init() {
        teamAttrAdapter = new TeamDetailAttrAdapter(getActivity());
        // Turning off vertical scrolling makes the list lay out at its full height inside the
        // panel; initRecyclerView swaps in a scrolling manager if that height is too large.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(teamAttrAdapter);
    }

    @Override
    protected void loadData() {
        initData();
    }

    /**
     * Requires arguments holding a serializable "team_item"; without it only a toast appears and
     * the views keep their layout defaults. The arguments replace any values passed earlier
     * through setDetailEntity, setSceneType or setGroupId.
     */
    public void initData() {
        attrInfos = new ArrayList<>();
        detailEntity = (TeamDetailEntity.DataBean) getArguments().getSerializable("team_item");
        sceneType = getArguments().getInt("scene_type", 1);
        groupId = getArguments().getString("group_id");

        if (detailEntity == null) {
            ToastUtils.showShort(R.string.data_error);
        } else {
            // This copy feeds the adapter and supplies the group name that onItemSelectClick shows
            // in its prompt.
            attrInfos.addAll(detailEntity.getAttributes());
            if (sceneType == 2) {
                tvAddCart.setVisibility(View.GONE);
                tvBuy.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_orange);

            } else if (sceneType == 1) {
                tvAddCart.setVisibility(View.GONE);
                tvBuy.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_red);
            } else {
                // For example, a single price of 99 and a group price of 79 make the buttons read
                // the single-buy label with " ¥99" and the group-buy label with " ¥79".
                String cartStr = getString(R.string.str_single_buy) + " ¥" + detailEntity.getSinglePrice();
                tvAddCart.setText(cartStr);
                String buyStr = getString(R.string.str_group_buy) + " ¥" + detailEntity.getGroupPrice();
                tvAddCart.setText(cartStr);
                tvBuy.setText(buyStr);
                tvAddCart.setVisibility(View.VISIBLE);
                tvBuy.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.GONE);
            }
            activityId = String.valueOf(detailEntity.getActivityId());
            skuList = (ArrayList) detailEntity.getSkuDesc();
            attrList = (ArrayList) detailEntity.getAttributes();
            // With no attributes there is nothing to pick, so the item-level goods id, spec id and
            // stock serve as the selection, the list is hidden, and isSelect lets the purchase
            // buttons proceed at once.
            if (attrInfos.size() == 0) {
                isSelect = true;
                goodsId = "" + detailEntity.getGoodsId();
                specId = detailEntity.getSpecId();
                skuStock = detailEntity.getStock();
                activityId = String.valueOf(detailEntity.getActivityId());
                recyclerView.setVisibility(View.GONE);
                tvSelect.setVisibility(View.INVISIBLE);
            } else {
                teamAttrAdapter.replaceData(attrInfos);
                tvSelect.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(detailEntity.getGroupName());
            // The first cover becomes the header image, so getCovers() must hold at least one
            // entry.
            String coverUrl = detailEntity.getCovers().get(0).getImgUrl();
            ImageDisplayUtil.display(getActivity(), coverUrl, ivCover);
            if (2 == sceneType) {
                tvPrice.setText("¥" + detailEntity.getSinglePrice());
            } else {
                tvPrice.setText("¥" + detailEntity.getGroupPrice());
            }

            tvStock.setText("库存：" + String.valueOf(detailEntity.getStock()));
            // The coupon row is hidden when the coupon price is "0" or empty, and shown with the
            // value otherwise.
            if ("0".equals(detailEntity.getCouponPrice()) || StringUtils.isEmpty(detailEntity.getCouponPrice())) {
                llCoupon.setVisibility(View.GONE);
            } else {
                tvCoupon.setText(":" + detailEntity.getCouponPrice());
                llCoupon.setVisibility(View.VISIBLE);
            }

            // Sized to the number of attribute groups so onItemSelectClick can store each pick at
            // its group index.
            skuAttr = new String[detailEntity.getAttributes().size()];
            skuAttrIds = new String[detailEntity.getAttributes().size()];
            tvSelect.setText(getString(R.string.str_please_select));

            int buyMax = detailEntity.getBuyMax();
            int stock = detailEntity.getStock();
            // The quantity starts at 1, capped by the item-level buy maximum and stock until a SKU
            // match replaces those limits.
            numberButton.setBuyMax(buyMax).setInventory(stock).setCurrentNumber(1);

            initRecyclerView();
        }

    }

    // Limits the attribute list to half the screen height and makes it scrollable when taller
    private void initRecyclerView() {
        // Waits for the first layout pass so the list's real height is known, then removes itself
        // so the check runs only once.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = recyclerView.getHeight();
                LogUtils.d("====height======" + height);
                // For example, on a 1920-pixel-high screen the cap is 960; a list measured at 1200
                // is clamped to 960 and given a normal layout manager so it scrolls.
                int maxHeight = ScreenUtils.getScreenHeight() / 2;
                if (height > maxHeight) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight);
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
        teamAttrAdapter.setOnItemSelectClickListener(this);

    }

    @OnClick({2131624395, 2131624878, 2131624933, 2131624232, 2131624299, 2131624300})
    public void onViewClicked(View view) {
        // Taps that come too quickly after the previous one are dropped.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_root:
            case R.id.iv_close:
                closeSku();
                break;
            // Each purchase path checks in the same order: login, then a complete selection, then
            // a matched goods id, then nonzero stock, and the first failure shows a toast.
            case R.id.tv_confirm:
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
                        addGoods2ConfirmOrder(sceneType);
                    }
                }

                break;
            // The two-button layout fixes the scene per button: this one sends 2, as sceneType 2
            // does for the single price, and the buy button sends 1 for the group price.
            case R.id.tv_add_cart:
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
                        addGoods2ConfirmOrder(2);
                    }
                }
                break;
            case R.id.tv_buy:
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
                        addGoods2ConfirmOrder(1);
                    }
                }

                break;
        }
    }

    /**
     * Passes the matched SKU, the chosen quantity and the group and activity ids to the order
     * screen. goodsStatus is only set by a SKU match, so items without attributes send its default
     * 0.
     */
    private void addGoods2ConfirmOrder(int scene) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_cart_type", 1);
        bundle.putString("goods_id", goodsId);
        bundle.putString("spec_id", specId);
        bundle.putInt("goods_status", goodsStatus);
        bundle.putInt("scene_type", scene);
        bundle.putString("group_id", groupId);
        bundle.putInt("goods_num", numberButton.getNumber());
        bundle.putString("activity_id", activityId);
        start(WriteOrderActivity.class, bundle);
    }

    /**
     * Hides the fragment tagged "team_sku" instead of removing it, so the selection and quantity
     * remain when it is shown again. Committing with possible state loss lets this run even after
     * the activity has saved its state.
     */
    private void closeSku() {
        getActivity().getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .hide(getActivity().getSupportFragmentManager().findFragmentByTag("team_sku"))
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
        TeamDetailEntity.DataBean.AttributesBean attrBean = detailEntity.getAttributes().get(index);
        LogUtils.i(this, "name===" + attrBean.getName());
        attrSb = new StringBuffer();
        attrIdsSb = new StringBuffer();
        if (position < 0) {
            skuAttr[index] = "";
            skuAttrIds[index] = "";
            isSelect = false;
        } else {
            TeamDetailEntity.DataBean.AttributesBean.TagBean tagBean = attrBean.getTag().get(position);
            LogUtils.i(this, "tag===" + tagBean.getAttrName());
            skuAttr[index] = tagBean.getAttrName();
            skuAttrIds[index] = String.valueOf(tagBean.getAttrId());
        }

        // Stops at the first group without a pick, shows the prompt with that group's name, and
        // posts an unselected event before the SKU lookup. goodsId and skuStock keep any earlier
        // values, but isSelect being false still stops the purchase clicks.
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

        // Removes the trailing "-" and "_" that the loop appended after the last group.
        attrSb = attrSb.deleteCharAt(attrSb.length() - 1);
        attrIdsSb = attrIdsSb.deleteCharAt(attrIdsSb.length() - 1);
        tvSelect.setText("已选：" + attrSb.toString());
        isSelect = true;
        EventBusManager.getEventBust().post(new SkuSelectEvent(attrSb.toString(), numberButton.getNumber(), isSelect));

        // Clears the previous SKU so that, if no SKU matches, no earlier one can be ordered.
        goodsId = "";
        specId = "";
        skuStock = 0;
        for (int i = 0; i < skuList.size(); i++) {
            TeamDetailEntity.DataBean.SkuDescBean skuDescBean = skuList.get(i);
            // A SKU matches only if its attrId lists the chosen ids in attribute order, joined by
            // "_" (as in "12_34"). If nothing matches, goodsId and specId stay empty and skuStock
            // stays 0, so every buy button is blocked. The loop does not break, so a later match
            // overwrites an earlier one.
            if (attrIdsSb.toString().equals(skuDescBean.getAttrId())) {
                goodsId = "" + skuDescBean.getGoodsId();
                specId = "" + skuDescBean.getSpecId();
                goodsStatus = skuDescBean.getGoodsStatus();
                skuStock = skuDescBean.getStock();
                numberButton.setBuyMax(skuDescBean.getBuyMax())
                        .setInventory(skuStock);


                // Sold out: the quantity drops to 0 and all three buttons turn gray and stop
                // responding to clicks.
                if (skuStock == 0) {
                    numberButton.setCurrentNumber(0);
                    tvConfirm.setClickable(false);
                    tvAddCart.setClickable(false);
                    tvBuy.setClickable(false);
                    tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_gray);
                    tvAddCart.setBackgroundResource(R.drawable.selector_circular_fill_gray);
                    tvBuy.setBackgroundResource(R.drawable.selector_circular_fill_gray);
                } else {
                    // Restores a quantity of 1 when moving from a sold-out SKU, which had set it
                    // to 0, to one in stock.
                    if (numberButton.getNumber() == 0) {
                        numberButton.setCurrentNumber(1);
                    }
                    tvConfirm.setClickable(true);
                    tvAddCart.setClickable(true);
                    tvBuy.setClickable(true);
                    if(sceneType== 2){
                        tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_orange);
                    }else {

                        tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_red);
                    }
                    tvAddCart.setBackgroundResource(R.drawable.selector_circular_fill_orange);
                    tvBuy.setBackgroundResource(R.drawable.selector_circular_fill_red);
                }
                // Prices follow the scene: 2 shows the SKU's single price, 1 its group price, and
                // 0 rewrites both button labels; any other value leaves the prices unchanged.
                if (2 == sceneType) {
                    tvPrice.setText("¥" + skuDescBean.getSinglePrice());
                } else if (1 == sceneType) {
                    tvPrice.setText("¥" + skuDescBean.getGroupPrice());
                } else if (sceneType == 0) {
                    String cartStr = getString(R.string.str_single_buy) + " ¥" + skuDescBean.getSinglePrice();
                    tvAddCart.setText(cartStr);
                    String buyStr = getString(R.string.str_group_buy) + " ¥" + skuDescBean.getGroupPrice();
                    tvAddCart.setText(cartStr);
                    tvBuy.setText(buyStr);
                }
                tvStock.setText("库存：" + String.valueOf(skuStock));
                ImageDisplayUtil.display(getActivity(), skuDescBean.getCoverUrl(), ivCover);
                if ("0".equals(skuDescBean.getCouponPrice()) || StringUtils.isEmpty(skuDescBean.getCouponPrice())) {
                    llCoupon.setVisibility(View.GONE);
                } else {
                    tvCoupon.setText(":" + skuDescBean.getCouponPrice());
                    llCoupon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Stores the item only; setSceneType reads its prices, and initData replaces it from the
     * arguments.
     */
    public void setDetailEntity(TeamDetailEntity.DataBean detailEntity) {
        this.detailEntity = detailEntity;

    }

    /**
     * Lets the host change mode after creation. The views change only once they are bound, checked
     * through tvAddCart. The price comes from the item-level detailEntity, which must already be
     * set, so it replaces any SKU price shown after a match.
     */
    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
        if (tvAddCart != null) {
            if (sceneType == 2) {
                tvAddCart.setVisibility(View.GONE);
                tvBuy.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_orange);

            } else if (sceneType == 1) {
                tvAddCart.setVisibility(View.GONE);
                tvBuy.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_red);
            } else {
                String cartStr = getString(R.string.str_single_buy) + " ¥" + detailEntity.getSinglePrice();
                tvAddCart.setText(cartStr);
                String buyStr = getString(R.string.str_group_buy) + " ¥" + detailEntity.getGroupPrice();
                tvAddCart.setText(cartStr);
                tvBuy.setText(buyStr);
                tvAddCart.setVisibility(View.VISIBLE);
                tvBuy.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.GONE);
            }

            if (2 == sceneType) {
                tvPrice.setText("¥" + detailEntity.getSinglePrice());
            } else {
                tvPrice.setText("¥" + detailEntity.getGroupPrice());
            }


        }

    }

    /**
     * Used in the order bundle; initData resets it from the arguments, so only calls made after
     * loading take effect.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Used in the order bundle; initData and a SKU-free load both set it from the item, replacing
     * any value set earlier.
     */
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public void onSuby() {
        numberButton.setSubCountText();
        EventBusManager.getEventBust().post(new SkuSelectEvent(attrSb.toString(), numberButton.getNumber(), isSelect));

    }

    @Override
    public void onAdd() {
        // Runs on a plus tap: asks NumberButton to step up, then posts the same event with the new
        // count.
        numberButton.setAddCountText();
        EventBusManager.getEventBust().post(new SkuSelectEvent(attrSb.toString(), numberButton.getNumber(), isSelect));
    }
}
