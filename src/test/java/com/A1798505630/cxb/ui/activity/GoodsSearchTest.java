/*
 * Drives the goods-search screens under Robolectric against the test server and checks what each
 * screen shows and which screen it starts with which extra. Each test builds an activity and waits
 * with TestSupport.waitUntil for its asynchronous data. It then calls layout() to advance the main
 * looper so RecyclerView children exist before they are read. Started screens are read one at a
 * time from the shared ShadowApplication queue through started(), which also asserts the target
 * class, so clicks and started() calls must stay paired in the same order.
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.click;
import static com.A1798505630.cxb.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.ui.fragment.HomeGoodsCategortFragment;
import com.A1798505630.cxb.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/** Search (hot words, history), goods and shop results, categories; and the unreached search page and category fragment. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSearchTest {
    /**
     * Queue of activities started anywhere in the application; each getNextStartedActivity call
     * removes one intent, so every started() consumes exactly one.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void j05SearchRefusesAnEmptyWordAndRemembersTheWordsSearched() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TagFlowLayout hot = search.findViewById(R.id.flow_layout_hot);
        // The hot words load asynchronously; three tags is what the test data serves, and each tag
        // is a ViewGroup whose first child holds the word.
        TestSupport.waitUntil(() -> hot.getChildCount() == 3);
        assertEquals("坚果", text(((ViewGroup) hot.getChildAt(0)).getChildAt(0)));

        click(search.findViewById(R.id.tv_search));
        assertEquals("请输入搜索关键字", toast());
        // Proves the empty search started nothing, so the next started() call can only see the
        // intent from the filled-in search.
        assertNull(app.getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search)).setText("曲奇");
        click(search.findViewById(R.id.tv_search));
        assertEquals("曲奇", started(SearchResultsGoodsActivity.class).getStringExtra("search_word"));

        // A fresh SearchActivity has to read the history saved by the previous instance, so its
        // first history tag opening the same word shows the word was persisted.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TagFlowLayout history = again.findViewById(R.id.flow_layout_history);
        click(history.getChildAt(0));
        assertEquals("曲奇", started(SearchResultsGoodsActivity.class).getStringExtra("search_word"));
    }

    @Test
    public void j06GoodsResultsHoldTheWordOrTheCategoryAndSortByPriceBothWays() {
        // results() has already waited for a non-empty adapter and laid out, so child 0 is the
        // first row.
        RecyclerView list = results(new Intent().putExtra("search_word", "坚果"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("每日坚果", name(list, 0));
        click(list.getChildAt(0));
        // The goods id travels as a String extra, while category_id below is an int.
        assertEquals("1", started(GoodsDetailActivity.class).getStringExtra("goods_id"));

        SearchResultsGoodsActivity byCategory = Robolectric.buildActivity(SearchResultsGoodsActivity.class,
                new Intent().putExtra("category_id", 211)).setup().get();
        RecyclerView shirts = byCategory.findViewById(R.id.rc_search_results);
        TestSupport.waitUntil(() -> shirts.getAdapter().getItemCount() == 2);
        // A one-element array lets the anonymous observer bump a counter that the lambdas below
        // can read; only full onChanged notifications are counted.
        int[] answers = {0};
        shirts.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        click(byCategory.findViewById(R.id.tv_sort_price));
        // The first tap on the price sort must cause exactly one data change and put the shirt
        // first; the second tap flips the order so the earphones lead, which covers both
        // directions.
        TestSupport.waitUntil(() -> answers[0] == 1 && "纯棉T恤".equals(name(shirts, 0)));
        click(byCategory.findViewById(R.id.tv_sort_price));
        TestSupport.waitUntil(() -> answers[0] == 2 && "蓝牙耳机".equals(name(shirts, 0)));
    }

    @Test
    public void j07ShopResultsHoldTheWordAndOpenTheStore() {
        SearchResultsShopsActivity a = Robolectric.buildActivity(SearchResultsShopsActivity.class,
                new Intent().putExtra("search_word", "服饰")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The adapter count can change before rows are bound, so the looper is advanced before
        // child 0 is read.
        layout();
        assertEquals("潮流服饰馆", text(list.getChildAt(0).findViewById(R.id.tv_name)));
        click(list.getChildAt(0));
        assertEquals("102", started(StoreDetailsActivity.class).getStringExtra("shop_id"));
    }

    @Test
    public void j08CategoriesShowTheSubTagsOfTheChosenOneAndATagSearchesItsGoods() {
        GoodsCategoryActivity a = Robolectric.buildActivity(GoodsCategoryActivity.class).setup().get();
        RecyclerView first = a.findViewById(R.id.rv_goods_category);
        // The adapter is null until the categories arrive, so it is checked before its count.
        TestSupport.waitUntil(() -> first.getAdapter() != null && first.getAdapter().getItemCount() == 3);
        layout();
        assertEquals("休闲零食", text(a.findViewById(R.id.tv_goods_category_level2_name)));
        // Tapping the second first-level entry's name swaps the level-two heading; layout() must
        // run again before the heading is read.
        click(first.getChildAt(1).findViewById(R.id.tv_text_name));
        layout();
        assertEquals("男装", text(a.findViewById(R.id.tv_goods_category_level2_name)));
        RecyclerView third = a.findViewById(R.id.rv_goods_category_level3);
        click(third.getChildAt(0));
        // The level-three tag passes the category as an int extra, the same form j06 uses to build
        // the results screen by category.
        assertEquals(211, started(SearchResultsGoodsActivity.class).getIntExtra("category_id", 0));
    }

    @Test
    public void unreachedSearchPageAndHomeCategoryFragmentOpenWhenStartedDirectly() {
        SearchPageActivity page = Robolectric.buildActivity(SearchPageActivity.class).setup().get();
        // No wait here: the twelve rows are present right after setup.
        assertEquals(12, ((RecyclerView) page.findViewById(R.id.rc_activity_search)).getAdapter().getItemCount());
        HomeGoodsCategortFragment categories = new HomeGoodsCategortFragment();
        // commitNow attaches the fragment at once, so getView() is non-null on the next line.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, categories).commitNow();
        RecyclerView first = categories.getView().findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> first.getAdapter() != null && first.getAdapter().getItemCount() == 3);
        layout();
        assertEquals("休闲零食", text(categories.getView().findViewById(R.id.tv_goods_category_level2_name)));
    }

    private RecyclerView results(Intent intent) {
        SearchResultsGoodsActivity a = Robolectric.buildActivity(SearchResultsGoodsActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.rc_search_results);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        layout();
        return list;
    }

    /**
     * Pops the next started intent and checks its class; if nothing was started, next is null and
     * getComponent() throws a NullPointerException instead of failing an assertion.
     */
    private Intent started(Class<?> screen) {
        Intent next = app.getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String name(RecyclerView list, int position) {
        layout();
        return text(list.getChildAt(position).findViewById(R.id.tv_item_search_results_name));
    }

    private static void layout() {
        // Runs main-looper work due within 200 ms of simulated time, which includes layout passes
        // and short posted delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static String text(View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }
}
