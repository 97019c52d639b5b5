/*
 * Loads a shop's goods categories and shows one tab of goods per category. initData schedules
 * requestData through the handler, but only while no categories are loaded. requestData posts the
 * login token and shopId, then on success replaces listSort and shopId from the response and calls
 * onStoreDetailsSuccess. That method builds one StoreGoodsFragment per category, with matching tab
 * titles, and attaches them to the ViewPager. Selecting a page calls firstFromPage on that child,
 * and onDestroyView clears any pending messages.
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

public class ShopBarterFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = "ShopBarterFragment";
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Runs parallel to listSort, so tab position i holds the fragment for category i.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private StoreDetailsAdapter billsAdapter;
    /**
     * Sent in the first request and then replaced by the shopId in the response. Each child
     * fragment gets the replaced value.
     */
    private String shopId = "630"; //店铺id
    private ArrayList<StoreSortEntity.DataBean.ListBean> listSort = new ArrayList<>();


    /**
     * Runs on the main thread. Message what == 1 is the only case handled, and it starts
     * requestData.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    requestData();
                    break;
            }
        }
    };


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_shop_substitution;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setListeners() {
        viewpager.setOnPageChangeListener(this);
    }

    public void initData() {
        if (listSort == null) {
            listSort = new ArrayList<>();
        }

        // Schedules a request 100 ms later only when the list is empty. Calls made after the
        // categories have loaded do nothing.
        if (listSort.size() == 0) {
            handler.sendEmptyMessageDelayed(1, 100);
        }

    }


    private void requestData() {
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<String, String>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("shopId", shopId);

        HttpUtil.sendHttpPostCache(getActivity(), Api.API_SHOP_SORT, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Every callback acts only while isOnDestroyBefore is true, so the UI is not
                // touched in any other state.
                if (isOnDestroyBefore) {
                    StoreSortEntity storeSortEntity = GsonUtils.jsonToBean(result, StoreSortEntity.class);
                    // A response without data or a list leaves the existing tabs and shopId
                    // unchanged.
                    if (storeSortEntity.getData() != null && storeSortEntity.getData().getList() != null) {
                        listSort.clear();
                        listSort.addAll(storeSortEntity.getData().getList());
                        shopId = "" + storeSortEntity.getData().getShopId();
                        //============加载页面==================
                        onStoreDetailsSuccess();
                    }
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
                    ToastUtils.showShort(R.string.net_fail);
                }
            }

            @Override
            public void onFinished() {
                if (isOnDestroyBefore) {
                    dissmissDialog();
                }

            }
        });
    }


    public void onStoreDetailsSuccess() {
        ArrayList<String> titles = new ArrayList<>();
        if (listSort != null) {
            // The fragment list and a new adapter are rebuilt on each success, so repeated loads
            // do not pile up extra tabs.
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

                // Calls firstFromPage on the first category right away, so the first tab loads
                // without waiting for a page change.
                if (i == 0) {
                    itemFragment.firstFromPage();
                }
            }

            //手动去加载fragment
            billsAdapter = new StoreDetailsAdapter(getChildFragmentManager(), fragments, titles);
            viewpager.setAdapter(billsAdapter);

            // Keeps up to three pages on each side of the current one alive, so switching nearby
            // tabs does not recreate them.
            viewpager.setOffscreenPageLimit(3);
            viewpager.setCurrentItem(0);

            tabLayout.setupWithViewPager(viewpager);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_font));

        }
    }


    /**
     * Posts shopId as typeId with type "2" to the store-collect API. onFinished dismisses the
     * loading dialog without checking isOnDestroyBefore.
     */
    private void postHttpCollect() {
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<String, String>(16);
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
        // The cast holds because onStoreDetailsSuccess fills fragments only with
        // StoreGoodsFragment instances.
        StoreGoodsFragment itemFragment = (StoreGoodsFragment) fragments.get(position);
        itemFragment.firstFromPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending delayed request, so requestData cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
