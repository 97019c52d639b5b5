/*
 * Central dispatcher that turns a numeric jump type plus id, url and title into app navigation.
 * goSignMark fills a Bundle with keys such as tab_index, tab_sub_index, goods_id, tab or url, then
 * starts the target activity through ActivityUtils. Some branches first check login and send the
 * user to LoginActivity instead. Unlisted types, and several fallbacks inside listed ones, go to
 * goJumph5. goJumph5 opens the url in WebViewActivity, or with no url only brings up StartActivity
 * when the app is in the background.
 */
package com.A1798505630.cxb.common.helps;

import android.os.Bundle;

import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.service.MeiqiaServer;
import com.A1798505630.cxb.ui.activity.AboutActivity;
import com.A1798505630.cxb.ui.activity.AllOrdersActivity;
import com.A1798505630.cxb.ui.activity.BusinessDetailsActivity;
import com.A1798505630.cxb.ui.activity.GoodsCategoryActivity;
import com.A1798505630.cxb.ui.activity.GoodsDetailActivity;
import com.A1798505630.cxb.ui.activity.LoginActivity;
import com.A1798505630.cxb.ui.activity.MainActivity;
import com.A1798505630.cxb.ui.activity.MmscActivity;
import com.A1798505630.cxb.ui.activity.MyCollectActivity;
import com.A1798505630.cxb.ui.activity.SearchResultsGoodsActivity;
import com.A1798505630.cxb.ui.activity.ShopListActivity;
import com.A1798505630.cxb.ui.activity.StartActivity;
import com.A1798505630.cxb.ui.activity.StoreDetailsActivity;
import com.A1798505630.cxb.ui.activity.TabSubstitutionBarterActivity;
import com.A1798505630.cxb.ui.activity.TeamDetailActivity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.A1798505630.cxb.ui.activity.live.LiveHomeActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.HashMap;

/**
 * 跳转中心
 */

public class SignMarkJumpHelper {
    private static final String TAG = "SignMarkJumpHelper";

