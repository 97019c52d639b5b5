/*
 * Binds each nearby local-service entry to one item_nearby_view row. convert fills the name, sort,
 * phone, address and distance texts, then shows the distance view only when a distance is present.
 * Last, it loads the entry's image with Glide through the context kept from the constructor.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.NeardyEntity;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 生活服务内容Item
 */
public class HomeLocalLifeItemAdapter extends BaseQuickAdapter<NeardyEntity.DataBean.ListBean, BaseViewHolder> {

    /**
     * Context kept for the adapter's lifetime and handed to Glide in every convert call.
     */
    private Context mContext;

    public HomeLocalLifeItemAdapter(Context context) {
        super(R.layout.item_nearby_view);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NeardyEntity.DataBean.ListBean item) {
        helper.setText(R.id.tv_item_nearby_name, item.getName())
              .setText(R.id.tv_item_nearby_person,item.getSort())
              .setText(R.id.tv_item_nearby_phone,"联系电话："+item.getPhone())
              .setText(R.id.tv_item_nearby_address,"联系地址："+item.getAddress())
              .setText(R.id.tv_item_nearby_distance,item.getDistance());

        // The distance text was already set above, even when empty, so the branch below only
        // decides whether the view takes up space.
        TextView tvDistance = helper.getView(R.id.tv_item_nearby_distance);
        if (!StringUtils.isEmpty(item.getDistance())){
            tvDistance.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so a row with no distance closes the gap.
            tvDistance.setVisibility(View.GONE);
        }

        // No placeholder is given here, so the view shows nothing until the image arrives, then
        // fades it in.
        Glide.with(mContext).load(item.getImgUrl()).crossFade().into((ImageView) helper.getView(R.id.iv_item_nearby_image));
    }
}
