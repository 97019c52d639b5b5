/*
 * Binds home-page entries to the group-purchase row layout, reusing its ids. Every row gets the
 * same fixed title, price, count text and image URL; only the original price comes from the item.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.HomeIndexInfoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeGroupAdapter extends BaseQuickAdapter<HomeIndexInfoEntity, BaseViewHolder> {


    private Context mContext;

    public HomeGroupAdapter(Context context){
        super(R.layout.item_group_purchase);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIndexInfoEntity item) {

        // The go button and the row root are registered separately so the host can tell them apart
        // by view id.
        helper.addOnClickListener(R.id.tv_go_group);
        helper.addOnClickListener(R.id.itme_root);
        helper.setText(R.id.tv_commodity_title, "我是商品标题")
                .setText(R.id.tv_commodity_price,  "99.87")
                .setText(R.id.tv_home_product_price, "已拼" + "9999999" + "件")
                .setText(R.id.tv_home_original_price, "¥" +item.getOriginalPrice());
        String url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512461222463&di=54c35c5d3c6870a2fb188decb893f105&imgtype=0&src=http%3A%2F%2Fpic9.photophoto.cn%2F20081013%2F0034034469050270_b.jpg";
        // This call passes no default drawable, unlike the other display calls that pass
        // img_bg_default.
        ImageDisplayUtil.display(mContext,url, (ImageView) helper.getView(R.id.iv_commodity_image));
    }

}
