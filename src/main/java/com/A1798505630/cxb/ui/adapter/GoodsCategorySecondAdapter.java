/*
 * Binds second-level categories to rows, each holding its own nested three-column grid of
 * third-level categories. convert sets the second-level name and gives the row's inner
 * RecyclerView a grid that does not scroll. It then builds a fresh inner adapter from that item's
 * next-tag list and attaches a child-click listener. A tap on a third-level cell's container opens
 * SearchResultsGoodsActivity with that cell's category id in a Bundle. The constructor's context
 * is cast to Activity at that point, so it must be an Activity.
 */
package com.A1798505630.cxb.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.GoodsCategoryEntity;
import com.A1798505630.cxb.ui.activity.SearchResultsGoodsActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 商品分类二级列表适配器
 */

public class GoodsCategorySecondAdapter extends BaseQuickAdapter<GoodsCategoryEntity.DataBean.TagBean.NextTagBeanX, BaseViewHolder> {
    private Context mContext;
    private LinearLayout.LayoutParams params;
    private int wPx;

    public GoodsCategorySecondAdapter(Context context) {
        super(R.layout.item_goods_category_second);
        this.mContext = context;
        // Computed once from the screen width by integer division: a 1080-pixel-wide screen gives
        // 1080 / 6 = 180.
        wPx = ScreenUtils.getScreenWidth() / 6;
        params = new LinearLayout.LayoutParams(wPx, wPx);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsCategoryEntity.DataBean.TagBean.NextTagBeanX item) {
        helper.setText(R.id.tv_goods_category_level2_name, item.getCategoryName());

        RecyclerView recyclerView = helper.getView(R.id.rv_goods_category_level3);
        // A span count of 3 puts seven children on three rows. The grid reports that it cannot
        // scroll vertically, so vertical scroll gestures are left to the outer list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A new inner adapter is built on every bind, so a recycled row never keeps the previous
        // item's third-level data.
        GoodsCategoryThirdAdapter thirdAdapter = new GoodsCategoryThirdAdapter(item);
        recyclerView.setAdapter(thirdAdapter);
        thirdAdapter.addData(item.getNextTag());
        thirdAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_nearby:
                        Bundle bundle = new Bundle();
                        // position is the inner adapter's position, which indexes the same list
                        // passed to addData above, so it selects the tapped third-level entry.
                        bundle.putInt("category_id",item.getNextTag().get(position).getCategoryId());
                        // The constructor context is cast here, so a non-Activity context fails
                        // with ClassCastException at tap time, not at construction.
                        ActivityUtils.startActivity(bundle,(Activity) mContext,SearchResultsGoodsActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * Inner adapter for one second-level item's children; as a non-static inner class it reads the
     * outer mContext and wPx.
     */
    private class GoodsCategoryThirdAdapter extends BaseQuickAdapter<GoodsCategoryEntity.DataBean.TagBean.NextTagBeanX.NextTagBean, BaseViewHolder> {
        private GoodsCategoryEntity.DataBean.TagBean.NextTagBeanX gclEntity;

        public GoodsCategoryThirdAdapter(GoodsCategoryEntity.DataBean.TagBean.NextTagBeanX entity) {
            super(R.layout.item_goods_category_third);
            gclEntity = entity;
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsCategoryEntity.DataBean.TagBean.NextTagBeanX.NextTagBean item) {
            // Cells are bound only when a parent entity was supplied; with a null entity nothing
            // is set on the cell.
            if (gclEntity != null) {
                // Registers the whole cell container for child clicks; this is the id the outer
                // listener switches on.
                helper.addOnClickListener(R.id.ll_item_nearby);
                LinearLayout ll = helper.getView(R.id.ll_item_nearby);
                int wid = ll.getLayoutParams().width;
                LogUtils.i(TAG, "wid=====" + wid + ";;;wPX===" + wPx);

                helper.setText(R.id.tv_icon_nearby, item.getCategoryName());

                ImageView iv = helper.getView(R.id.iv_iocn_nearby);
                // img_bg_default is passed as the drawable to use alongside the image URL.
                ImageDisplayUtil.display(mContext, item.getImgUrl(), iv, R.drawable.img_bg_default);
            }
        }

    }
}
