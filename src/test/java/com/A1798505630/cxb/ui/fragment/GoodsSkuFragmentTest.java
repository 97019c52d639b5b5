/*
 * Checks the goods SKU sheet opened from GoodsDetailActivity. pick taps one tag in one attribute
 * row, and each step is read back from the sheet's selection label, price, stock, quantity display
 * and toasts. Choices are refused until every row has a tag and a matching skuDesc entry exists.
 * The user's cart text is compared before and after to show that nothing was added.
 */
package com.A1798505630.cxb.ui.fragment;

import static com.A1798505630.cxb.TestSupport.click;
import static com.A1798505630.cxb.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.ui.activity.GoodsDetailActivity;
import com.A1798505630.cxb.ui.widget.NumberButton;
import com.A1798505630.cxb.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import stubserver.StubServer;


import stubserver.User;

/** The SKU sheet: the chosen tag ids joined with "_" pick the skuDesc entry, whose price, stock and limit then rule. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSkuFragmentTest {

    @Test
    public void incompleteOrEmptyChoicesAreRefusedAndAFullChoiceTakesItsSkusPriceStockAndLimit() throws Exception {
        User user = TestSupport.logIn("13800000001");
        // Snapshot of the cart as text, compared at the end to show that no refused add reached
        // the server.
        String cart = user.cart.toString();
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("goods_id", "1")).setup().get();
        TestSupport.waitUntil(() -> text(a.findViewById(R.id.tv_goods_name)).length() > 0);
        click(a.findViewById(R.id.tv_select_sku));
        View sku = a.getSupportFragmentManager().findFragmentByTag("goods_sku").getView();
        // NumberButton's child 2 is the plus button, and child 1 is the count display.
        View add = sku.findViewById(R.id.tv_add_cart), plus = ((NumberButton) sku.findViewById(R.id.number_button)).getChildAt(2);

        click(add);
        assertEquals("请选择商品规格", toast());
        // With only one tag chosen, the label asks for the row that is still empty.
        pick(sku, 0, 1);
        assertEquals("请选择 规格", text(sku.findViewById(R.id.tv_select)));
        click(add);
        assertEquals("请选择商品规格", toast());

        // Completes the choice with an entry whose stock is 0. The count drops to 0 and the add
        // button stops being clickable, yet a tap still gets the out-of-stock toast.
        pick(sku, 1, 0);
        assertEquals("已选：盐焗-500g", text(sku.findViewById(R.id.tv_select)));
        assertEquals("库存：0", text(sku.findViewById(R.id.tv_stock)));
        assertEquals("0", text(((ViewGroup) sku.findViewById(R.id.number_button)).getChildAt(1)));
        assertFalse(add.isClickable());
        click(add);
        assertEquals("库存不足", toast());

        // Switching row 1 to its second tag picks an entry with price 115 and stock 50, which
        // re-enables the add button.
        pick(sku, 1, 1);
        assertEquals("¥115.00", text(sku.findViewById(R.id.tv_price)));
        assertEquals("库存：50", text(sku.findViewById(R.id.tv_stock)));
        assertTrue(add.isClickable());
        // Four taps take the count from 1 to 5 and the fifth is refused, so this entry's purchase
        // limit is 5, below its stock of 50.
        for (int i = 0; i < 4; i++) click(plus);
        assertEquals("5", text(((ViewGroup) sku.findViewById(R.id.number_button)).getChildAt(1)));
        click(plus);
        assertEquals("已超过最大购买数量", toast());

        // Tapping an already selected tag deselects it, so the label asks for row 0 again.
        pick(sku, 0, 1);
        assertEquals("请选择 口味", text(sku.findViewById(R.id.tv_select)));
        click(add);
        assertEquals("请选择商品规格", toast());
        assertEquals(cart, user.cart.toString());
    }

    @Test
    public void aFullChoiceThatNoSkuMatchesIsRefusedInsteadOfTakingTheEarlierSku() throws Exception {
        User user = TestSupport.logIn("13800000001");
        String cart = user.cart.toString();
        // The goods' skuDesc array is the stub's live data; entry 3 is the one matching the
        // combination chosen below.
        JsonArray skus = StubServer.state().find("goods", "goodsId", 1).getAsJsonArray("skuDesc");
        JsonElement salted1kg = skus.remove(3);
        try {
            GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("goods_id", "1")).setup().get();
            TestSupport.waitUntil(() -> text(a.findViewById(R.id.tv_goods_name)).length() > 0);
            click(a.findViewById(R.id.tv_select_sku));
            View sku = a.getSupportFragmentManager().findFragmentByTag("goods_sku").getView();
            // A matching choice is made first, and then row 0 is switched to the combination whose
            // entry is gone. The sheet must not keep the SKU from the earlier match.
            pick(sku, 0, 0);
            pick(sku, 1, 1);
            pick(sku, 0, 1);
            assertEquals("已选：盐焗-1kg", text(sku.findViewById(R.id.tv_select)));
            click(sku.findViewById(R.id.tv_add_cart));
            assertEquals("请选择商品规格", toast());
            assertEquals(cart, user.cart.toString());
        } finally {
            // Puts the entry back even on failure; it is appended at the end of the array.
            skus.add(salted1kg);
        }
    }

    private static void pick(View sku, int row, int tag) throws ReflectiveOperationException {
        RecyclerView rows = sku.findViewById(R.id.recyclerView);
        // Rows are found through the layout manager, so the wanted row must already be laid out.
        // tag is the index of the child within that row's flow layout.
        click(((TagFlowLayout) rows.getLayoutManager().findViewByPosition(row).findViewById(R.id.flow_layout)).getChildAt(tag));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
