/*
 * Binds collected shops, showing the image, name, type description and sort text, with taps on the
 * delete view reported as child clicks.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.MyCollectBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShopAdapter extends BaseQuickAdapter<MyCollectBean.DataBean.ListBean,BaseViewHolder> {
    private Context mContext;
    public ShopAdapter(Context context) {
        super(R.layout.item_shop_collect);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_delete);
        // Unlike the other image calls, this one passes no placeholder drawable.
        ImageDisplayUtil.display(mContext,item.getImgUrl(),(ImageView) helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_title,item.getBusinessName());
        helper.setText(R.id.tv_desc,item.getBusinessTypeDesc());
        helper.setText(R.id.tv_content,item.getBusinessSort());
    }
}
