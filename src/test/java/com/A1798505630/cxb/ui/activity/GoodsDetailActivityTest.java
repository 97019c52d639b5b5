package com.A1798505630.cxb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.ui.widget.NumberButton;
import com.A1798505630.cxb.view.flowlayout.TagFlowLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StubServer;
import stubserver.User;

/** J09: a product's detail, its SKU sheet, add to cart and buy now. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @Test
    public void twoOfAPickedSkuGoIntoTheCartAndBuyNowOpensTheOrderWithThatSku() throws Exception {
        User user = TestSupport.logIn("13800000001");
        int before = StubServer.state().cartSum(user);
        GoodsDetailActivity a = open("1");
        assertTrue(text(a, R.id.tv_goods_name).contains("每日坚果"));
        assertEquals("请选择 口味,规格", text(a, R.id.tv_select_sku));

        click(a.findViewById(R.id.tv_add_cart));
        View sku = a.getSupportFragmentManager().findFragmentByTag("goods_sku").getView();
        pick(sku, 0, 1);
        pick(sku, 1, 1);
        assertEquals("¥115.00", text(sku, R.id.tv_price));
        click(((NumberButton) sku.findViewById(R.id.number_button)).getChildAt(2));
        assertEquals("已选：盐焗-1kg *2", text(a, R.id.tv_select_sku));
        click(sku.findViewById(R.id.tv_confirm));
        TestSupport.waitUntil(() -> StubServer.state().cartSum(user) == before + 2);

        JsonObject line = user.cart.get(user.cart.size() - 1).getAsJsonObject();
        assertEquals(1, line.get("goodsId").getAsInt());
        assertEquals(14, line.get("specId").getAsInt());
        assertEquals(2, line.get("num").getAsInt());
        assertEquals("加入购物车成功", toast());
        assertEquals(String.valueOf(before + 2), text(a, R.id.tv_cart_sum));

        click(a.findViewById(R.id.tv_buy));
        click(sku.findViewById(R.id.tv_confirm));
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(4, order.getIntExtra("key_cart_type", 0));
        assertEquals("1", order.getStringExtra("goods_id"));
        assertEquals("14", order.getStringExtra("spec_id"));
        assertEquals(2, order.getIntExtra("goods_num", 0));
        assertEquals(before + 2, StubServer.state().cartSum(user));
    }

    static GoodsDetailActivity open(String goodsId) {
        Intent intent = new Intent().putExtra("goods_id", goodsId);
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> text(a, R.id.tv_goods_name).length() > 0);
        return a;
    }

    /** Taps a view as a user would, past the app's double-tap guard (WidgetHelp, real time). */
    static void click(View v) throws ReflectiveOperationException {
        Field last = WidgetHelp.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps tag number tag of attribute row number row in a SKU sheet. */
    static void pick(View sku, int row, int tag) throws ReflectiveOperationException {
        RecyclerView rows = sku.findViewById(R.id.recyclerView);
        TagFlowLayout tags = rows.getLayoutManager().findViewByPosition(row).findViewById(R.id.flow_layout);
        click(tags.getChildAt(tag));
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own). */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null : textIn(ShadowToast.getLatestToast().getView());
    }

    private static String textIn(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String s = textIn(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    static String text(Object parent, int id) {
        View v = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
