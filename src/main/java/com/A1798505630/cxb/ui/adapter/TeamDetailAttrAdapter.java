/*
 * Shows each attribute group of a team detail as a row holding the group name and a TagFlowLayout
 * of tags. convert either reuses or builds an inner GoodsAttrAdapter for the row's tags. It then
 * installs a selection listener that passes the row position and the chosen tag index to the
 * listener given to setOnItemSelectClickListener. The bound item is stored as a view tag on the
 * flow layout, which lets a reused row tell whether its tag adapter still belongs to the same
 * item.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.TeamDetailEntity;
import com.A1798505630.cxb.view.flowlayout.FlowLayout;
import com.A1798505630.cxb.view.flowlayout.TagAdapter;
import com.A1798505630.cxb.view.flowlayout.TagFlowLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TeamDetailAttrAdapter extends BaseQuickAdapter<TeamDetailEntity.DataBean.AttributesBean, BaseViewHolder> {

    /**
     * Read when a selection happens rather than at bind time, so a listener set after rows are
     * bound still receives events.
     */
    public TeamDetailAttrAdapter.OnItemSelectClickListener onSelectClickListener;

    private Context mContext;

    public TeamDetailAttrAdapter(Context context) {
        super(R.layout.item_goods_detail_attr);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamDetailEntity.DataBean.AttributesBean item){
        helper.setText(R.id.tv_name,item.getName());
        TagFlowLayout flowLayout = helper.getView(R.id.flow_layout);
        // An adapter already attached to a reused row's layout is kept while the row shows the
        // same item. A new one is built when none exists or the item differs.
        TeamDetailAttrAdapter.GoodsAttrAdapter attrAdapter =
                (TeamDetailAttrAdapter.GoodsAttrAdapter) flowLayout.getAdapter();
        // The tag check compares by reference, so a separate but equal item object still gets a
        // fresh adapter.
        if (attrAdapter == null || flowLayout.getTag(R.id.flow_layout) != item) {
            attrAdapter = new TeamDetailAttrAdapter.GoodsAttrAdapter(mContext, item.getTag());
            flowLayout.setTag(R.id.flow_layout, item);
        }
        flowLayout.setAdapter(attrAdapter);
        // Captured at bind time; the listener reports this value, not the row's position at the
        // moment of selection.
        int index=helper.getAdapterPosition();
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Iterator<Integer> iterator = selectPosSet.iterator();
                // Keeps the last element the set's iterator yields, or -1 when the set is empty,
                // e.g. after every tag is deselected.
                int position=-1;
                while (iterator.hasNext()) {
                    position=iterator.next();
                }
                if(onSelectClickListener!=null) {
                    onSelectClickListener.onItemSelectClick(index, position);
                }

            }
        });

    }

    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing adapter; it
     * turns each tag into one TextView showing its attribute name.
     */
    class GoodsAttrAdapter extends TagAdapter<TeamDetailEntity.DataBean.AttributesBean.TagBean> {

        private LayoutInflater inflate;

        public GoodsAttrAdapter(Context context, List<TeamDetailEntity.DataBean.AttributesBean.TagBean> datas) {
            super(datas);
            inflate = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position,TeamDetailEntity.DataBean.AttributesBean.TagBean tagBean) {
            // Inflated with the parent for layout params but not attached, leaving the flow layout
            // to add the view itself.
            TextView tv = (TextView) inflate.inflate(R.layout.item_goods_attr_tag, parent, false);
            tv.setText(tagBean.getAttrName());
            return tv;
        }
    }

    /**
     * groupPosition is the attribute row's position captured at bind time; childPosition is the
     * selected tag index, or -1 when none is selected.
     */
    public interface  OnItemSelectClickListener{
        void onItemSelectClick(int groupPosition, int childPosition);
    }

    public  void setOnItemSelectClickListener( OnItemSelectClickListener onItemSelectClickListener){
        this.onSelectClickListener=onItemSelectClickListener;

    }

}
