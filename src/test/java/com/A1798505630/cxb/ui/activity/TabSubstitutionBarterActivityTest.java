/*
 * Opens the barter mall with tab_index 4, which shows the gift mall first, and checks its title
 * and voucher-priced goods. Clicking the substitution entry then moves to the first mall page,
 * which shows the other title and a yuan price. Each mall page holds its own goods pager, so shown
 * descends two ViewPagers to reach the goods page actually on screen. The await, page and text
 * helpers come from MmscActivityTest; goods and names come from StoreDetailsActivityTest.
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.ui.activity.MmscActivityTest.await;
import static com.A1798505630.cxb.ui.activity.MmscActivityTest.page;
import static com.A1798505630.cxb.ui.activity.MmscActivityTest.text;
import static com.A1798505630.cxb.ui.activity.StoreDetailsActivityTest.goods;
import static com.A1798505630.cxb.ui.activity.StoreDetailsActivityTest.names;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.A1798505630.cxb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The gift mall (shop 630, priced in gift vouchers) and the discount mall (shop 629) as two tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabSubstitutionBarterActivityTest {

    @Test
    public void giftMallTabListsShop630InVouchersAndTheOtherTabShop629() {
        // tab_index 4 makes the gift mall the page shown on opening.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TabSubstitutionBarterActivity.class).putExtra("tab_index", 4);
        TabSubstitutionBarterActivity mall = Robolectric.buildActivity(TabSubstitutionBarterActivity.class, i).setup().get();
        ViewPager malls = mall.findViewById(R.id.viewPager);
        View root = mall.getWindow().getDecorView();
        assertEquals("易物商城", text(root, R.id.tv_title_bar));
        await(() -> names(shown(malls)).equals(Arrays.asList("【礼品】保温杯")));
        // Gift-mall prices read as the voucher label and amount, here 120.
        assertEquals("礼品券:120", text(goods(shown(malls)).get(0), R.id.tv_price));

        mall.findViewById(R.id.ll_substitution).performClick();
        // The substitution entry switches the outer pager to item 0, whose goods are priced in
        // yuan.
        await(() -> malls.getCurrentItem() == 0 && names(shown(malls)).equals(Arrays.asList("【置换】茶叶礼盒")));
        assertEquals("代购商城", text(root, R.id.tv_title_bar));
        assertEquals("¥199", text(goods(shown(malls)).get(0), R.id.tv_price));
    }

    /** The goods page shown in the mall tab that is shown. */
    private static View shown(ViewPager malls) {
        // Gives null while either pager has no current page; goods and names then return empty
        // lists, so awaits keep polling.
        View shop = page(malls);
        return shop == null ? null : page(shop.findViewById(R.id.viewpager));
    }
}