    public static void goSignMark(int type, int id, String url, String title) {
        // A fresh Bundle is made on each call, so keys never carry over between jumps; goJumph5
        // receives this same bundle and may add to it.
        Bundle bundle = new Bundle();
        switch (type) {
            // For ids 1 to 4 this selects sub-tab id - 1 of main tab 1; for example, id 3 gives
            // tab_sub_index 2. Any other id starts nothing.
            case 1009:

                if (id == 1) {
                    bundle.putInt("tab_index", 1);
                    bundle.putInt("tab_sub_index", 0);
                    ActivityUtils.startActivity(bundle, MainActivity.class);
                } else if (id == 2) {
                    bundle.putInt("tab_index", 1);
                    bundle.putInt("tab_sub_index", 1);
                    ActivityUtils.startActivity(bundle, MainActivity.class);
                } else if (id == 3) {
                    bundle.putInt("tab_index", 1);
                    bundle.putInt("tab_sub_index", 2);
                    ActivityUtils.startActivity(bundle, MainActivity.class);
                } else if (id == 4) {
                    bundle.putInt("tab_index", 1);
                    bundle.putInt("tab_sub_index", 3);
                    ActivityUtils.startActivity(bundle, MainActivity.class);
                }

                break;
            case 1001://商品详情
                // This branch passes the id as a string, while 1002 and 1017 pass it as an int, so
                // receivers read different types.
                bundle.putString("goods_id", id + "");
                ActivityUtils.startActivity(bundle, GoodsDetailActivity.class);
                break;
            case 1002://产品搜索列表
                bundle.putInt("category_id", id);
                ActivityUtils.startActivity(bundle, SearchResultsGoodsActivity.class);
                break;
            case 1003://全部分类
                // No id is needed here, so the bundle is left unused.
                ActivityUtils.startActivity(GoodsCategoryActivity.class);
                break;
            case 1004://大牌详情
                bundle.putString("business_id", id + "");
                ActivityUtils.startActivity(bundle, BusinessDetailsActivity.class);
                break;
            case 1005://拼团活动详情
                bundle.putString("activity_id", id + "");
                ActivityUtils.startActivity(bundle, TeamDetailActivity.class);
                break;
            case 1007://门店列表
                bundle.putString("shop_id", id + "");
                ActivityUtils.startActivity(bundle, ShopListActivity.class);
                break;
            case 1008://店铺详情
                // Shop 506 opens the given url, 630 and 629 open barter tabs 4 and 3, and any
                // other id opens that store's detail page with the id as shop_id.
                String shop = String.valueOf(id);
                //添加店铺分支（506、630、629）
                if ("506".equals(shop)) {
                    SignMarkJumpHelper.goJumph5(url, bundle, title);
                } else if ("630".equals(shop)) {
                    bundle.putInt("tab_index", 4);
                    ActivityUtils.startActivity(bundle, TabSubstitutionBarterActivity.class);
                } else if ("629".equals(shop)) {
                    bundle.putInt("tab_index", 3);
                    ActivityUtils.startActivity(bundle, TabSubstitutionBarterActivity.class);
                } else {
                    bundle.putString("shop_id", shop);
                    ActivityUtils.startActivity(bundle, StoreDetailsActivity.class);
                }
                break;
            // Both types share one target, main tab 2.
            case 1011:
            case 2006:
                bundle.putInt("tab_index", 2);
                ActivityUtils.startActivity(bundle, MainActivity.class);
                break;
            case 1012:
            case 1013:
            case 1014:
                bundle.putInt("tab_index", 4);
                ActivityUtils.startActivity(bundle, MainActivity.class);
                break;
            case 1015:
                bundle.putInt("tab_index", 3);
                ActivityUtils.startActivity(bundle, MainActivity.class);
                break;
            case 1016: //对应h5
                // A logged-out user goes to LoginActivity instead of the url.
                if (MemberUtils.isLogin()) {
                    SignMarkJumpHelper.goJumph5(url, bundle, title);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case 1017:
                // Here id is used as a sort type under type_sort, not as an identifier.
                bundle.putInt("type_sort", id);
                ActivityUtils.startActivity(bundle, SearchResultsGoodsActivity.class);
                break;
            case 1018:
                // The id is passed as the order_id string.
                bundle.putString("order_id", String.valueOf(id));
                ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                break;
            case 1019:
                //订单列表
                if (2 == id) {
                    bundle.putString("tab", "待付款");
                    ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                } else if (3 == id) {
                    bundle.putString("tab", "待发货");
                    ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                } else if (4 == id) {
                    bundle.putString("tab", "待收货");
                    ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                } else if (5 == id) {
                    bundle.putString("tab", "已完成");
                    ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                } else if (7 == id || 9 == id) {
                    bundle.putString("tab", "退款");
                    ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                } else {
                    ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                }
                break;
            case 1020:
                // Id 2 opens main tab 1. Ids 3 and 4 reuse the id itself as the barter tab index,
                // so id 3 gives tab_index 3. Anything else falls back to the url.
                if (id == 2) {
                    bundle.putInt("tab_index", 1);
                    ActivityUtils.startActivity(bundle, MainActivity.class);
                } else if (id == 3 || id == 4) {
                    bundle.putInt("tab_index", id);
                    ActivityUtils.startActivity(bundle, TabSubstitutionBarterActivity.class);
                } else {
                    goJumph5(url, bundle, title);
                }
                break;
            case 1021: //我的直播
                // Uses the same login gate as 1016 and 2009.
                if (MemberUtils.isLogin()) {
                    ActivityUtils.startActivity(LiveHomeActivity.class);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            // Types 1022 to 1024 reproduce 1009 with ids 2 to 4.
            case 1022:
                bundle.putInt("tab_index", 1);
                bundle.putInt("tab_sub_index", 1);
                ActivityUtils.startActivity(bundle, MainActivity.class);
                break;
            case 1023:
                bundle.putInt("tab_index", 1);
                bundle.putInt("tab_sub_index", 2);
                ActivityUtils.startActivity(bundle, MainActivity.class);
                break;
            case 1024:
                bundle.putInt("tab_index", 1);
                bundle.putInt("tab_sub_index", 3);
                ActivityUtils.startActivity(bundle, MainActivity.class);
                break;

            case 2002://收藏
                ActivityUtils.startActivity(MyCollectActivity.class);
                break;
            case 2005://关于我们
                ActivityUtils.startActivity(AboutActivity.class);
                break;

            case 2009://客服
                if (MemberUtils.isLogin()) {
                    // The map carries one entry naming the ad slot as the entry point, and the
                    // conversation opens on the current top activity.
                    HashMap<String, String> hm = new HashMap<>(16);
                    hm.put("入口", "客服广告位");
                    MeiqiaServer.conversationWrapper(ActivityUtils.getTopActivity(), -1, hm);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            //不在前台时先打开启动页，然后清除用户信息
            case 3003:
            case 3004:
                // There is no break, so execution falls into the 3005 branch; that is how these
                // two types reach cleanUserInfo.
                if (!AppUtils.isAppForeground()) {
                    ActivityUtils.startActivity(StartActivity.class);
                }
            case 3005:
                MemberUtils.cleanUserInfo();
                break;
            case 3006:
                // 3006 opens MmscActivity without a bills_type, unlike 3001 and 3002, which set it
                // to 1 and 2.
                ActivityUtils.startActivity(bundle, MmscActivity.class);
                break;
            case 3001:
                bundle.putInt("bills_type", 1);
                ActivityUtils.startActivity(bundle, MmscActivity.class);

                break;
            case 3002:
                bundle.putInt("bills_type", 2);
                ActivityUtils.startActivity(bundle, MmscActivity.class);

                break;
            //订单列表
            case 10021:
                bundle.putString("tab", "待付款");
                ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                break;
            case 10022:
                bundle.putString("tab", "待收货");
                ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                break;
            case 10023:
                bundle.putString("tab", "已完成");
                ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                break;
            case 10024:
                bundle.putString("tab", "退款");
                ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                break;
            case 10025:
                bundle.putString("tab", "待发货");
                ActivityUtils.startActivity(bundle, AllOrdersActivity.class);
                break;
            //H5订单列表
            case 20011:
                // The H5 order pages come from constants and ignore the url argument, and each
                // turns browser sharing off.
                bundle.putString("url", H5.LIFE_WAITPAY);
                bundle.putBoolean("browser_share", false);
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
                break;
            case 20012:
                bundle.putString("url", H5.LIFE_WAITRECEIVE);
                bundle.putBoolean("browser_share", false);
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
                break;
            case 20013:
                bundle.putString("url", H5.LIFE_FINISH);
                bundle.putBoolean("browser_share", false);
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
                break;
            case 20014:
                bundle.putString("url", H5.LIFE_WAITREFUND);
                bundle.putBoolean("browser_share", false);
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
                break;
            // Every unlisted type, such as 1006 or 1010, is treated as a web link.
            default:
                goJumph5(url, bundle, title);
                break;
        }
    }

    //跳转h5
    public static void goJumph5(String url, Bundle bundle, String title) {
        if (!StringUtils.isEmpty(url)) {
            if (title.contains("第三方")) {
                bundle.putString("title", "我的-" + title.replace("第三方", ""));
            }
            bundle.putString("url", url);
            ActivityUtils.startActivity(bundle, WebViewActivity.class);
        } else {
            // With no url there is nothing to open; if the app is already in front, the call does
            // nothing.
            if (!AppUtils.isAppForeground()) {
                ActivityUtils.startActivity(StartActivity.class);
            }

        }
    }
}
