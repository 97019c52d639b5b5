/*
 * Lists a product's attributes, with each row showing the attribute name and a wrapping group of
 * selectable tags. The tag group's adapter is cached on the flow layout together with the item it
 * was built for. Each bind installs a fresh select listener that forwards the row position and the
 * chosen tag position to one outside listener. The caller registers that listener through
 * setOnItemSelectClickListener.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.RushGoodsDetailEntity;
import com.A1798505630.cxb.view.flowlayout.FlowLayout;
import com.A1798505630.cxb.view.flowlayout.TagAdapter;
import com.A1798505630.cxb.view.flowlayout.TagFlowLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Set;

public class RushGoodsDetailAttrAdapter extends BaseQuickAdapter<RushGoodsDetailEntity.DataBean.AttributesBean,BaseViewHolder>{
    private Context mContext;
    /**
     * Holds a single listener shared by every row; while it is null, tag selections are dropped.
     */
    public OnItemSelectClickListener onSelectClickListener;

    public RushGoodsDetailAttrAdapter(Context context) {
        super(R.layout.item_goods_detail_attr);
        mContext = context;
    }

    @Override
    protected void convert( BaseViewHolder helper,  RushGoodsDetailEntity.DataBean.AttributesBean item) {
        helper.setText(R.id.tv_name,item.getName());
        TagFlowLayout tagFlowLayout = helper.getView(R.id.flow_layout);
        // The tag adapter is kept on the flow layout while the row stays bound to the same item;
        // otherwise a new one is built from item.getTag().
        GoodsAttrAdapter attrAdapter = (GoodsAttrAdapter)tagFlowLayout.getAdapter();
        // The tag check uses identity, so an equal but different item object still causes a new
        // tag adapter to be built.
        if(null == attrAdapter || tagFlowLayout.getTag(R.id.flow_layout) != item){
            attrAdapter = new GoodsAttrAdapter(mContext,item.getTag());
            tagFlowLayout.setTag(R.id.flow_layout, item);
        }
        tagFlowLayout.setAdapter(attrAdapter);
        // The position is captured at bind time, so the listener reports the position the row had
        // when it was last bound.
        final int index = helper.getAdapterPosition();

        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // A selection set is reduced to a single index, the last element the set's
                // iterator yields. An empty set, meaning nothing is selected, reports -1.
                int selectIndex=-1;

                for (Integer integer : selectPosSet) {
                    selectIndex = integer;
                }
                if(onSelectClickListener != null){
                    onSelectClickListener.onItemSelectClick(index,selectIndex);
                }
            }
        });

    }
    /**
     * Turns each tag of one attribute into a text view inside the flow layout.
     */
    class GoodsAttrAdapter extends TagAdapter<RushGoodsDetailEntity.DataBean.AttributesBean.TagBean>{
        private LayoutInflater inflate;

        public GoodsAttrAdapter(Context context,List<RushGoodsDetailEntity.DataBean.AttributesBean.TagBean> datas) {
            super(datas);
            inflate = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, RushGoodsDetailEntity.DataBean.AttributesBean.TagBean tagBean) {
            // Passing false lets the flow layout add the view itself while the parent is still
            // used to build its layout params.
            TextView tv = (TextView) inflate.inflate(R.layout.item_goods_attr_tag, parent, false);
            tv.setText(tagBean.getAttrName());
            return tv;
        }
    }
    public interface OnItemSelectClickListener{
        void onItemSelectClick(int itemIndex,int tagIndex);
    }

    public void setOnItemSelectClickListener(OnItemSelectClickListener listener){
        onSelectClickListener = listener;
    }
}
