/*
 * Renders a channel picker with a title and description per row. A check mark appears on the row
 * whose channel id matches the one given through setChannelId.
 */
package com.A1798505630.cxb.ui.adapter;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.LiveSortTabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 栏目列表
 */
public class LiveChannelAdapter extends BaseQuickAdapter<LiveSortTabBean.DataBean, BaseViewHolder> {


    /**
     * Starts at 0 until setChannelId is called, so a channel with id 0 would be marked first.
     */
    private int channelId;


    public LiveChannelAdapter() {
        super(R.layout.item_live_channel);

    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSortTabBean.DataBean item) {

        // Compares on each bind, so the mark follows the id value at the time a row is bound.
        if (channelId == item.getChannelId()){
            helper.setVisible(R.id.iv_ok,true);
        }else {
            helper.setGone(R.id.iv_ok,false);
        }

        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_desc,item.getDesc());
    }

    /**
     * Only stores the id; rows already on screen keep their old mark until the adapter is
     * refreshed.
     */
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
