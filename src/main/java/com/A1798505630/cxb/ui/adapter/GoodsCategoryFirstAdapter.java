/*
 * Binds first-level category tags to list rows. Each row shows the tag's category name, and that
 * name view is registered for child clicks, so the host's item-child listener receives taps on it.
 */
package com.A1798505630.cxb.ui.adapter;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.GoodsCategoryEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 商品分类
 */

public class GoodsCategoryFirstAdapter extends BaseQuickAdapter<GoodsCategoryEntity.DataBean.TagBean, BaseViewHolder> {

    public GoodsCategoryFirstAdapter() {
        super(R.layout.item_goods_category_first);

    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsCategoryEntity.DataBean.TagBean item) {
        helper.setText(R.id.tv_text_name,item.getCategoryName());
        helper.addOnClickListener(R.id.tv_text_name);
    }

}
