/*
 * Binds the goods of an after-sale return application, one row per item. Each row shows title,
 * attributes, a price line joining cash price and voucher credit, the count prefixed with x, and
 * the goods image loaded through ImageDisplayUtil.
 */
package com.A1798505630.cxb.ui.adapter;

import android.widget.ImageView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.RetrunApplyInfoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AfterSaleAdapter extends BaseQuickAdapter<RetrunApplyInfoEntity.DataBean.GoodsBean, BaseViewHolder> {

    public AfterSaleAdapter() {
        super(R.layout.item_after_sale);
    }
    @Override
    protected void convert(BaseViewHolder helper, RetrunApplyInfoEntity.DataBean.GoodsBean item) {
        // Example: price 99, ticket credit 10 and count 2 render as "¥99+消费券：10" and "x2".
        helper.setText(R.id.tv_item_confirm_order_name,item.getGoodsTitle())
                .setText(R.id.tv_item_confirm_order_goodsAttr,item.getGoodsAttr())
                .setText(R.id.tv_item_confirm_order_price,"¥"+item.getGoodsPrice()+"+消费券："+item.getTicketCredit())
                .setText(R.id.tv_item_order_number,"x"+item.getGoodsCount());
        ImageDisplayUtil.display(mContext,item.getGoodsImg(),(ImageView)helper.getView(R.id.iv_item_confirm_order_image));
    }
}
