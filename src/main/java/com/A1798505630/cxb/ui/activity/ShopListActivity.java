/*
 * Shows one shop's categories as tabs over a ViewPager and as a four-column drop-down grid, and
 * keeps both selections in step. init sets up the grid and calls requestData, which fetches the
 * categories for the shop_id extra. onStoreDetailsSuccess then builds one BrandShopListFragment
 * per category and links the tabs to the pager. A page change updates the grid's highlighted sort
 * id and tells that page's fragment to load, while a grid click selects the matching tab and folds
 * the panel. sortInfos, fragments and the tabs share one index per category.
 */
package com.A1798505630.cxb.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.StoreSortEntity;
import com.A1798505630.cxb.ui.adapter.ShopSortAdapter;
import com.A1798505630.cxb.ui.adapter.StoreDetailsAdapter;
import com.A1798505630.cxb.ui.fragment.BrandShopListFragment;
import com.A1798505630.cxb.ui.widget.RecyclerViewSpacesItemDecoration;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BaseQuickAdapter.OnItemClickListener {

    private final static String TAG = "BrandShopActivity";

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ShopSortAdapter shopSortAdapter;
    private StoreDetailsAdapter billsAdapter;
    private RecyclerViewSpacesItemDecoration itemDecoration;
    /**
     * Spacing for the grid items, read by RecyclerViewSpacesItemDecoration by key: 20 above and
     * below each item, 10 on each side.
     */
    private HashMap<String, Integer> stringIntegerHashMap;
    /**
     * Parallel to sortInfos: index i holds the fragment for category i.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<StoreSortEntity.DataBean.ListBean> sortInfos = new ArrayList<>();
    /**
     * init replaces this default with the shop_id extra, which is null when the extra is absent.
     */
    private String shopId = "0";
    private Drawable searchDrawable;

    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_right_1)
    TextView tvRight1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_brand_shop;
    }


    @Override
    protected void init() {
        shopId = getIntent().getStringExtra("shop_id");
        searchDrawable = this.getResources().getDrawable(R.drawable.icon_find);
        searchDrawable.setBounds(0, 0, searchDrawable.getMinimumWidth(), searchDrawable.getMinimumHeight());
        tvRight.setCompoundDrawables(searchDrawable, null, null, null);
        tvRight.setVisibility(View.VISIBLE);
        tvTitleBar.setText(R.string.str_brand_shop);

        shopSortAdapter = new ShopSortAdapter(context);

        stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("top_decoration", 20);
        stringIntegerHashMap.put("bottom_decoration", 20);
        stringIntegerHashMap.put("left_decoration", 10);
        stringIntegerHashMap.put("right_decoration", 10);

        itemDecoration = new RecyclerViewSpacesItemDecoration(stringIntegerHashMap);
        recyclerView.addItemDecoration(itemDecoration);
        // Four columns with vertical scrolling turned off, so the drop-down grid never scrolls by
        // itself.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        });
        recyclerView.setAdapter(shopSortAdapter);
        // Categories are requested only after the grid adapter exists, because the response fills
        // it.
        requestData();
    }

    @Override
    protected void setListeners() {
        viewPager.setOnPageChangeListener(this);
        shopSortAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.tv_back, R.id.ll_bg, R.id.iv_down, R.id.tv_right})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // The arrow toggles the category panel: the panel and the grid are shown or hidden
            // together, and the arrow icon flips to match.
            case R.id.iv_down:
                if (llBg.getVisibility() == View.VISIBLE) {
                    ivDown.setImageResource(R.drawable.icon_back_below);
                    llBg.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    ivDown.setImageResource(R.drawable.icon_back_top);
                    llBg.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                break;
            // Tapping the panel background folds it, just as the arrow does.
            case R.id.ll_bg:
                ivDown.setImageResource(R.drawable.icon_back_below);
                llBg.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                break;
            case R.id.tv_right:
                //跳转到搜索界面
                bundle.putInt("scene_type", 2);
                openActivity(SearchActivity.class, bundle);
                break;
            default:
                break;
        }
    }


    private void requestData() {
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("shopId", shopId);
        // Uses the caching request variant; the loading dialog shown above is dismissed in
        // onFinished.
        HttpUtil.sendHttpPostCache(context, Api.API_SHOP_SORT, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (isOnPauseBefore) {
                    StoreSortEntity storeSortEntity = GsonUtils.jsonToBean(result, StoreSortEntity.class);
                    // A response with no data or no list leaves the tabs and the grid as they
                    // were.
                    if (storeSortEntity.getData() != null && storeSortEntity.getData().getList() != null) {
                        onStoreDetailsSuccess(storeSortEntity.getData().getList());
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isOnPauseBefore) {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isOnPauseBefore) {
                    ToastUtils.showShort(ex.getMessage());
                }
            }

            @Override
            public void onFinished() {
                if (isOnPauseBefore) {
                    dissmissDialog();
                }
            }
        });
    }

    /**
     * 店铺分类返回
     */
    public void onStoreDetailsSuccess(List<StoreSortEntity.DataBean.ListBean> listdata) {
        ArrayList<String> titles = new ArrayList<>();
        if (listdata != null) {
            // Old fragments and categories are cleared before the new list is copied in, so every
            // index matches the new data.
            fragments.clear();
            sortInfos.clear();
            sortInfos.addAll(listdata);
            if (!sortInfos.isEmpty()) {
                // The first category starts highlighted, matching page 0.
                shopSortAdapter.setSortId(sortInfos.get(0).getSortId());
            }
            shopSortAdapter.replaceData(listdata);
            for (int i = 0; i < listdata.size(); i++) {
                StoreSortEntity.DataBean.ListBean entity = listdata.get(i);
                titles.add(entity.getSortName());

                BrandShopListFragment itemFragment = new BrandShopListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("sort_id", String.valueOf(entity.getSortId()));
                bundle.putString("scene_type", "0");
                itemFragment.setArguments(bundle);
                fragments.add(itemFragment);
                // The first page is told to load here, because onPageSelected fires only when the
                // page changes.
                if (i == 0) {
                    itemFragment.firstFromPage();
                }
            }
            billsAdapter = new StoreDetailsAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(billsAdapter);
            // Keeps up to three pages on each side of the current one alive, so their fragments
            // are not rebuilt on nearby swipes.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setCurrentItem(0);
            // setupWithViewPager builds the tabs from the adapter's titles, and selecting a tab
            // afterwards moves the pager.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_font));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page index equals category index, so the grid highlight follows swipes and the fragment
        // that comes into view is told to load.
        shopSortAdapter.setSortId(sortInfos.get(position).getSortId());
        ((BrandShopListFragment) fragments.get(position)).firstFromPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Selecting the tab moves the pager, which fires onPageSelected for that page's fragment;
        // the panel is then folded.
        shopSortAdapter.setSortId(sortInfos.get(position).getSortId());
        tabLayout.getTabAt(position).select();
        ivDown.setImageResource(R.drawable.icon_back_below);
        llBg.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }
}
