/*
 * Renders home-page shop cards, each with a title, subtitle, shop name, cover image and shop logo.
 * The constructor fixes one cover size from half the screen width and a height ratio, and every
 * bound row's cover reuses it.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.data.entity.HomeIndexBean;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页 进口 精选 内容Item
 */
public class HomeShopsAdapter extends BaseQuickAdapter<HomeIndexBean.DataBean.ListBean, BaseViewHolder> {

    private LinearLayout.LayoutParams params = null;
    private Context mContext;

    public HomeShopsAdapter(Context context, String ratio) {
        super(R.layout.item_home_store_view);
        mContext = context;
        int w = ScreenUtils.getScreenWidth() / 2;
        // The default height is 0.7 of the width, so a 1080 px screen gives 540 x 378.
        int h = (int) (w * 0.7f);

        if (!StringUtils.isEmpty(ratio)) {
            try {
                // A parseable ratio replaces 0.7; for example "1" on the same screen gives 540 x
                // 540. A parse failure is only logged.
                h = (int) (w * Float.valueOf(ratio));
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }

        params = new LinearLayout.LayoutParams(w, h);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeIndexBean.DataBean.ListBean item) {
        // Unlike the new-goods adapter, the title always goes through getHtmlTitle, even when the
        // type string is empty.
        helper.setText(R.id.tv_title, StringUtil.getHtmlTitle(1, item.getTitle(), item.getGoodsTypeStr()));
        helper.setText(R.id.tv_sub_title, item.getSubTitle());
        helper.setText(R.id.tv_name, item.getShopName());

        ImageView ivCover = helper.getView(R.id.iv_image);
        // Reapplied on every bind so each recycled cover gets the fixed size.
        ivCover.setLayoutParams(params);
        ImageDisplayUtil.display(mContext, item.getImgUrl(), ivCover, R.drawable.img_bg_default);
        // The logo uses the same default placeholder as the cover while it loads or when it fails.
        ImageDisplayUtil.display(mContext, item.getShopLogoUrl(), (ImageView) helper.getView(R.id.iv_logo), R.drawable.img_bg_default);
    }
}
