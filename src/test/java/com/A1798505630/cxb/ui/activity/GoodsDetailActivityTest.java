/*
 * Exercises product detail, the SKU sheet, cart, buy-now, gift products and the collection list
 * against the stub server's user state. The j09 test adds two of a picked SKU to the cart, then
 * checks the order intent. The j10 test follows the redirect to the gift screen, where it
 * collects, redeems and uncollects the product. The j11 test lists a collected product and shop
 * and uncollects the product there. Favourites use keys of the form "1:" plus a goods id and "2:"
 * plus a shop id. Screens wait on TestSupport.waitUntil, and clicks go through TestSupport.click.
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.click;
import static com.A1798505630.cxb.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.ui.widget.NumberButton;
import com.A1798505630.cxb.view.flowlayout.TagFlowLayout;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;
import stubserver.User;

/** A product's detail, its SKU sheet, add to cart and buy now; a gift product; my collection. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @Test
    public void j09TwoOfAPickedSkuGoIntoTheCartAndBuyNowOpensTheOrderWithThatSku() throws Exception {
        User user = TestSupport.logIn("13800000001");
        // Both the cart total and the quantity of goods 1 with spec 14 are read first, since
        // earlier tests may already have put items in the cart.
        int before = StubServer.state().cartSum(user), line = inCart(user, 1, 14);
        GoodsDetailActivity a = open("1");
        assertTrue(text(a.findViewById(R.id.tv_goods_name)).contains("每日坚果"));

        click(a.findViewById(R.id.tv_add_cart));
        // Add-to-cart opens the SKU sheet as the fragment tagged "goods_sku"; buy-now below reuses
        // the same sheet.
        View sku = a.getSupportFragmentManager().findFragmentByTag("goods_sku").getView();
        // The second tag in each of the two spec rows is picked, which selects spec 14.
        pick(sku, 0, 1);
        pick(sku, 1, 1);
        // Child 2 of the NumberButton raises the count from 1 to 2, as the summary line then
        // shows.
        click(((NumberButton) sku.findViewById(R.id.number_button)).getChildAt(2));
        assertEquals("已选：盐焗-1kg *2", text(a.findViewById(R.id.tv_select_sku)));
        click(sku.findViewById(R.id.tv_confirm));
        // The cart badge updates asynchronously, so the wait is for the new total; the server's
        // line for spec 14 must have grown by exactly 2.
        TestSupport.waitUntil(() -> String.valueOf(before + 2).equals(text(a.findViewById(R.id.tv_cart_sum))));
        assertEquals(before + 2, StubServer.state().cartSum(user));
        assertEquals(line + 2, inCart(user, 1, 14));
        assertEquals("加入购物车成功", toast());

        click(a.findViewById(R.id.tv_buy));
        click(sku.findViewById(R.id.tv_confirm));
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteOrderActivity.class.getName(), order.getComponent().getClassName());
        // Buy-now starts WriteOrderActivity with key_cart_type 4, the goods and spec ids as
        // Strings, and goods_num 2, the count the sheet kept.
        assertEquals(4, order.getIntExtra("key_cart_type", 0));
        assertEquals("1", order.getStringExtra("goods_id"));
        assertEquals("14", order.getStringExtra("spec_id"));
        assertEquals(2, order.getIntExtra("goods_num", 0));
    }

    @Test
    public void j10AGiftProductOpensTheGiftScreenWhichCollectsItAndRedeemsItWithVouchers() throws Exception {
        User user = TestSupport.logIn("13800000002");
        // The favourite is removed first, so the gift product starts out uncollected whatever
        // earlier tests did.
        user.favourites.remove("1:5");
        GoodsDetailActivity plain = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("goods_id", "5")).setup().get();
        // Goods 5 is a gift product, so the plain detail screen finishes and forwards its intent
        // to BarterGoodsDetailActivity.
        TestSupport.waitUntil(plain::isFinishing);
        Intent gift = shadowOf(plain).getNextStartedActivity();
        assertEquals(BarterGoodsDetailActivity.class.getName(), gift.getComponent().getClassName());
        BarterGoodsDetailActivity a = Robolectric.buildActivity(BarterGoodsDetailActivity.class, gift).setup().get();
        TestSupport.waitUntil(() -> "礼品券:120.00".equals(text(a.findViewById(R.id.tv_price))));

        click(a.findViewById(R.id.ll_collect));
        TestSupport.waitUntil(() -> "已收藏".equals(text(a.findViewById(R.id.tv_collect))));
        assertTrue(user.favourites.contains("1:5"));
        click(a.findViewById(R.id.ll_buy_now));
        View sheet = a.getSupportFragmentManager().findFragmentByTag("barter_sku").getView();
        // The gift sheet hides its buy button, and its confirm starts the order with scene_type 4,
        // goods_status 2 and spec 51.
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_buy).getVisibility());
        click(sheet.findViewById(R.id.tv_confirm));
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(4, order.getIntExtra("scene_type", 0));
        assertEquals(2, order.getIntExtra("goods_status", 0));
        assertEquals("51", order.getStringExtra("spec_id"));
        click(a.findViewById(R.id.ll_collect));
        TestSupport.waitUntil(() -> "收藏".equals(text(a.findViewById(R.id.tv_collect))));
        assertFalse(user.favourites.contains("1:5"));
    }

    @Test
    public void j11ACollectedProductAndShopAreListedAndTheProductIsUncollectedThere() throws Exception {
        User user = TestSupport.logIn("13800000001");
        // Product 4 must start out uncollected and shop 102 collected, so that each list has a
        // known entry.
        user.favourites.remove("1:4");
        user.favourites.remove("2:102");
        user.favourites.add("2:102");
        GoodsDetailActivity detail = open("4");
        click(detail.findViewById(R.id.ll_collect));
        TestSupport.waitUntil(() -> "已收藏".equals(text(detail.findViewById(R.id.tv_collect))));

        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView goods = list(a, 0), shops = list(a, 1);
        // The goods list needs more than one row and the shop list at least one before rows can be
        // read.
        TestSupport.waitUntil(() -> goods.getAdapter().getItemCount() > 1 && shops.getAdapter().getItemCount() > 0);
        // Advancing the looper clock by 200 ms lets the lists' delayed work run before their child
        // views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(text(goods.getChildAt(0).findViewById(R.id.tv_title)).contains("商务衬衫"));
        assertEquals("潮流服饰馆", text(shops.getChildAt(0).findViewById(R.id.tv_title)));
        click(goods.getChildAt(0));
        assertEquals("4", shadowOf(a).getNextStartedActivity().getStringExtra("goods_id"));
        click(shops.getChildAt(0));
        assertEquals("102", shadowOf(a).getNextStartedActivity().getStringExtra("shop_id"));

        // Deleting from the list uncollects product 4 on the server, and the adapter loses exactly
        // one row.
        int count = goods.getAdapter().getItemCount();
        click(goods.getChildAt(0).findViewById(R.id.tv_delete));
        TestSupport.waitUntil(() -> !user.favourites.contains("1:4") && goods.getAdapter().getItemCount() == count - 1);
        assertEquals("取消成功", toast());
    }

    /**
     * Returns the quantity of the cart line matching both ids, or 0 when there is no such line.
     */
    private static int inCart(User user, int goodsId, int specId) {
        for (JsonElement e : user.cart)
            if (e.getAsJsonObject().get("goodsId").getAsInt() == goodsId && e.getAsJsonObject().get("specId").getAsInt() == specId)
                return e.getAsJsonObject().get("num").getAsInt();
        return 0;
    }

    private static RecyclerView list(MyCollectActivity a, int page) {
        // Page 0 of the collection screen's fragments is goods and page 1 is shops; each has its
        // own recyclerView.
        return a.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.recyclerView);
    }

    private static GoodsDetailActivity open(String goodsId) {
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("goods_id", goodsId)).setup().get();
        // The detail loads asynchronously, so a non-empty product name marks it as ready.
        TestSupport.waitUntil(() -> text(a.findViewById(R.id.tv_goods_name)).length() > 0);
        return a;
    }

    private static void pick(View sku, int row, int tag) throws ReflectiveOperationException {
        RecyclerView rows = sku.findViewById(R.id.recyclerView);
        // The row is the spec row's position in the sheet's list, and the tag is the child index
        // inside that row's TagFlowLayout. The row must be laid out, or findViewByPosition returns
        // null.
        click(((TagFlowLayout) rows.getLayoutManager().findViewByPosition(row).findViewById(R.id.flow_layout)).getChildAt(tag));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
