/*
 * Shows a shop's goods page, split into one goods fragment per category under swipeable tabs, and
 * lets the user favourite or share the shop. init reads the shop id from the intent and picks a
 * layout from it; shop 506 is sent straight to a web page instead. onStoreDetailsSuccess turns a
 * category list into pager pages, and onPageSelected tells each page when it becomes visible.
 * postHttpCollect sends a toggle request and flips collectType and the button only after the
 * server replies. The share action needs dataBean to be set and the user to be logged in.
 */
package com.A1798505630.cxb.ui.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.StoreSortEntity;
import com.A1798505630.cxb.ui.adapter.StoreDetailsAdapter;
import com.A1798505630.cxb.ui.fragment.StoreGoodsFragment;
import com.A1798505630.cxb.ui.fragment.YiWuGoodsFragment;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YiWuActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "StoreDetailsActivity";

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.title_temp)
    LinearLayout title_temp;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * Pager pages in adapter order, rebuilt by onStoreDetailsSuccess; onPageSelected reads it by
     * pager position, so it must stay in step with the adapter.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private StoreDetailsAdapter billsAdapter;
    private String shopId = "";
    /**
     * Picks the scene sent by postHttpCollect and which way the collect button flips after a
     * successful reply.
     */
    private int collectType = 0; //0=未收藏,1=已收藏
    /**
     * Holds the shop's name and logo for sharing; the share branch does nothing while it is null.
     */
    private StoreSortEntity.DataBean dataBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_yi_wu;
    }

    @Override
    protected void init() {
        ToastUtils.showShort("礼品");
        // Returns null if the extra is missing; the equals checks below are written
        // constant-first, so a null id falls into the default layout.
        shopId = getIntent().getStringExtra("shop_id");
        // Shop 506 is replaced by a web page, and this activity closes so Back skips it.
        if ("506".equals(shopId)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", H5.STORE_DETAILS_506);
            openActivityThenKill(WebViewActivity.class, bundle);
        } else if ("630".equals(shopId)) {
            ivBackground.setVisibility(View.GONE);
            title_temp.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);

            ivBackground.setVisibility(View.VISIBLE);
            title_temp.setVisibility(View.VISIBLE);

            // Header height is 40% of the screen width, so it keeps the same proportion on any
            // device: a 1080 px wide screen gives (int)(1080 × 0.4) = 432 px.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivBackground.getLayoutParams();
            params.height = (int) (ScreenUtils.getScreenWidth() * 0.4f);
            ivBackground.setLayoutParams(params);
        }
    }

    @Override
    protected void setListeners() {
        viewpager.setOnPageChangeListener(this);
    }

    @OnClick({R.id.tv_share, R.id.tv_back, R.id.tv_collect})
    public void onViewClicked(View view) {
        // Ignores a tap that follows too closely after the last one, so a double tap cannot send
        // two collect requests.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_collect:
                if (MemberUtils.isLogin()) {
                    postHttpCollect();
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_share:
                // Sharing needs a login; a logged-out user is sent to the login screen.
                if (!MemberUtils.isLogin()) {
                    start(LoginActivity.class);
                } else if (dataBean != null) {
                    // The share title, text and image come from dataBean, so this branch is skipped
                    // until it is set.
                    String title = getString(R.string.str_share_title, dataBean.getName());
                    // Shop 629 shares a fixed page; any other shop shares the store-details
                    // address with its id appended. The address is then passed through
                    // StringUtil.encrypShareUrl before it is shared.
                    String shareUrl = "629".equals(shopId) ? H5.STORE_DETAILS_629 : H5.STORE_DETAILS + shopId;
                    shareUrl = StringUtil.encrypShareUrl(shareUrl);

                    String content = getString(R.string.str_share_content_store, dataBean.getName(), shareUrl);
                    String imgUrl = dataBean.getLogoUrl();
                    showShare(title, content, shareUrl, imgUrl);
                }
                break;
        }
    }

    /**
     * 请求数据成功
     */

    public void onStoreDetailsSuccess(List<StoreSortEntity.DataBean.ListBean> listdata) {
        ArrayList<String> titles = new ArrayList<>();
        // A null list leaves the existing pages and tabs untouched; an empty list clears them.
        if (listdata != null) {
            fragments.clear();
            for (int i = 0; i < listdata.size(); i++) {
                StoreSortEntity.DataBean.ListBean entity = listdata.get(i);
                YiWuGoodsFragment itemFragment = new YiWuGoodsFragment();
                Bundle bundle = new Bundle();
                // Each page gets its category id as a string together with the shop id, so it can
                // load its own goods.
                bundle.putString("sort_id", String.valueOf(entity.getSortId()));
                bundle.putString("shop_id", shopId);
                itemFragment.setArguments(bundle);
                fragments.add(itemFragment);
                // Only the first page is started here. onPageSelected starts later pages when the
                // user selects them.
                if (i == 0) {
                    itemFragment.firstFromPage();
                }
            }
            billsAdapter = new StoreDetailsAdapter(getSupportFragmentManager(), fragments, titles);
            viewpager.setAdapter(billsAdapter);
            // Keeps up to three pages on each side of the current one alive, so nearby tabs are
            // not rebuilt on every swipe.
            viewpager.setOffscreenPageLimit(3);
            viewpager.setCurrentItem(0);
            // Builds the tabs from the adapter and links tab taps to pager swipes; it must run
            // after setAdapter.
            tabLayout.setupWithViewPager(viewpager);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_font));
            if ("506".equals(shopId)) {
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }
        }

    }


    /**
     * 收藏/取消收藏店铺
     */
    private void postHttpCollect() {
        showLodingDialog();
        // Request parameters: type 2 is sent with the shop id as typeId.
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("typeId", shopId);
        hm.put("type", "2");
        // When already collected (1), scene 0 is sent to cancel; otherwise scene 1 is sent to
        // collect.
        if (1 == collectType) {
            hm.put("scene", "0");
        } else {
            hm.put("scene", "1");
        }
        HttpUtil.sendHttpPost(context, Api.API_STORE_COLLECT, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Success, fail and error handlers change the UI or show a toast only while
                // isOnPauseBefore is true.
                if (isOnPauseBefore) {
                    // Flips the state: 1 becomes 0 with a red "收 藏" button, and 0 becomes 1 with a
                    // grey "已收藏" button.
                    if (1 == collectType) {
                        //取消收藏
                        tvCollect.setText("收 藏");
                        tvCollect.setTextColor(getResources().getColor(R.color.btn_red_normal));
                        tvCollect.setBackgroundResource(R.drawable.selector_circular_border_red);
                        ToastUtils.showShort(R.string.str_collect_cancel);
                        collectType = 0;
                    } else {
                        tvCollect.setText("已收藏");
                        tvCollect.setTextColor(getResources().getColor(R.color.text_color_333333));
                        tvCollect.setBackgroundResource(R.drawable.selector_circular_border_gray);
                        ToastUtils.showShort(R.string.str_collect_success);
                        collectType = 1;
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
                // Closes the loading dialog opened at the start, whatever the outcome.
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
}
