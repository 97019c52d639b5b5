/*
 * Binds a shopping cart to an expandable list, with shops as groups and each shop's goods looked
 * up by its shopId. Every row is redrawn from the beans' isShopSelect, isSelect and currentNum
 * fields, so what is shown is whatever the last setData supplied. Row listeners forward group and
 * child positions, plus the selection state as bound, to the screen's CheckInterface and
 * ModifyCountInterface. Both interfaces must be set before rows are tapped.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.ShopCartBean;

import java.util.List;
import java.util.Map;

/**
 * 购物车列表：组为店铺，子项为该店铺的商品（按 shopId 在 children 中查找）。
 * Selection and counts are not changed here: every tap is reported to the screen, which asks the
 * server and hands the new cart back through setData.
 */
public class ShopcatAdapter extends BaseExpandableListAdapter {

    /**
     * Shops in display order; the group position indexes this list.
     */
    private List<ShopCartBean.DataBean.ListBean> groups;
    /**
     * Goods keyed by shopId; a shop with no entry shows no children.
     */
    private Map<String, List<ShopCartBean.DataBean.ListBean.GoodBean>> children;
    private Context mContext;
    /**
     * Must be set before any check mark or name is tapped, because the listeners call it directly.
     */
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;

    public ShopcatAdapter(List<ShopCartBean.DataBean.ListBean> groups,
                          Map<String, List<ShopCartBean.DataBean.ListBean.GoodBean>> children, Context context) {
        this.groups = groups;
        this.children = children;
        this.mContext = context;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    public void setData(List<ShopCartBean.DataBean.ListBean> groups,
                        Map<String, List<ShopCartBean.DataBean.ListBean.GoodBean>> children) {
        this.groups = groups;
        this.children = children;
        // Both references are replaced and every row redraws; the caller's list and map are held
        // as given.
        notifyDataSetChanged();
    }

    private List<ShopCartBean.DataBean.ListBean.GoodBean> goodsOf(int groupPosition) {
        // Goods are found through the shop's shopId, so a child position is valid only within that
        // one shop's list.
        return children.get(groups.get(groupPosition).getShopId());
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ShopCartBean.DataBean.ListBean.GoodBean> goods = goodsOf(groupPosition);
        // A shop whose shopId has no entry in children counts as having no goods.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return goodsOf(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 选中 / 未选中 图标画在文字左侧
     */
    private void setChecked(TextView tv, boolean checked) {
        Drawable drawable = ContextCompat.getDrawable(mContext,
                checked ? R.drawable.icon_checked_pressed : R.drawable.icon_checked_normal);
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcat_group, parent, false);
        }
        TextView storeCheckBox = (TextView) convertView.findViewById(R.id.store_checkBox);
        TextView storeName = (TextView) convertView.findViewById(R.id.store_name);
        final ShopCartBean.DataBean.ListBean group = groups.get(groupPosition);
        storeName.setText(group.getShopName());
        // selected is captured when the row is bound, and the tap asks for the opposite; for
        // example, a shop bound with isShopSelect 1 sends checkGroup(pos, false).
        final boolean selected = group.getIsShopSelect() == 1;
        setChecked(storeCheckBox, selected);
        storeCheckBox.setOnClickListener(v -> checkInterface.checkGroup(groupPosition, !selected));
        // Tapping the shop name reports the shop without asking for any selection change.
        storeName.setOnClickListener(v -> checkInterface.checkStore(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcat_product, parent, false);
        }
        TextView singleCheckBox = (TextView) convertView.findViewById(R.id.single_checkBox);
        ImageView ivGoods = (ImageView) convertView.findViewById(R.id.iv_goods_image);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_goods_name);
        TextView tvAttr = (TextView) convertView.findViewById(R.id.tv_goods_attr);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
        TextView tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_goods_num);
        LinearLayout llEditNum = (LinearLayout) convertView.findViewById(R.id.ll_edit_num);
        TextView tvReduce = (TextView) convertView.findViewById(R.id.tv_reduce);
        final TextView tvNum = (TextView) convertView.findViewById(R.id.tv_num);
        TextView tvIncrease = (TextView) convertView.findViewById(R.id.tv_increase);

        final ShopCartBean.DataBean.ListBean.GoodBean good = goodsOf(groupPosition).get(childPosition);
        final boolean selected = good.getIsSelect() == 1;
        setChecked(singleCheckBox, selected);
        tvName.setText(good.getGoodsTitle());
        tvAttr.setText(good.getGoodsAttr());
        tvPrice.setText("¥" + good.getGoodsPrice());
        // In normal mode the count is shown in an "x3" style; tvNum holds the bare number for edit
        // mode.
        tvGoodsNum.setText("x" + good.getCurrentNum());
        tvNum.setText(String.valueOf(good.getCurrentNum()));
        ImageDisplayUtil.display(mContext, good.getGoodsImg(), ivGoods);

        // 编辑状态显示数量加减，否则只显示数量
        if (groups.get(groupPosition).isActionBarEditor()) {
            llEditNum.setVisibility(View.VISIBLE);
            tvGoodsNum.setVisibility(View.GONE);
        } else {
            llEditNum.setVisibility(View.GONE);
            tvGoodsNum.setVisibility(View.VISIBLE);
        }

        singleCheckBox.setOnClickListener(v -> checkInterface.checkChild(groupPosition, childPosition, !selected));
        // The picture and the title both report the product through checkGoods.
        ivGoods.setOnClickListener(v -> checkInterface.checkGoods(groupPosition, childPosition));
        tvName.setOnClickListener(v -> checkInterface.checkGoods(groupPosition, childPosition));
        // Passes tvNum so the screen can show the new number, together with the selection state as
        // bound.
        tvIncrease.setOnClickListener(v -> modifyCountInterface.doIncrease(groupPosition, childPosition, tvNum, selected));
        tvReduce.setOnClickListener(v -> {
            // 数量最少为1
            if (good.getCurrentNum() > 1) {
                modifyCountInterface.doDecrease(groupPosition, childPosition, tvNum, selected);
            }
        });
        // The dialog starts from the bean's currentNum, not from the text currently in tvNum.
        tvNum.setOnClickListener(v -> showCountDialog(groupPosition, childPosition, good.getCurrentNum()));
        return convertView;
    }

    /**
     * 输入数量的弹窗；确定时交给 doUpdate，由界面在成功后关闭弹窗
     */
    private void showCountDialog(final int groupPosition, final int childPosition, int currentNum) {
        final EditText etNum = new EditText(mContext);
        etNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Digits only and at most four of them, so the value stays within 0–9999 and parseInt
        // can't overflow.
        etNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        etNum.setText(String.valueOf(currentNum));
        etNum.setSelection(etNum.getText().length());
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("修改购买数量")
                .setView(etNum)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        // The positive button exists only after show(); replacing its listener here keeps the
        // dialog open on tap, so doUpdate's handler decides when it closes.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = etNum.getText().toString().trim();
            int num = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
            // Empty text or zero (for example "0000") is ignored and the dialog stays open.
            if (num < 1) {
                return;
            }
            modifyCountInterface.doUpdate(groupPosition, childPosition, dialog, num);
        });
    }

    /**
     * 店铺、商品的选择与点击
     */
    public interface CheckInterface {
        /**
         * isChecked is the requested new state of the whole shop.
         */
        void checkGroup(int groupPosition, boolean isChecked);

        void checkChild(int groupPosition, int childPosition, boolean isChecked);

        void checkStore(int groupPosition);

        void checkGoods(int groupPosition, int childPosition);
    }

    /**
     * 商品数量的修改与删除
     */
    public interface ModifyCountInterface {
        /**
         * showCountView is the row's tvNum; isChecked is the item's selection as it was bound.
         */
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doUpdate(int groupPosition, int childPosition, AlertDialog dialog, int num);

        void childDelete(int groupPosition, int childPosition);
    }
}
