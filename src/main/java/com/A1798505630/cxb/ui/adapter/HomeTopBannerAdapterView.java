/*
 * Supplies pages to a ConvenientBanner on the home screen. createView builds one full-stretch
 * ImageView per holder. UpdateUI then loads the banner image into it and wires a tap that jumps
 * through SignMarkJumpHelper.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.helps.SignMarkJumpHelper;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.HomeIndexBean;
import com.bigkoo.convenientbanner.holder.Holder;

/**
 * 首页轮播数据
 */
public class HomeTopBannerAdapterView implements Holder<HomeIndexBean.DataBean.ListBean> {

    /**
     * Created in createView and reused by UpdateUI, so createView must run first.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the page, whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, final HomeIndexBean.DataBean.ListBean data) {
        // For a non-network URL nothing is loaded and no listener is set, so the view keeps any
        // earlier image and click.
        if (URLUtil.isNetworkUrl(data.getImgUrl())) {
            ImageDisplayUtil.display(context, data.getImgUrl(), imageView, R.drawable.img_bg_default);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the item's sign id, mark id and detail URL, with an empty string as
                    // the last argument.
                    SignMarkJumpHelper.goSignMark(data.getSignId(),data.getMarkId(),data.getDetailUrl(),"");
                }
            });
        }
    }
}
