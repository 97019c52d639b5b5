/*
 * Runs the product specification panel, where the user picks one tag per attribute and a quantity,
 * then adds the item to the cart or moves on to the order screen. loadData reads the goods entity
 * and mode from the arguments and fills the header, the attribute list and the quantity limits.
 * The adapter then reports each tag choice to onItemSelectClick. That method rebuilds the label
 * and id string from the skuAttr and skuAttrIds arrays, posts a SkuSelectEvent, and once every
 * slot is filled, looks up goodsId, specId and stock in skuList. The click handler checks login,
 * selection, goodsId and stock before addGoods2Cart either posts to the cart API or starts
 * WriteOrderActivity.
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
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.data.entity.GoodsDetailEntity;
import com.A1798505630.cxb.data.event.AddCartEvent;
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
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 商品详情 选择sku规格的弹层
 */
public class GoodsSkuFragment extends BaseFragment implements NumberButton.OnWarnListener, GoodsDetailAttrAdapter
        .OnItemSelectClickListener, NumberButton.OnButtonListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_cover)
    ImageView ivCover;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.number_button)
    NumberButton numberButton;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;

    private GoodsDetailAttrAdapter goodsAttrAdapter;
    private GoodsDetailEntity.DataBean detailEntity;
    /**
     * Copy of the entity's attributes filled in loadData; position i here is the same attribute as
     * slot i of skuAttr and skuAttrIds, and its name is used in the "please select" label.
     */
    private ArrayList<GoodsDetailEntity.DataBean.AttributesBean> attrInfos;
    /**
     * The entity's sku list that a completed id string is matched against; it is only assigned
     * when loadData found an entity.
     */
    private ArrayList<GoodsDetailEntity.DataBean.SkuDescBean> skuList;
    private ArrayList<GoodsDetailEntity.DataBean.AttributesBean> attrList;
    /**
     * One slot per attribute holding the chosen tag name; slots start null and are set to "" on
     * deselect, and StringUtils.isEmpty treats both as not chosen.
     */
    private String[] skuAttr;
    /**
     * Parallel to skuAttr, holding each chosen tag's attrId as a string so the ids can be joined
     * with "_" for sku matching.
     */
    private String[] skuAttrIds;
    private boolean isSelect = false;//是否完成了所有属性的选择
    /**
     * Stock of the resolved sku, or of the goods itself when it has no attributes; every action
     * button refuses to proceed while it is 0.
     */
    private int skuStock = 0;//当前sku库存
    /**
     * Empty until a sku is resolved, and reset to empty before each match, so an unmatched
     * combination keeps the buttons asking for a selection.
     */
    private String goodsId = "";
    /**
     * Always 4 here; it is only forwarded to the order screen under "scene_type".
     */
    private int sceneType = 4;
    private String specId = "";
    /**
     * Holds the last built selection label; onSuby and onAdd resend it with the new quantity, so
     * it must stay in step with the latest selection.
     */
    private StringBuffer attrSb = new StringBuffer();
    private StringBuffer attrIdsSb = new StringBuffer();
    private int goodsStatus;
    /**
     * Button mode: 3 shows Add and Buy, 1 and 2 show only Confirm (orange or red). Confirm adds to
     * the cart in mode 1 and goes to the order screen in any other mode.
     */
    private int addORbuy = 3;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_sku;
    }

    /**
     * Safe to call before the views are bound: it then only stores the mode, and loadData applies
     * it by calling this again. Values other than 1 to 3 leave the visibility unchanged.
     */
    public void setAddORbuy(int addORbuy) {
        this.addORbuy = addORbuy;
        if (tvConfirm != null) {
            //1、2：隐藏Add和Buy按钮，显示Confirm按钮
            //3：显示Add和Buy按钮，隐藏Confirm按钮
            if (addORbuy == 2) {
                tvAddCart.setVisibility(View.GONE);
                tvBuy.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_red);
            } else if (addORbuy == 1) {
                tvAddCart.setVisibility(View.GONE);
                tvBuy.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_orange);
            } else if (addORbuy == 3) {
                tvAddCart.setVisibility(View.VISIBLE);
                tvBuy.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void init() {
        // loadData adds into this list, so it has to exist before that runs.
        attrInfos = new ArrayList<>();
        goodsAttrAdapter = new GoodsDetailAttrAdapter(getActivity());
        // Vertical scrolling is disabled so the list lays out at its full content height inside
        // the panel; initRecyclerView swaps in a scrolling manager only when that height is too
        // tall.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(goodsAttrAdapter);
    }

    @Override
    protected void loadData() {
        // The entity comes in under "goods_item" and the mode under "scene_type". If the mode is
        // absent it defaults to 3, showing the Add and Buy buttons.
        detailEntity = (GoodsDetailEntity.DataBean) getArguments().getSerializable("goods_item");
        addORbuy = getArguments().getInt("scene_type", 3);
        if (detailEntity == null) {
            ToastUtils.showShort(R.string.data_error);
        } else {
            attrInfos.addAll(detailEntity.getAttributes());
            setAddORbuy(addORbuy);
            goodsStatus = detailEntity.getGoodsStatus();
            skuList = (ArrayList<GoodsDetailEntity.DataBean.SkuDescBean>) detailEntity.getSkuDesc();
            attrList = (ArrayList<GoodsDetailEntity.DataBean.AttributesBean>) detailEntity.getAttributes();
            // With no attributes the selection counts as complete at once, and the goods' own id,
            // spec and stock are used directly.
            if (attrInfos.size() == 0) {
                isSelect = true;
                //没有可选属性时直接使用商品本身的数据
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
            // Takes the first cover image, so the entity is expected to carry at least one cover.
            String coverUrl = detailEntity.getCovers().get(0).getImgUrl();
            ImageDisplayUtil.display(getActivity(), coverUrl, ivCover);

            tvPrice.setText("¥" + detailEntity.getPrice());
            // The coupon row is hidden for "0" or an empty value; otherwise the amount is shown
            // after a ":" prefix.
            if ("0".equals(detailEntity.getCouponPrice()) || StringUtils.isEmpty(detailEntity.getCouponPrice())) {
                llCoupon.setVisibility(View.GONE);
            } else {
                tvCoupon.setText(":" + detailEntity.getCouponPrice());
                llCoupon.setVisibility(View.VISIBLE);
            }
            tvStock.setText("库存：" + detailEntity.getStock());
            // Both arrays are sized to the attribute count, with every slot null until a tag is
            // picked.
            skuAttr = new String[detailEntity.getAttributes().size()];
            skuAttrIds = new String[detailEntity.getAttributes().size()];
            tvSelect.setText(getString(R.string.str_please_select));

            //init number
            int buyMax = detailEntity.getBuyMax();
            int stock = detailEntity.getStock();
            // Quantity starts at 1, with the entity's buy limit and stock as the bounds that
            // trigger the two warning callbacks.
            numberButton.setBuyMax(buyMax).setInventory(stock).setCurrentNumber(1);
            if (addORbuy == 2) {
                tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_red);
            } else if (addORbuy == 1) {
                tvConfirm.setBackgroundResource(R.drawable.selector_circular_fill_orange);
            }
            initRecyclerView();
        }
    }

    /**
     * set RecyclerView height
     */
    private void initRecyclerView() {
        // Height is only known after the first layout pass, so the check runs in a global layout
        // listener that removes itself and fires once. Example: on a 1920 px screen the cap is
        // 960; a 1200 px list is set to 960 and given a default manager that can scroll, while a
        // 700 px list is left as is.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = recyclerView.getHeight();
                //RecyclerView高度超过屏幕高度一半时,限制为屏幕一半并允许滑动
                LogUtils.d("====height======" + height);
                int screenHeight = ScreenUtils.getScreenHeight() / 2;
                if (height > screenHeight) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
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
        goodsAttrAdapter.setOnItemSelectClickListener(this);
    }

    /**
     * Every action case applies the same guard order: logged in, then all attributes chosen, then
     * a resolved goodsId, then nonzero stock. Only after all four pass does it call addGoods2Cart.
     */
    @OnClick({2131624395, 2131624878, 2131624933, 2131624299, 2131624300, 2131624232})
    public void onViewClicked(View view) {
        // A second tap within the helper's double-click window is dropped, so a request or screen
        // start is not repeated.
        if (WidgetHelp.isFastDoubleClick()) {
            return;//防止快速点击
        }
        switch (view.getId()) {
            // Confirm follows the mode: 1 adds to the cart, and any other value starts the order
            // screen.
            case R.id.tv_confirm:
                //判断是否登录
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
                        if (1 == addORbuy) {
                            // 加入购物车
                            addGoods2Cart(true);
                        } else {
                            // 去订单
                            addGoods2Cart(false);
                        }
                    }
                }
                break;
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
                        //加入购物车
                        addGoods2Cart(true);
                    }
                }
                break;
            case R.id.tv_buy:
                //去购买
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
                        // 去订单
                        addGoods2Cart(false);
                    }
                }
                break;
            case R.id.iv_close:
            // A tap on the root view closes the panel the same way as the close icon. closeSku
            // hides the fragment tagged "goods_sku" instead of removing it, committing with state
            // loss allowed.
            case R.id.ll_root:
                closeSku();
                break;
        }
    }

    /**
     * With false, the chosen goods, spec, status, scene and quantity are handed to
     * WriteOrderActivity in a Bundle. With true, a loading dialog is shown and the login token,
     * goods id, quantity and spec id are posted to the add-cart endpoint.
     */
    private void addGoods2Cart(boolean isAddCart) {
        if (!isAddCart) {
            //立即购买
            Bundle bundle = new Bundle();
            bundle.putInt("key_cart_type", 4);
            bundle.putString("goods_id", goodsId);
            bundle.putString("spec_id", specId);
            bundle.putInt("goods_status", goodsStatus);
            bundle.putInt("scene_type", sceneType);
            bundle.putInt("goods_num", numberButton.getNumber());
            start(WriteOrderActivity.class, bundle);
        } else {
            showLodingDialog();
            HashMap<String, String> hm = new HashMap<>(16);
            hm.put("loginToken", MemberUtils.getToken());
            hm.put("goodsId", goodsId);
            hm.put("goodsNum", String.valueOf(numberButton.getNumber()));
            hm.put("specId", specId);
            HttpUtil.sendHttpPost(getActivity(), Api.API_ADD_CART, hm, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    // Each callback does its work only while isOnDestroyBefore is true.
                    if (isOnDestroyBefore) {
                        try {
                            // Stores the server's cart count in the shared Constants.CART_SUM and
                            // notifies subscribers through AddCartEvent. If "data" is missing,
                            // optJSONObject returns null and the exception is caught and logged,
                            // which skips the success toast.
                            Constants.CART_SUM = new JSONObject(result).optJSONObject("data").optInt("cartSum");
                            EventBusManager.getEventBust().post(new AddCartEvent(true));
                            ToastUtils.showShort(R.string.str_add_cart_success);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e(this, e.getMessage());
                        }
                        // The panel is closed after any success response, even when parsing the
                        // body failed.
                        closeSku();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (isOnDestroyBefore) {
                        ToastUtils.showShort(msg);
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    if (isOnDestroyBefore) {
                        ToastUtils.showShort(ex.getMessage());
                    }
                }

                @Override
                public void onFinished() {
                    if (isOnDestroyBefore) {
                        dissmissDialog();
                    }
                }
            });
        }
    }

    /**
     * 关闭sku弹层
     */
    private void closeSku() {
        //隐藏当前的sku弹层
        getActivity().getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction
                .TRANSIT_FRAGMENT_CLOSE).hide(getActivity().getSupportFragmentManager().findFragmentByTag("goods_sku"))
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

    /**
     * index is the attribute's position and position is the tag's position, negative when the tag
     * was deselected. Example with Color and Size: picking Red (id 12) fills slot 0, the loop
     * stops at empty slot 1 and shows "请选择 Size". Picking L (id 34) then builds "Red-L-" and
     * "12_34_", which are trimmed to "Red-L" and "12_34".
     */
    @Override
    public void onItemSelectClick(int index, int position) {
        //position小于0说明该属性处于未选中状态,此时不能确定具体的sku
        GoodsDetailEntity.DataBean.AttributesBean attrBean = detailEntity.getAttributes().get(index);
        LogUtils.i(this, "name===" + attrBean.getName());
        // Both buffers start fresh on each call so earlier labels do not pile up.
        attrSb = new StringBuffer();
        attrIdsSb = new StringBuffer();
        if (position < 0) {
            skuAttr[index] = "";
            skuAttrIds[index] = "";
            isSelect = false;
        } else {
            GoodsDetailEntity.DataBean.AttributesBean.TagBean tagBean = attrBean.getTag().get(position);
            LogUtils.i(this, "tag===" + tagBean.getAttrName());
            skuAttr[index] = tagBean.getAttrName();
            skuAttrIds[index] = String.valueOf(tagBean.getAttrId());
        }


        for (int i = 0; i < skuAttr.length; i++) {
            if (StringUtils.isEmpty(skuAttr[i])) {
                // Reset again so the label names only the first missing attribute, not the ones
                // chosen before it.
                attrSb = new StringBuffer();
                //"请选择 颜色"
                attrSb.append(getString(R.string.str_please_select));
                attrSb.append(" ");
                attrSb.append(attrInfos.get(i).getName());
                tvSelect.setText(attrSb.toString());

                isSelect = false;
                EventBusManager.getEventBust().post(new SkuSelectEvent(attrSb.toString(), numberButton.getNumber(),
                        isSelect));
                // Returning here skips sku matching, so goodsId, specId and stock keep whatever
                // the last full match set.
                return;
            } else {
                //拼接已选的属性名和属性id
                attrSb.append(skuAttr[i]);
                attrIdsSb.append(skuAttrIds[i]);
                attrSb.append("-");
                attrIdsSb.append("_");
            }
        }

        // Reached only after at least one attribute was appended, so each buffer ends with a
        // separator that can be dropped.
        attrSb = attrSb.deleteCharAt(attrSb.length() - 1);
        attrIdsSb = attrIdsSb.deleteCharAt(attrIdsSb.length() - 1);
        tvSelect.setText("已选：" + attrSb.toString());
        isSelect = true;
        EventBusManager.getEventBust().post(new SkuSelectEvent(attrSb.toString(), numberButton.getNumber(),
                isSelect));
        //所有属性都已选中:用拼接的属性id匹配skuList中的sku
        goodsId = "";
        for (int i = 0; i < skuList.size(); i++) {
            // The joined ids must equal the sku's attrId string exactly, so attribute order and
            // the "_" separator have to match that format. If no sku matches, goodsId stays empty,
            // so the buttons ask for a selection. The loop does not break, so if several skus
            // match, the last one wins.
            if (attrIdsSb.toString().equals(skuList.get(i).getAttrId())) {
                goodsId = String.valueOf(skuList.get(i).getGoodsId());
                goodsStatus = skuList.get(i).getGoodsStatus();
                specId = String.valueOf(skuList.get(i).getSpecId());
                skuStock = skuList.get(i).getStock();

                // The matched sku's buy limit and stock replace the goods-level ones. With stock 0
                // the quantity drops to 0 and Add and Buy are grayed and made unclickable.
                // Otherwise their colors return and a quantity of 0 goes back to 1.
                numberButton.setBuyMax(skuList.get(i).getBuyMax()).setInventory(skuStock);
                if (skuStock == 0) {
                    numberButton.setCurrentNumber(0);
                    tvAddCart.setClickable(false);
                    tvAddCart.setBackgroundResource(R.drawable.selector_circular_fill_gray);
                    tvBuy.setClickable(false);
                    tvBuy.setBackgroundResource(R.drawable.selector_circular_fill_gray);
                } else {
                    tvAddCart.setClickable(true);
                    tvAddCart.setBackgroundResource(R.drawable.selector_circular_fill_orange);
                    tvBuy.setClickable(true);
                    tvBuy.setBackgroundResource(R.drawable.selector_circular_fill_red);
                    if (numberButton.getNumber() == 0) {
                        numberButton.setCurrentNumber(1);
                    }
                }
                tvStock.setText("库存：" + String.valueOf(skuStock));
                tvPrice.setText("¥" + skuList.get(i).getPrice());
                ImageDisplayUtil.display(getActivity(), skuList.get(i).getCoverUrl(), ivCover);
                // Unlike loadData, the coupon row here is hidden only for an empty value, so a sku
                // coupon of "0" is still shown.
                if (StringUtils.isEmpty(skuList.get(i).getCouponPrice())) {
                    llCoupon.setVisibility(View.GONE);
                } else {
                    tvCoupon.setText(":" + skuList.get(i).getCouponPrice());
                    llCoupon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The count text is updated before the event is posted, so subscribers get the new quantity
     * together with the current label and selection flag.
     */
    @Override
    public void onSuby() {
        numberButton.setSubCountText();
        EventBusManager.getEventBust().post(new SkuSelectEvent(attrSb.toString(), numberButton.getNumber(),
                isSelect));
    }

    /**
     * Same as onSuby for the increase: the count text changes first, then the event carries the
     * new number.
     */
    @Override
    public void onAdd() {
        numberButton.setAddCountText();
        EventBusManager.getEventBust().post(new SkuSelectEvent(attrSb.toString(), numberButton.getNumber(),
                isSelect));
    }
}
