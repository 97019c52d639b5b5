/*
 * Binds news list items into item_news rows with title, read count and time as text, plus one
 * image URL loaded twice, as a plain picture and as a circular head image.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.NewsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Describe: 新闻条目
 */
public class NewsAdapter extends BaseQuickAdapter<NewsBean.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public NewsAdapter(Context context) {
        super(R.layout.item_news);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean.DataBean.ListBean item) {
        // Each value is joined with "" so every value, numeric or not, goes in as a String and a
        // null shows as "null"; setText returns the holder, which lets the calls chain.
        helper.setText(R.id.tv_title, item.getTitle() + "").
                setText(R.id.tv_readNum, item.getReadNum() + "").
                setText(R.id.tv_time, item.getTime() + "");

        ImageView iv_itme_img = helper.getView(R.id.iv_itme_img);
        ImageDisplayUtil.display(mContext, "" + item.getImgUrl(), iv_itme_img);

        ImageView iv_head_img = helper.getView(R.id.iv_head_img);
        ImageDisplayUtil.displayCircle(mContext, "" + item.getImgUrl(), iv_head_img);

    }
}
