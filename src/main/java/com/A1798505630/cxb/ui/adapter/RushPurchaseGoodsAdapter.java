/*
 * Binds flash-sale goods rows, and each row's look depends on the item's status. Status 1 shows
 * sales progress and a buy button, or a sold-out state. Status 2 shows a reminder toggle, checked
 * against the local alarm database, and a start-time label. Status 3 shows an ended state. Binding
 * writes the reminder flag and a default time label back into the item, so click handlers that
 * read the item see the state that is displayed.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.data.entity.RushGoodsEntity;
import com.A1798505630.cxb.db.DBHelper;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RushPurchaseGoodsAdapter extends BaseQuickAdapter<RushGoodsEntity.DataBean.ListBean,BaseViewHolder> {
    private Context mContext;
    /**
     * Built once and shared by every row that shows the set-reminder state.
     */
    private Drawable remindDrawable;

    public RushPurchaseGoodsAdapter(Context context) {
        super(R.layout.item_rush_purchase_goods);
        mContext = context;
        remindDrawable = context.getResources().getDrawable(R.drawable.icon_remind_rush);
        // setCompoundDrawables draws a drawable at its own bounds, so without these bounds the
        // bell would be drawn with zero size.
        remindDrawable.setBounds(0, 0, remindDrawable.getMinimumWidth(), remindDrawable.getMinimumHeight());
    }


    @Override
    protected void convert(BaseViewHolder helper, RushGoodsEntity.DataBean.ListBean item) {
        ImageDisplayUtil.display(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_cover), R.drawable.img_bg_default);
        helper.setText(R.id.tv_goods_name, StringUtil.getHtmlTitle(1,item.getTitle(),item.getGoodsTypeStr()));
        helper.setText(R.id.tv_price, "¥"+item.getPrice());

        helper.setText(R.id.tv_original_price, "¥"+item.getOriginalPrice());
        TextView originalPrice = helper.getView(R.id.tv_original_price);
        // The strike-through flag is ORed into the paint's existing flags, so other paint flags
        // are kept.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // Each branch sets every view it cares about, because recycled rows keep the visibility
        // left by an earlier status. A status other than 1, 2 or 3 changes none of the status
        // views.
        if(1 == item.getStatus()){
            //开始状态
            int soldRatio = item.getSoldRatio();
            TextView tv_goods_status = helper.getView(R.id.tv_goods_status);
            // A ratio of 100 or more counts as sold out; the buy button is made invisible and only
            // the sold-out image is shown.
            if(soldRatio >= 100){
                helper.setVisible(R.id.tv_goods_status,true);
                helper.setVisible(R.id.tv_clean,true);
                helper.setText(R.id.tv_goods_status,mContext.getString(R.string.str_rush_clean));
                tv_goods_status.setTextColor(ContextCompat.getColor(mContext,R.color.text_price));
                helper.setVisible(R.id.iv_buy_now,false);
                helper.setVisible(R.id.iv_buy_over,true);
            }else{
                helper.setGone(R.id.tv_clean,false);
                helper.setVisible(R.id.tv_goods_status,true);
                tv_goods_status.setTextColor(ContextCompat.getColor(mContext,R.color.text_gray_38373d));
                helper.setText(R.id.tv_goods_status,mContext.getString(R.string.str_sale_num,soldRatio+"%"));
                helper.addOnClickListener(R.id.iv_buy_now);
                helper.setVisible(R.id.iv_buy_now,true);
                helper.setVisible(R.id.iv_buy_over,false);
            }

            helper.setGone(R.id.tv_remind,false);
            helper.setVisible(R.id.iv_buy_finish,false);
            helper.setVisible(R.id.pb_sold_ratio,true);
            ProgressBar progress = helper.getView(R.id.pb_sold_ratio);
            // The progress bar is filled from the raw ratio, so for example 45 fills it to 45 of
            // the bar's maximum.
            progress.setProgress(soldRatio);
        }else if(2 == item.getStatus()){
            helper.setGone(R.id.tv_clean,false);
            helper.setGone(R.id.iv_buy_now,false);
            helper.setVisible(R.id.iv_buy_over,false);
            helper.setVisible(R.id.iv_buy_finish,false);
            helper.setVisible(R.id.tv_remind,true);

            // getStartTime is in seconds, so it is multiplied by 1000, and 300000 ms is subtracted
            // to give a five-minute lead. For example, a start time of 1000000 s gives 999700000
            // ms. Once the clock passes that point, the row shows the about-to-begin text with no
            // icon, and reminders can no longer be toggled.
            long startMill = (item.getStartTime()*1000L)-(1*60*5*1000L);//提前5分钟
            if(startMill < System.currentTimeMillis()){//即将开始
                helper.setText(R.id.tv_remind,mContext.getString(R.string.str_about_begin));
                TextView remind_status = helper.getView(R.id.tv_remind);
                remind_status.setCompoundDrawables(null, null, null, null);

            }else{
                // A reminder counts as set if either the local alarm table has this activity id or
                // the server flag is 1. The result is then stored back in isRemind.
                boolean isExist = DBHelper.getInstance(mContext).isExistRushAlarm(item.getActivityId());
                if(isExist || 1 == item.getIsRemind()){
                    //已经设置了提醒
                    item.setIsRemind(1);
                    TextView remind_status = helper.getView(R.id.tv_remind);
                    remind_status.setCompoundDrawables(null, null, null, null);
                    helper.setText(R.id.tv_remind,mContext.getString(R.string.str_remind_cancel));

                }else{
                    item.setIsRemind(0);
                    TextView remind_status = helper.getView(R.id.tv_remind);
                    // When no reminder is set, the bell icon is placed on the left.
                    remind_status.setCompoundDrawables(remindDrawable, null, null, null);
                    helper.setText(R.id.tv_remind,mContext.getString(R.string.str_remind));
                }
            }
            helper.setVisible(R.id.tv_goods_status,true);
            // A missing time label falls back to the about-to-begin string, and that string is
            // stored in the item.
            if(StringUtils.isEmpty(item.getTimeStatusStr())){
                item.setTimeStatusStr(mContext.getString(R.string.str_about_begin));
            }
            helper.setText(R.id.tv_goods_status,item.getTimeStatusStr());
            helper.setGone(R.id.pb_sold_ratio,false);
            helper.addOnClickListener(R.id.tv_remind);
        }else if(3 == item.getStatus()){
            helper.setGone(R.id.tv_clean,false);
            //结束
            helper.setVisible(R.id.iv_buy_finish,true);
            helper.setVisible(R.id.iv_buy_now,false);
            helper.setVisible(R.id.iv_buy_over,false);
            helper.setGone(R.id.tv_remind,false);
            helper.setVisible(R.id.tv_goods_status,true);
            helper.setText(R.id.tv_goods_status,mContext.getString(R.string.str_has_ended));
            helper.setGone(R.id.pb_sold_ratio,false);
        }
    }
}
