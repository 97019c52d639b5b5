/*
 * Binds each attribute group from product details to a row with the group's name and a
 * TagFlowLayout of selectable tag options. A selection within a row reports that row's adapter
 * position and the chosen tag index to one listener set through setOnItemSelectClickListener. The
 * nested GoodsAttrAdapter supplies the tag views, inflating one TextView per entry of
 * item.getTag().
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.GoodsDetailEntity;
import com.A1798505630.cxb.view.flowlayout.FlowLayout;
import com.A1798505630.cxb.view.flowlayout.TagAdapter;
import com.A1798505630.cxb.view.flowlayout.TagFlowLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Set;

/**
 * 商品详情属性选择列表
 */

public class GoodsDetailAttrAdapter extends BaseQuickAdapter<GoodsDetailEntity.DataBean.AttributesBean, BaseViewHolder> {
    private Context mContext;
    public OnItemSelectClickListener onSelectClickListener;

    public GoodsDetailAttrAdapter(Context context) {
        super(R.layout.item_goods_detail_attr);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, GoodsDetailEntity.DataBean.AttributesBean item) {
        helper.setText(R.id.tv_name, item.getName());
        TagFlowLayout flowLayout = helper.getView(R.id.flow_layout);
        // A recycled row keeps the tag adapter it already holds only while it is bound to the same
        // item; otherwise a new adapter is built from item.getTag().
        GoodsAttrAdapter attrAdapter = (GoodsAttrAdapter) flowLayout.getAdapter();
        // The bound item is stored on the flow layout under the R.id.flow_layout key and compared
        // by reference, so an equal but distinct item object still causes a rebuild.
        if (attrAdapter == null || flowLayout.getTag(R.id.flow_layout) != item) {
            attrAdapter = new GoodsAttrAdapter(mContext, item.getTag());
            flowLayout.setTag(R.id.flow_layout, item);
        }
        flowLayout.setAdapter(attrAdapter);
        // Captured when the row is bound, so the index reported later is the row's position at
        // bind time.
        final int index = helper.getAdapterPosition();
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Only the set's last element survives the loop, so with several selections the
                // reported position depends on the set's iteration order. An empty set leaves -1.
                int position = -1;
                for (Integer pos : selectPosSet) {
                    position = pos;
                }
                // With no listener registered the selection is dropped.
                if (onSelectClickListener != null) {
                    onSelectClickListener.onItemSelectClick(index, position);
                }
            }
        });
    }

    public void setOnItemSelectClickListener(OnItemSelectClickListener listener) {
        this.onSelectClickListener = listener;
    }

    class GoodsAttrAdapter extends TagAdapter<GoodsDetailEntity.DataBean.AttributesBean.TagBean> {
        private LayoutInflater inflate;

        public GoodsAttrAdapter(Context context, List<GoodsDetailEntity.DataBean.AttributesBean.TagBean> datas) {
            super(datas);
            inflate = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, GoodsDetailEntity.DataBean.AttributesBean.TagBean tagBean) {
            // Inflated against parent without attaching (false), so the tag's layout params are
            // resolved from parent while adding the view is left to the caller of getView.
            TextView tv = (TextView) inflate.inflate(R.layout.item_goods_attr_tag, parent, false);
            tv.setText(tagBean.getAttrName());
            return tv;
        }
    }

    /**
     * index is the attribute row's adapter position; position is the chosen tag index within that
     * row, or -1 when the selection set is empty.
     */
    public interface OnItemSelectClickListener {
        void onItemSelectClick(int index, int position);
    }
}
