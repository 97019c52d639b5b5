/*
 * Binds order-detail goods rows with a name carrying a type tag, attributes, count and a price
 * line whose form depends on goods status. An item's own non-zero goodsStatus decides the price
 * line; at 0, the order-wide status and self-goods flag from setIsSelfGoods decide. Status 1 with
 * the self-goods flag adds ticket credit to the RMB price, status 2 gives a type-2 title and gift
 * text, and anything else shows the RMB price alone.
 */
package com.A1798505630.cxb.ui.adapter;

import android.widget.ImageView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.data.entity.OrderDetailBean;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.GoodsBean, BaseViewHolder> {
    /**
     * Order-wide fallbacks, both 0 by default, read only when an item's own goodsStatus is 0.
     */
    private int     isSelfGoods=0;
    private int     goodsStatus=0;

    public OrderDetailAdapter() {
        super(R.layout.item_confirm_order_inventory);
    }
    /**
     * Stores the values without refreshing, so rows already bound keep their old price text until
     * the data is set again or a notify call runs.
     */
    public void setIsSelfGoods(int isSelfGoods,int goodsStatus) {
        this.isSelfGoods = isSelfGoods;
        this.goodsStatus=goodsStatus;
    }
    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.GoodsBean item) {
        helper.setText(R.id.tv_item_confirm_order_name,StringUtil.getHtmlTitle(1,item.getGoodsTitle(),item.getGoodsTypeStr()))
                .setText(R.id.tv_item_confirm_order_goodsAttr, item.getGoodsAttr())
                .setText(R.id.tv_item_order_number, "x" + item.getGoodsCount());

        int   goodsStatus  =item.getGoodsStatus();
        String ticketCredit= item.getTicketCredit();
        if (goodsStatus==0){ //  商品自身未给出状态时使用整单参数
            // With the order-wide values, status 1 plus self-goods 1 adds the credit part only
            // when ticketCredit is non-empty, so an empty credit gives the RMB price alone.
            if (this.goodsStatus==1 && isSelfGoods==1){
                if (StringUtils.isEmpty(ticketCredit)){
                    helper.setText(R.id.tv_item_confirm_order_price,StringUtil.getRMB(item.getGoodsPrice()));
                }else {
                    helper.setText(R.id.tv_item_confirm_order_price,StringUtil.getRMB(item.getGoodsPrice())+"+"+ StringUtil.getConsume(ticketCredit));
                }
            }else  if (this.goodsStatus==2){
                helper.setText(R.id.tv_item_confirm_order_name,StringUtil.getHtmlTitle(2,item.getGoodsTitle(),item.getGoodsTypeStr()));
                helper.setText(R.id.tv_item_confirm_order_price,StringUtil.getGift(ticketCredit));
            }else {
                helper.setText(R.id.tv_item_confirm_order_price,StringUtil.getRMB(item.getGoodsPrice()));
            }
        }else {

            // This branch reads the item's own isSelfGoods flag, not the order-wide one.
            if (goodsStatus==1 && item.getIsSelfGoods()==1){
                helper.setText(R.id.tv_item_confirm_order_price,StringUtil.getRMB(item.getGoodsPrice())+"+"+ StringUtil.getConsume(ticketCredit));
            }else if (goodsStatus==2){
                helper.setText(R.id.tv_item_confirm_order_name,StringUtil.getHtmlTitle(2,item.getGoodsTitle(),item.getGoodsTypeStr()));
                helper.setText(R.id.tv_item_confirm_order_price,StringUtil.getGift(ticketCredit));
            }else {
                helper.setText(R.id.tv_item_confirm_order_price,StringUtil.getRMB(item.getGoodsPrice()));
            }
        }

        ImageDisplayUtil.display(mContext, item.getGoodsImg(), (ImageView) helper.getView(R.id.iv_item_confirm_order_image));
    }



}
