/*
 * Renders discount goods cards with a title, voucher amount, price and struck-through original
 * price. It registers child click targets so the host can react to taps on the row or the image.
 * The constructor computes a half-width pixel size, and convert uses it as the image's requested
 * size.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.HomeIndexInfoEntity;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeTeHuiAdapter extends BaseQuickAdapter<HomeIndexInfoEntity, BaseViewHolder> {

    private Context mContext;

    /**
     * Half of the screen width less 15 dp, used as both image dimensions in convert.
     */
    private int widthPX;

    public HomeTeHuiAdapter(Context context) {
        super(R.layout.item_home_goods_view);
        mContext = context;

        // On a 1080 px screen at density 3: 1080 - 45 = 1035, then integer division by 2 gives
        // 517.
        widthPX = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(15);
        widthPX /= 2;

    }


    @Override
    protected void convert(BaseViewHolder helper, HomeIndexInfoEntity item) {
        // Registering both ids sends taps on the whole row and on the image card to the adapter's
        // child click listener.
        helper.addOnClickListener(R.id.ll_te_hui_item);
        helper.addOnClickListener(R.id.cv_img);
        helper.setText(R.id.tv_home_te_hui_product_name, item.getTitle())
                .setText(R.id.tv_home_product_voucher, "消费券:" + item.getCouponPrice())
                .setText(R.id.tv_home_product_price, "¥" + item.getPrice())
                .setText(R.id.tv_home_original_price, "¥" + item.getOriginalPrice());

        TextView original_price = helper.getView(R.id.tv_home_original_price);
        original_price.getPaint().setFlags(original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中画线
        ImageView ivCover = helper.getView(R.id.iv_goods_image);
        // Passing widthPX twice requests a square image at that size.
        ImageDisplayUtil.display(mContext, item.getImgUrl(), ivCover, widthPX,widthPX);
    }
}
