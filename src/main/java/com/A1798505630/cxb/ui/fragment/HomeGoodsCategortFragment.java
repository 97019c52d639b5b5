/*
 * Shows a list of first-level goods categories and, in a content frame, a second-level fragment
 * for the selected one. initData requests the category list only while none is held. A successful
 * response fills categoryInfos and the list adapter, then shows the fragment for
 * mCurClickedPosition. Tapping a row's name swaps in that row's fragment, which is created on
 * first use and cached by position. A delayed handler message marks the first row as selected once
 * rows exist.
 */
package com.A1798505630.cxb.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.GoodsCategoryEntity;
import com.A1798505630.cxb.ui.adapter.GoodsCategoryFirstAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class HomeGoodsCategortFragment extends BaseFragment {
    private static final String TAG = "HomeGoodsCategortFragment";

    @BindView(R.id.tv_close)
    TextView tvClose;
    private Drawable searchDrawable;
    @BindView(R.id.tv_right_1)
    TextView tvRight1;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    private FragmentManager fragmentManager;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_goods_category;
    }

    @Override
    protected void init() {
        tvBack.setVisibility(View.GONE);
        // Restyles the shared title bar for this screen: the back button is hidden, the bar is
        // red, the title is white, and the right button gets a search icon.
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.btn_red_normal));
        tvTitleBar.setTextColor(getResources().getColor(R.color.white));
        searchDrawable = getResources().getDrawable(R.drawable.icon_find_w);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first or the icon would not show.
        searchDrawable.setBounds(0, 0, searchDrawable.getMinimumWidth(), searchDrawable.getMinimumHeight());
        tvRight.setCompoundDrawables(searchDrawable, null, null, null);
        tvRight.setBackgroundColor(getResources().getColor(R.color.btn_red_normal));
        tvRight.setVisibility(View.VISIBLE);
        tvTitleBar.setText(R.string.str_home_category);
        fragmentManager = getChildFragmentManager();
    }

    /**
     * First-level categories in list order; list positions, aparseCategory keys and
     * mCurClickedPosition all index this list.
     */
    private ArrayList<GoodsCategoryEntity.DataBean.TagBean> categoryInfos = new ArrayList<>();
    private int mCurClickedPosition = 0;
    /**
     * Second-level fragments cached by list position, so returning to a category reuses its
     * instance and arguments.
     */
    private SparseArray<GoodsCategorySecondFragment> aparseCategory = new SparseArray<>();

    @Override
    protected void loadData() {
        initData();
    }

    @Override
    protected void setListeners() {

    }

    /**
     * Categories are appended only on success, so once any arrive, later calls do nothing and
     * addAll never runs twice; after a failure the list stays empty and the next call retries.
     */
    public void initData() {
        if (categoryInfos.size() == 0) {
            onPostHttpForList();
        }
    }

    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * 获取商品分类
     */
    private void onPostHttpForList() {
        showLodingDialog();
        // Posts with no parameters through the cached request call, passing 60 to it; the loading
        // dialog is closed in onFinished.
        HttpUtil.sendHttpPostCache(getActivity(), Api.API_GOODS_SUB_TPYE_LIST, null,
                60, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        GoodsCategoryEntity categoryEntity = GsonUtils.jsonToBean(result, GoodsCategoryEntity.class);
                        onGoodsCategorySuccess(categoryEntity);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Failures only show a toast, and categoryInfos stays empty for the next
                        // initData call.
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
     * @param categoryEntity 拉取商品分类
     */
    public void onGoodsCategorySuccess(GoodsCategoryEntity categoryEntity) {
        // A null entity, null data, or null or empty tag list ends here with a toast and leaves
        // the screen unchanged.
        if (categoryEntity == null || categoryEntity.getData() == null || categoryEntity.getData().getTag() == null
                || categoryEntity.getData().getTag().size() == 0) {
            ToastUtils.showShort(R.string.loading_data_not);
            return;
        }
        categoryInfos.addAll(categoryEntity.getData().getTag());
        firstAdapter = new GoodsCategoryFirstAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(firstAdapter);
        firstAdapter.replaceData(categoryInfos);
        firstAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already selected does nothing, so its fragment is not
                // replaced again.
                if (position == mCurClickedPosition) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_text_name:
                        // With row 0 shown, tapping row 2 for the first time builds a fragment
                        // with categoryInfos.get(2) as category_item, replaces the frame and
                        // caches it at key 2; tapping row 0 later reuses the fragment cached at
                        // key 0.
                        GoodsCategorySecondFragment fragment = aparseCategory.get(position);
                        if (fragment == null) {
                            fragment = new GoodsCategorySecondFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("category_item", categoryInfos.get(position));
                            fragment.setArguments(bundle);
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.fl_content, fragment);
                            transaction.commit();
                            aparseCategory.put(position, fragment);
                        } else {
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.fl_content, fragment);
                            transaction.commit();
                        }
                        break;
                }
                // This runs for any child click on another row. The old row may be null when it is
                // scrolled out and not bound, so it is cleared only when found.
                view.setSelected(true);
                View lastView = adapter.getViewByPosition(recyclerView, mCurClickedPosition, R.id.tv_text_name);
                if (lastView != null) {
                    lastView.setSelected(false);
                }
                mCurClickedPosition = position;
            }
        });
        // Shows the initial category after a load; if a fragment is already cached for this
        // position, nothing is committed and no highlight message is sent.
        GoodsCategorySecondFragment oneFragment = aparseCategory.get(mCurClickedPosition);
        if (oneFragment == null) {
            oneFragment = new GoodsCategorySecondFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("category_item", categoryInfos.get(mCurClickedPosition));
            oneFragment.setArguments(bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_content, oneFragment);
            transaction.commit();
            aparseCategory.put(mCurClickedPosition, oneFragment);
            // Delays the highlight because the list has not laid out its rows right after
            // setAdapter, and getViewByPosition finds only bound rows.
            handler.sendEmptyMessageDelayed(1, 100);
        }
    }

    private void setSystemBarAlpha(int alpha) {
    }

    /**
     * Message 1 marks the row at mCurClickedPosition as selected; it is sent only after
     * firstAdapter has been assigned.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    firstAdapter.getViewByPosition(recyclerView, mCurClickedPosition, R.id.tv_text_name).setSelected(true);
                    break;
            }
        }
    };

    private GoodsCategoryFirstAdapter firstAdapter;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Removes the pending highlight message so it does not run against a destroyed list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }
}
