/*
 * Renders the Mine page's service sections, where each outer row is one module with an optional
 * header and a five-column grid of entries drawn by the nested MineServeThirdAdapter. A tap on a
 * grid cell is resolved against the outer row's own module list and handed to doJumph5. That
 * method switches on the entry's signId to start an activity, post a home-tab event, open an
 * online chat or load an H5 page in WebViewActivity. The Activity given to the constructor is kept
 * for the chat call and is also used to build each grid's layout manager.
 */
package com.A1798505630.cxb.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.A1798505630.cxb.data.event.HomeJumpTabEvent;
import com.A1798505630.cxb.service.MeiqiaServer;
import com.A1798505630.cxb.ui.activity.AboutActivity;
import com.A1798505630.cxb.ui.activity.AllOrdersActivity;
import com.A1798505630.cxb.ui.activity.MyCollectActivity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.A1798505630.cxb.ui.fragment.MemberManagerActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的-服务条目
 */
public class MineServeModelAdapter extends BaseQuickAdapter<UserEntity.ListBean, BaseViewHolder> {
    /**
     * Kept as an Activity rather than a plain Context because the online-chat call in doJumph5 is
     * given it.
     */
    private Activity      mActivity;
    /**
     * Keyed map of LinearLayouts handed out by getTextView; callers receive this same map
     * instance, not a copy.
     */
    private Map<Integer,     LinearLayout> textViewList = new HashMap<>();
    /**
     * Only the layout id goes to the base adapter, so the list starts empty until data is
     * supplied, for example through setNewData or replaceData.
     */
    public MineServeModelAdapter(Activity mContext) {
        super(R.layout.item_mine_serve_view);
        this.mActivity = mContext;
        // Also fills the base adapter's own mContext field, which the GridLayoutManager in convert
        // is built with, so it is set from construction rather than waiting on the base class.
        this.mContext = mContext ;
    }

