/*
 * Routes a goods item to the matching detail screen by putting its ids or url into a Bundle and
 * starting an activity through ActivityUtils. The int overload turns both ids into strings and
 * hands off to the string overload. There, goodsType picks the screen. For type 4 with a non-empty
 * activity id, actiityType further chooses group-buy, flash-sale, web or plain detail.
 */
package com.A1798505630.cxb.common.helps;

import android.os.Bundle;

import com.A1798505630.cxb.ui.activity.BarterGoodsDetailActivity;
import com.A1798505630.cxb.ui.activity.GoodsDetailActivity;
import com.A1798505630.cxb.ui.activity.RushGoodsDetailActivity;
import com.A1798505630.cxb.ui.activity.TeamDetailActivity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;

public class GoodsDetailJumpHelper {


    /**
     * 判断商品
     *
     * @param actiityType 1-拼团,2-秒杀
     */
    public static void goDetailJump(int id, int activityId, String url, int goodsType, int actiityType) {
        // Concatenation turns activityId 0 into the string "0", which is not empty, so type 4
        // goods with activityId 0 still enter the actiityType switch.
        goDetailJump(id + "", activityId + "", url, goodsType, actiityType);
    }

    /**
     * @param goodsType  1"商品", 2"换购商品", 4"第三方商品", 其他为H5
     * @param actiityType 1-拼团,2-秒杀
     */
    public static void goDetailJump(String id, String activityId, String url, int goodsType, int actiityType) {
        Bundle bundle = new Bundle();
        switch (goodsType) {
            case 1:
                bundle.putString("goods_id", id);
                ActivityUtils.startActivity(bundle, GoodsDetailActivity.class);//商品
                break;
            case 2:
                bundle.putString("goods_id", id);
                ActivityUtils.startActivity(bundle, BarterGoodsDetailActivity.class);//换购商品
                break;
            case 4://第三方
                bundle.putString("goods_id", id);
                // A null or empty activityId skips the activity switch and opens the plain goods
                // detail page.
                if (!StringUtils.isEmpty(activityId)) {
                    //判断多规则商品是拼团还是秒杀
                    switch (actiityType) {
                        case 1://拼团
                            bundle.putString("activity_id", activityId);
                            ActivityUtils.startActivity(bundle, TeamDetailActivity.class);
                            break;
                        case 2://秒杀
                            bundle.putString("activity_id", activityId);
                            ActivityUtils.startActivity(bundle, RushGoodsDetailActivity.class);
                            break;
                        // Types 3 and 4 open url in the web view. Any other actiityType opens
                        // the plain goods page with the goods_id already in the bundle.
                        case 3://无
                        case 4://无
                            bundle.putString("url", url);
                            ActivityUtils.startActivity(bundle, WebViewActivity.class);
                            break;
                        default:
                            ActivityUtils.startActivity(bundle, GoodsDetailActivity.class);
                            break;
                    }
                } else {
                    // goods_id was already put above, so this only overwrites it with the same
                    // value.
                    bundle.putString("goods_id", id);
                    ActivityUtils.startActivity(bundle, GoodsDetailActivity.class);
                }
                break;
            // Any goodsType other than 1, 2 and 4, including 3, opens url in the web view, and
            // neither id nor activityId is passed.
            default:
                bundle.putString("url", url);
                ActivityUtils.startActivity(bundle, WebViewActivity.class);//H5
                break;
        }
    }
}
