/*
 * Shows a confirm-order list whose groups are shops and whose children are each shop's goods,
 * found in a map keyed by the shop id as a string. getChildrenCount, getChild, getChildType and
 * getChildView all split a group's child positions the same way: positions below the goods count
 * are goods rows, and the one extra position in the last group is a pay-info row. The pay-info row
 * exists only while payInfo is non-empty. Because goods rows and the pay-info row use different
 * layouts, the adapter reports two child view types, so a recycled view is only reused for the
 * same kind of row.
 */
package com.A1798505630.cxb.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.data.entity.WriteOrderBean;

import java.util.List;
import java.util.Map;

/**
 * 确认订单商品清单：组为店铺，子项为商品（按 "" + shopId 在 children 中查找）。
 * The last group gets one more child row after its goods: the pay-info lines (payInfo).
 */
public class WriteOrderAdapter extends BaseExpandableListAdapter {

    /**
     * View type of a goods row; together with CHILD_PAY_INFO these are the values 0 and 1 that
     * getChildType returns within the count of 2 given by getChildTypeCount.
     */
    private static final int CHILD_GOODS = 0;
    private static final int CHILD_PAY_INFO = 1;

    private List<WriteOrderBean.DataBean.OrderListBean> groups;
    /**
     * Keyed by "" + shopId; a group whose key is missing counts as having no goods rather than
     * failing.
     */
    private Map<String, List<WriteOrderBean.DataBean.OrderListBean.GoodsListBean>> children;
    private Activity activity;
    /**
     * "2" = 礼品券商品：价格按礼品券显示
     */
    private String goodsStatus;
    private List<WriteOrderBean.DataBean.PayInfoBean> payInfo;

    public WriteOrderAdapter(List<WriteOrderBean.DataBean.OrderListBean> groups,
                             Map<String, List<WriteOrderBean.DataBean.OrderListBean.GoodsListBean>> children,
                             Activity activity, int type, String goodsStatus,
                             List<WriteOrderBean.DataBean.PayInfoBean> payInfo) {
        this.groups = groups;
        this.children = children;
        this.activity = activity;
        this.goodsStatus = goodsStatus;
        this.payInfo = payInfo;
    }

    /**
     * May return null when the shop has no entry in children; callers go through goodsCount or
     * first check the position against it.
     */
    private List<WriteOrderBean.DataBean.OrderListBean.GoodsListBean> goodsOf(int groupPosition) {
        return children.get("" + groups.get(groupPosition).getShopId());
    }

    private int goodsCount(int groupPosition) {
        List<WriteOrderBean.DataBean.OrderListBean.GoodsListBean> goods = goodsOf(groupPosition);
        return goods == null ? 0 : goods.size();
    }

    /**
     * Only the last group carries the pay-info row, and only when the list exists and is
     * non-empty.
     */
    private boolean hasPayInfo(int groupPosition) {
        return groupPosition == groups.size() - 1 && payInfo != null && payInfo.size() > 0;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Example: the last of three groups with 2 goods and non-empty payInfo has 3 children: goods
     * at positions 0 and 1, pay info at 2.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return goodsCount(groupPosition) + (hasPayInfo(groupPosition) ? 1 : 0);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Positions past the goods return the whole payInfo list, which backs the single pay-info row.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (childPosition < goodsCount(groupPosition)) {
            return goodsOf(groupPosition).get(childPosition);
        }
        return payInfo;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups, which is consistent with hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return childPosition < goodsCount(groupPosition) ? CHILD_GOODS : CHILD_PAY_INFO;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_write_order_group, parent, false);
        }
        TextView tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
        tvShopName.setText(groups.get(groupPosition).getShopName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The pay-info row gets a fresh WriteOrderInfoAdapter and layout manager on every bind,
        // filled with the whole payInfo list.
        if (getChildType(groupPosition, childPosition) == CHILD_PAY_INFO) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_write_order_footer, parent, false);
            }
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            WriteOrderInfoAdapter infoAdapter = new WriteOrderInfoAdapter(activity);
            recyclerView.setAdapter(infoAdapter);
            infoAdapter.setNewData(payInfo);
            return convertView;
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_confirm_order_inventory, parent, false);
        }
        // Reached only when childPosition is below goodsCount, so the goods list is non-null here.
        WriteOrderBean.DataBean.OrderListBean.GoodsListBean goods = goodsOf(groupPosition).get(childPosition);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_item_confirm_order_name);
        TextView tvAttr = (TextView) convertView.findViewById(R.id.tv_item_confirm_order_goodsAttr);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_item_confirm_order_price);
        TextView tvNumber = (TextView) convertView.findViewById(R.id.tv_item_order_number);
        ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_item_confirm_order_image);

        tvName.setText(goods.getGoodsTitle());
        tvAttr.setText(goods.getGoodsAttr());
        String price;
        // Gift-voucher goods show only the gift price; otherwise the RMB price is shown, with "+"
        // and the consume-ticket amount appended when the ticket credit is non-empty and not
        // "0.00".
        if ("2".equals(goodsStatus)) {
            price = StringUtil.getGift("" + goods.getGoodsPrice());
        } else {
            price = StringUtil.getRMB(goods.getGoodsPrice());
            String ticket = goods.getTicketCredit();
            if (!TextUtils.isEmpty(ticket) && !"0.00".equals(ticket)) {
                price += "+" + StringUtil.getConsume(ticket);
            }
        }
        tvPrice.setText(price);
        tvNumber.setText("x" + goods.getGoodsCount());
        ImageDisplayUtil.display(activity, goods.getGoodsImg(), ivImage);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