    public Map<Integer, LinearLayout> getTextView() {
        return textViewList;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserEntity.ListBean item) {

        /*** 头部信息 */

        if (StringUtils.isEmpty(item.getModuleName())) {
            // An empty or null module name removes the whole header row from the layout, not just
            // hides it.
            helper.setGone(R.id.ll_title, false);
        } else {
            helper.setText(R.id.tv_title, item.getModuleName());
            // Only modules 1002 and 1005 show the more link and register it as a child click, so
            // the host's OnItemChildClickListener receives its taps; any other module hides the
            // link.
            if (item.getModuleId()==1002){
                helper.setVisible(R.id.tv_more, true);
                helper.addOnClickListener(R.id.tv_more);
            }else if (item.getModuleId()==1005){
                helper.setVisible(R.id.tv_more, true);
                helper.addOnClickListener(R.id.tv_more);
            }else {
                helper.setGone(R.id.tv_more, false);
            }

            // Set visible again explicitly because a recycled holder may come from a row whose
            // header was gone.
            helper.setVisible(R.id.ll_title, true);
        }

        /*** RecyclerView 嵌套 RecyclerView */
        RecyclerView       recyclerView  = helper.getView(R.id.recyclerView);
        // A fresh five-column grid is built on every bind, and vertical scrolling is turned off so
        // vertical drags are left to the outer list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setLayoutManager(gridLayoutManager);

        // A new child adapter per bind means no cell state carries over between recycled rows;
        // replaceData then fills it with this module's entries.
        MineServeThirdAdapter thirdAdapter = new MineServeThirdAdapter();
        recyclerView.setAdapter(thirdAdapter);

        thirdAdapter.replaceData(item.getModuleList());


        // The listener captures this row's item, and the position it receives indexes that
        // module's list; for example the third cell of a module resolves to that module's entry at
        // index 2, passed on with the module name.
        thirdAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                doJumph5(item.getModuleList().get(position), item.getModuleName());
            }
        });
    }

    /**
     * 跳转到不同的页面或h5详情
     */
    private void doJumph5(UserEntity.ListBean.ModuleListBean item, String title) {
        // Only the branches that open AllOrdersActivity or WebViewActivity put extras in this
        // Bundle; the others start without any.
        Bundle bundle = new Bundle();
        // Codes 10021 to 10025 open AllOrdersActivity on a named tab, 20011 to 20014 open fixed H5
        // order pages with sharing turned off, and any unmatched code falls through to the entry's
        // own detail URL.
        switch (item.getSignId()) {//自定义的id
            case 2002://我的-我的收藏
                ActivityUtils.startActivity(MyCollectActivity.class);
                break;
            case 2004://我的-会员管理
                ActivityUtils.startActivity(MemberManagerActivity.class);
                break;
            case 2005://关于
                ActivityUtils.startActivity(AboutActivity.class);
                break;
            case 2006://切换首页tab
                // Asks for home tab index 2 through the event bus instead of starting an activity;
                // a subscriber to HomeJumpTabEvent performs the switch.
                EventBusManager.getEventBust().post(new HomeJumpTabEvent(2));
                break;
            case 2009://在线客服
                // Opens the chat with the stored Activity and an empty parameter map.
                MeiqiaServer.conversationWrapper(mActivity, 0, new HashMap<String,String>());
                break;



            case 10025://我的-待发货
                // The five order cases differ only in the "tab" label handed to AllOrdersActivity.
                bundle.putString("tab", "待发货");
                ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                break;
            case 10021://我的-待付款
                bundle.putString("tab", "待付款");
                ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                break;
            case 10022://我的-待收货
                bundle.putString("tab", "待收货");
                ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                break;
            case 10023://我的-已完成
                bundle.putString("tab", "已完成");
                ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                break;
            case 10024://退款订单


                bundle.putString("tab", "退款");
                ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                break;

            case 20011://我的-待付款
                // These four cases each open WebViewActivity on a fixed H5 constant with
                // browser_share set to false, differing only in the URL.
                bundle.putString("url", H5.LIFE_WAITPAY);
                bundle.putBoolean("browser_share", false);
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
                break;
            case 20012://我的-待收货
                bundle.putString("url", H5.LIFE_WAITRECEIVE);
                bundle.putBoolean("browser_share", false);
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
                break;
            case 20013://我的-已完成
                bundle.putString("url", H5.LIFE_FINISH);
                bundle.putBoolean("browser_share", false);
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
                break;

            case 20014://退款订单
                bundle.putString("url", H5.LIFE_WAITREFUND);
                bundle.putBoolean("browser_share", false);
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
                break;

            // Any other signId opens the entry's serve detail URL, but only when it is non-empty;
            // otherwise the tap does nothing.
            default:
                // A null title falls back to the entry's own title.
                if (!StringUtils.isEmpty(item.getServeDetailUrl())) {
                    String actionBarTitle = "";
                    // A module name containing 第三方 has that marker removed and gets the 我的-
                    // prefix, so a module named 第三方服务 gives the bar title 我的-服务, while a name
                    // without the marker uses the entry's own title.
                    if (title == null || !title.contains("第三方")) {
                        actionBarTitle = item.getTitle();
                    } else {
                        actionBarTitle = "我的-" + title.replace("第三方", "");
                    }

                    bundle.putString("url", item.getServeDetailUrl());
                    bundle.putString("title", actionBarTitle);
                    // Unlike the fixed H5 cases, this branch sets a title extra and no
                    // browser_share extra.
                    ActivityUtils.startActivity(bundle, com.A1798505630.cxb.ui.activity.WebViewActivity.class);
                }
                break;

        }
    }

    /**
     * 我的-服务条目-子条目
     */
    public class MineServeThirdAdapter extends BaseQuickAdapter<UserEntity.ListBean.ModuleListBean, BaseViewHolder> {


        /**
         * Child cells use the itme_mine layout and get their data only through the outer adapter's
         * replaceData call.
         */
        public MineServeThirdAdapter() {
            super(R.layout.itme_mine);
        }

        @Override
        protected void convert(final BaseViewHolder helper, UserEntity.ListBean.ModuleListBean item) {
            String title = item.getTitle();

            TextView name = helper.getView(R.id.tv_title);
            // Appending an empty string turns a null title into the text "null" instead of passing
            // null to setText.
            name.setText(title + "");

            ImageView iv_itme_img = helper.getView(R.id.iv_image);
            final TextView  tv_unread_sum =helper.getView(R.id.tv_unread_sum);

            // Entries under parent 1002 or 1005 take a local drawable resource id; all others load
            // getImgUrl through ImageDisplayUtil with img_bg_default_s, where the "" prefix again
            // makes a null URL the string "null".
            if (1002==item.getParentId()){
                iv_itme_img.setImageResource(item.getImgDrawable());
            }else if (1005==item.getParentId()){
                iv_itme_img.setImageResource(item.getImgDrawable());
            }else {
                ImageDisplayUtil.display(mContext, "" + item.getImgUrl(), iv_itme_img,R.drawable.img_bg_default_s);
            }

           int  orderNoNum=item.getOrderNoNum();
            // The badge is hidden at 0, capped above 99 (150 shows 99+) and otherwise shows the
            // count; visibility is set in every branch because the holder is recycled.
            if (orderNoNum==0){
                tv_unread_sum.setVisibility(View.GONE);
            }else  if (orderNoNum >99){
                tv_unread_sum.setText("99+");
                tv_unread_sum.setVisibility(View.VISIBLE);
            }else {
                tv_unread_sum.setText(""+orderNoNum);
                tv_unread_sum.setVisibility(View.VISIBLE);
            }
        }
    }


}
