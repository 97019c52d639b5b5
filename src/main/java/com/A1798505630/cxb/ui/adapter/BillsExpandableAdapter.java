/*
 * Binds one account bill per row as a collapsible card: the header shows income or expense with
 * the amount, and the detail block lists type, amount, counterpart account, time and description.
 * The adapter never changes an item's expand flag itself. Taps on the header are forwarded to the
 * host, and the open or closed state follows item.isExpand() each time the row is rebound.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.BillsGroupEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BillsExpandableAdapter extends BaseQuickAdapter<BillsGroupEntity.DataBean.ListBean, BaseViewHolder> {
    public BillsExpandableAdapter(Context mContext) {
        super(R.layout.item_bills_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillsGroupEntity.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.ll_group);
        if (item.isExpand()) {
            helper.setImageResource(R.id.iv_direction, R.drawable.icon_back_below);
            helper.setVisible(R.id.ll_child, true);

        } else {
            helper.setImageResource(R.id.iv_direction, R.drawable.icon_direction_right);
            helper.setGone(R.id.ll_child, false);


        }
        // Type 1 counts as income; any other value is shown as expense.
        if (1 == item.getType()) {
            helper.setText(R.id.tv_type, "收入 " + item.getMoney());
        } else {
            helper.setText(R.id.tv_type, "支出 " + item.getMoney());
        }

        helper.setText(R.id.tv_balance,"余额："+item.getBalance());

        helper.setText(R.id.tv_title, "类型：" + item.getTitle())
                .setText(R.id.tv_money, "交易额：" + item.getMoney())
                .setText(R.id.tv_account, "对方账号：" + item.getAccount())
                .setText(R.id.tv_time, "时间：" + item.getTime())
                .setText(R.id.tv_desc, "描述：" + item.getDesc());


    }

}
