/*
 * Shows one shop's detail screen: a collapsing header with logo and background, a favourite
 * toggle, sharing, and one goods tab per sort category. The shop id arrives in the launching
 * intent. init loads the details through requestData unless the id is 630. A successful reply
 * fills the header, sets the favourite state and builds the tab pages in onStoreDetailsSuccess.
 * Scrolling the app bar fades the toolbar in through setSystemBarAlpha. The favourite button and
 * the share action both read the shared shopId, collectType and dataBean fields that the reply
 * fills in.
 */
package com.A1798505630.cxb.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.AppBarStateChangeListener;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.StoreSortEntity;
import com.A1798505630.cxb.ui.adapter.StoreDetailsAdapter;
import com.A1798505630.cxb.ui.fragment.StoreGoodsFragment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 铺子详情
 */
public class StoreDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = "StoreDetailsActivity";
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_back_bar)
    TextView tvBackBar;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_share_bar)
    TextView tvShareBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    /**
     * One StoreGoodsFragment per sort category, rebuilt on each successful details reply;
     * onPageSelected casts entries back to StoreGoodsFragment, so only that type may be added.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_bg_img)
    RelativeLayout rlBgImg;
    @BindView(R.id.title_temp)
    LinearLayout title_temp;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    private StoreDetailsAdapter billsAdapter;
    /**
     * Stays null until a details reply with a non-null list arrives; the share action does nothing
     * while it is null.
     */
    private StoreSortEntity.DataBean dataBean;
    /**
     * Starts as the intent extra, then is replaced by the shop id in the server reply; the collect
     * request and the tab arguments use this value.
     */
    private String shopId = "";
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_background_mask)
    ImageView ivBackgroundMask;

    //收藏状态   1 已收藏 0 未收藏
    private int collectType = 0;
    /**
     * White and grey versions of the share and back icons, swapped by setSystemBarAlpha as the
     * toolbar becomes opaque.
     */
    private Drawable shareW;
    private Drawable shareG;
    private Drawable backW;
    private Drawable backG;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_store_details;
    }

    @Override
    protected void init() {
        // Bounds must be set here because setCompoundDrawables draws nothing for a drawable whose
        // bounds are empty.
        shareW = getResources().getDrawable(R.drawable.icon_share_white_right);
        shareG = getResources().getDrawable(R.drawable.icon_share_right);
        backW = getResources().getDrawable(R.drawable.icon_back_button_white);
        backG = getResources().getDrawable(R.drawable.icon_back_button);
        shareW.setBounds(0, 0, shareW.getMinimumWidth(), shareW.getMinimumHeight());
        shareG.setBounds(0, 0, shareG.getMinimumWidth(), shareG.getMinimumHeight());
        backW.setBounds(0, 0, backW.getMinimumWidth(), backW.getMinimumHeight());
        backG.setBounds(0, 0, backG.getMinimumWidth(), backG.getMinimumHeight());

        // For shop 630 the header and title block are hidden and no details request is sent, so
        // the tabs stay empty.
        shopId = getIntent().getStringExtra("shop_id");
        if ("630".equals(shopId)) {
            rlBgImg.setVisibility(View.GONE);
            title_temp.setVisibility(View.GONE);
        } else {
            rlBgImg.setVisibility(View.VISIBLE);
            title_temp.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlBgImg.getLayoutParams();
            // The header is 40% of the screen width tall, e.g. 432 px on a 1080 px wide screen;
            // setListeners uses the same ratio for the fade distance.
            params.height = (int) (ScreenUtils.getScreenWidth() * 0.4f);
            rlBgImg.setLayoutParams(params);
            requestData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields, so views can only be used after this call returns.
        ButterKnife.bind(this);

    }

    @Override
    protected void setListeners() {
        viewpager.setOnPageChangeListener(this);
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            float h = getResources().getDimension(R.dimen.default_title_height);
            // Fade distance is the header height minus two title heights; e.g. with a 1080 px
            // screen and h of 150 px it is 432 − 300 = 132 px.
            float maxDistance = ScreenUtils.getScreenWidth() * 0.4f - 2 * h;

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int abs = Math.abs(verticalOffset);
                // With a 132 px distance, an offset of −66 gives percent 0.5 and alpha 127;
                // offsets past the distance give alpha above 255, which setSystemBarAlpha clamps.
                float percent = abs / maxDistance;
                int alpha = (int) (255 * percent);
                LogUtils.d(this, "verticalOffset==" + abs + ";;;maxDistance" + maxDistance + ";;;alpha==" + alpha + ";;;;h==" + h);
                setSystemBarAlpha(alpha);
            }
        });
    }

    @OnClick({R.id.tv_share_bar, R.id.tv_back, R.id.tv_back_bar, R.id.tv_collect, R.id.tv_share})
    public void onViewClicked(View view) {
        // Drops a click that comes too soon after the previous one, so a double tap cannot start
        // two requests or two screens.
        if (WidgetHelp.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.tv_back_bar:
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_share_bar:
            case R.id.tv_share: {
                // Sharing requires a logged-in member and loaded shop data; without a login the
                // login screen opens instead.
                if(!MemberUtils.isLogin()){
                    start(LoginActivity.class);
                    return;
                }
                if (dataBean == null)
                    return;
                String shareTitle = getString(R.string.str_share_title,dataBean.getName());
                String shareUrl;
                // Shop 629 uses its own fixed share page; every other shop appends its id to the
                // common store details link.
                if(shopId.equals("629")) {
                     shareUrl = H5.STORE_DETAILS_629;
                }else{
                     shareUrl = H5.STORE_DETAILS+shopId;
                }
                // The URL is passed through encrypShareUrl before it is put into the share text,
                // so the message and the share target use the same link.
                shareUrl = StringUtil.encrypShareUrl(shareUrl);
                String shareContent = getString(R.string.str_share_content_store,dataBean.getName(),shareUrl);
                String shareImg = dataBean.getLogoUrl();
                showShare(shareTitle,shareContent ,shareUrl ,shareImg);
                break;
            }


            case R.id.tv_collect:
                // Without a login the tap opens the login screen and sends no collect request.
                if (MemberUtils.isLogin()) {
                    postHttpCollect();
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * 获取铺子详情
     */
    private void requestData() {
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("shopId", shopId);
        // Uses the cached POST variant. Each callback acts only while isOnPauseBefore is true, so
        // a late reply does not touch views that are no longer active.
        HttpUtil.sendHttpPostCache(context, Api.API_SHOP_SORT, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (isOnPauseBefore) {
                    StoreSortEntity storeSortEntity = GsonUtils.jsonToBean(result, StoreSortEntity.class);
                    // A reply without data or without a category list is ignored, so dataBean
                    // stays null and sharing stays disabled.
                    if (storeSortEntity.getData() == null || storeSortEntity.getData().getList() == null)
                        return;
                    dataBean = storeSortEntity.getData();
                    collectType = dataBean.getIsCollect();
                    // 1 shows the grey "collected" style; any other value shows the red "collect"
                    // button.
                    if (1 == collectType) {
                        tvCollect.setText("已收藏");
                        tvCollect.setTextColor(getResources().getColor(R.color.text_color_333333));
                        tvCollect.setBackgroundResource(R.drawable.selector_circular_border_gray);
                    } else {
                        tvCollect.setText("收 藏");
                        tvCollect.setTextColor(getResources().getColor(R.color.btn_red_normal));
                        tvCollect.setBackgroundResource(R.drawable.selector_circular_border_red);
                    }

                    // The id from the reply replaces the intent value before the tabs are built,
                    // so the tab fragments get this id.
                    shopId = "" + dataBean.getShopId();
                    tvName.setText(dataBean.getName());
                    tvTitleBar.setText(dataBean.getName());
                    // The name colour is overridden only when a global title colour is configured.
                    if (!TextUtils.isEmpty(Constants.TITLE_COLOR))
                        tvName.setTextColor(Color.parseColor(Constants.TITLE_COLOR));
                    ImageDisplayUtil.display(mContext, dataBean.getLogoUrl(), ivLogo);
                    ImageDisplayUtil.display(mContext, dataBean.getBackground(), ivBackground, R.drawable.img_bg_default);
                    onStoreDetailsSuccess(dataBean.getList());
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
                    // The loading dialog is dismissed only under the same isOnPauseBefore check,
                    // unlike in postHttpCollect.
                    dissmissDialog();
                }
            }
        });
    }

    /**
     * Turns the category list into tab pages. Each page gets its sort id and the current shopId as
     * arguments, and the adapter supplies the tab titles. With a null list nothing changes,
     * including the existing fragments.
     */
    public void onStoreDetailsSuccess(List<StoreSortEntity.DataBean.ListBean> listdata) {
        ArrayList<String> titles = new ArrayList<>();
        if (listdata != null) {
            fragments.clear();
            for (int i = 0; i < listdata.size(); i++) {
                StoreSortEntity.DataBean.ListBean entity = listdata.get(i);
                titles.add(entity.getSortName());
                StoreGoodsFragment itemFragment = new StoreGoodsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("sort_id", String.valueOf(entity.getSortId()));
                bundle.putString("shop_id", shopId);
                itemFragment.setArguments(bundle);
                fragments.add(itemFragment);
                if (i == 0) {
                    // The first page is not reported through onPageSelected when the adapter is
                    // set, so it gets firstFromPage here.
                    itemFragment.firstFromPage();
                }
            }
            billsAdapter = new StoreDetailsAdapter(getSupportFragmentManager(), fragments, titles);
            viewpager.setAdapter(billsAdapter);
            // Keeps up to three pages on each side of the current one alive while the user swipes.
            viewpager.setOffscreenPageLimit(3);
            viewpager.setCurrentItem(0);
            // Called after the adapter is set so the tabs are built from the adapter's titles.
            tabLayout.setupWithViewPager(viewpager);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_font));

            // The hint text appears only for shop 506 and is hidden for every other shop.
            if ("506".equals(shopId)) {
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 收藏
     */
    private void postHttpCollect() {
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("typeId", shopId);
        // Type 2 is sent with this shop request; scene 0 is sent when the shop is already
        // collected and scene 1 otherwise.
        hm.put("type", "2");
        if (1 == collectType) {
            hm.put("scene", "0");
        } else
            hm.put("scene", "1");

        HttpUtil.sendHttpPost(context, Api.API_STORE_COLLECT, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (isOnPauseBefore) {
                    // The local state flips only after the server confirms; a failure leaves both
                    // the button and collectType unchanged.
                    if (1 == collectType) {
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
                // The dialog is dismissed even when isOnPauseBefore is false.
                dissmissDialog();
            }
        });
    }


    /**
     * 标题栏透明度变化效果
     */
    private void setSystemBarAlpha(int alpha) {
        // Values of 255 and above are pinned to 255, and values under 5 become 0, so the bar is
        // fully clear near the top; e.g. alpha 386 becomes 255 and 3 becomes 0.
        if (alpha > 254) {
            alpha = 255;
        }
        if (alpha < 5) {
            alpha = 0;
        }
        int argb = Color.argb(alpha, 255, 255, 255);
        int argbTxt = Color.argb(alpha, 34, 34, 34);
        rlToolbar.setBackgroundColor(argb);
        tvTitleBar.setTextColor(argbTxt);

        // Past roughly half opacity the icons switch from white to grey so they stay visible on
        // the lightening background; e.g. alpha 127 shows the grey icons.
        if (alpha > 125) {
            tvBackBar.setCompoundDrawables(backG, null, null, null);
            tvShareBar.setCompoundDrawables(null, null, shareG, null);
        } else {
            tvBackBar.setCompoundDrawables(backW, null, null, null);
            tvShareBar.setCompoundDrawables(null, null, shareW, null);
        }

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
