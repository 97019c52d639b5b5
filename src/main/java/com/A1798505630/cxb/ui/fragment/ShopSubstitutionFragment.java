/*
 * Loads the sort categories of a shop from Api.API_SHOP_SORT with a cached POST and shows one
 * StoreGoodsFragment per category in a ViewPager with tabs. Nothing in this class calls initData,
 * and init and loadData are empty, so loading starts only when initData is called. initData then
 * posts message 1, which the handler turns into requestData 100 ms later. A successful response
 * replaces listSort and shopId, and onStoreDetailsSuccess rebuilds every page. Selecting a page
 * calls firstFromPage on that page's fragment, and onDestroyView drops any pending message.
 */
package com.A1798505630.cxb.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.StoreSortEntity;
import com.A1798505630.cxb.ui.adapter.StoreDetailsAdapter;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopSubstitutionFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private static final String TAG = "ShopSubstitutionFragment";
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Replaced with a new instance each time the pages are rebuilt.
     */
    private StoreDetailsAdapter billsAdapter;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();


    /**
     * Starts at "629" and is overwritten by the shopId in each sort response. It is sent in the
     * request and copied into every page's arguments.
     */
    private String shopId = "629";
    private ArrayList<StoreSortEntity.DataBean.ListBean> listSort = new ArrayList<>();


    @Override
    protected int getLayoutID() {
        return com.A1798505630.cxb.R.layout.fragment_shop_substitution;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setListeners() {
        // Registers this fragment so that page changes reach onPageSelected.
        viewpager.setOnPageChangeListener(this);

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    requestData();
                    break;
                default:
                    break;
            }
        }
    };

    public void initData() {
        if (listSort == null) {
            listSort = new ArrayList<>();
        }
        // Requests only while no categories are held, so a call after a successful load does
        // nothing.
        if (listSort.size() == 0) {
            handler.sendEmptyMessageDelayed(1, 100);
        }
    }

    private void requestData() {
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("shopId", shopId);
        HttpUtil.sendHttpPostCache(getActivity(), Api.API_SHOP_SORT, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                StoreSortEntity storeSortEntity = GsonUtils.jsonToBean(result, StoreSortEntity.class);
                // A response without data or list leaves the current pages as they are.
                if (storeSortEntity.getData() == null || storeSortEntity.getData().getList() == null) {
                    return;
                }
                listSort.clear();
                listSort.addAll(storeSortEntity.getData().getList());
                // Pages built next get the shop id returned by the server.
                shopId = "" + storeSortEntity.getData().getShopId();
                onStoreDetailsSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {
                ToastUtils.showShort(R.string.net_fail);
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }


    /**
     * 商铺详情成功接口回调
     */
    public void onStoreDetailsSuccess() {
        // Titles are added in the same order as the fragments, so tab i names page i.
        ArrayList<String> titles = new ArrayList<>();
        if (listSort != null) {
            fragments.clear();
            for (int i = 0; i < listSort.size(); i++) {
                StoreSortEntity.DataBean.ListBean entity = listSort.get(i);
                titles.add(entity.getSortName());
                StoreGoodsFragment itemFragment = new StoreGoodsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("sort_id", String.valueOf(entity.getSortId()));
                bundle.putString("shop_id", shopId);
                itemFragment.setArguments(bundle);
                fragments.add(itemFragment);
                // The first page gets firstFromPage here when it is built; other pages get it from
                // onPageSelected when chosen.
                if (i == 0) {
                    itemFragment.firstFromPage();
                }
            }
            billsAdapter = new StoreDetailsAdapter(getChildFragmentManager(), fragments, titles);
            viewpager.setAdapter(billsAdapter);
            // Keeps up to three pages on each side of the current one alive.
            viewpager.setOffscreenPageLimit(3);
            viewpager.setCurrentItem(0);
            // Builds the tabs from the pager's adapter.
            tabLayout.setupWithViewPager(viewpager);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_font));
        }
    }

    /**
     * 商铺收藏
     */
    private void postHttpCollect() {
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("typeId", shopId);
        hm.put("type", "2");
        HttpUtil.sendHttpPost(getActivity(), Api.API_STORE_COLLECT, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!isOnDestroyBefore) {
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isOnDestroyBefore) {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isOnDestroyBefore) {
                    ToastUtils.showShort(ex.getMessage());
                }
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ((StoreGoodsFragment) fragments.get(position)).firstFromPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending message 1, so requestData doesn't run after the views are gone.
        handler.removeCallbacksAndMessages(null);
    }
}
