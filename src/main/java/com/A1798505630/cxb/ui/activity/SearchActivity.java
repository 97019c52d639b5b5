/*
 * Lets the user search goods or shops by typing a keyword, by tapping a hot tag fetched from the
 * server, or by tapping a tag from locally stored history. The scene read from the intent decides
 * the input hint, the hot-search request parameter, which history rows are loaded and deleted, and
 * which results screen opens. Every search path that opens a results screen also writes the
 * keyword to DBHelper history under the same scene. History is reloaded each time the screen
 * resumes: the list is cleared, a runnable posted to the handler refills it, and message 1 then
 * refreshes the history views.
 */
package com.A1798505630.cxb.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.DialogUtil;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.SearchHotEntity;
import com.A1798505630.cxb.db.DBHelper;
import com.A1798505630.cxb.view.ClearEditText;
import com.A1798505630.cxb.view.flowlayout.FlowLayout;
import com.A1798505630.cxb.view.flowlayout.TagAdapter;
import com.A1798505630.cxb.view.flowlayout.TagFlowLayout;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_search_hot)
    TextView tvSearchHot;
    @BindView(R.id.flow_layout_hot)
    TagFlowLayout flowLayoutHot;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.flow_layout_history)
    TagFlowLayout flowLayoutHistory;
    @BindView(R.id.ll_search_hot)
    LinearLayout llSearchHot;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;

    /**
     * 热门标签
     */
    private ArrayList<SearchHotEntity.DataBean.ListBean> hotInfos = new ArrayList<>();
    /**
     * 历史标签
     */
    private ArrayList<SearchHotEntity.DataBean.ListBean> historyInfos = new ArrayList<>();
    private TagAdapter hotAdapter;
    private TagAdapter historyAdapter;
    private LayoutInflater mInflater;
    /**
     * 1 商品  2 店铺
     */
    private int scene = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        // The scene defaults to 1 when the extra is absent. For any value other than 1 or 2 no
        // hint is set, and the tag clicks and search button below open nothing and store nothing.
        scene = getIntent().getIntExtra("scene_type", 1);
        if (1 == scene) {
            etSearch.setHint(R.string.str_input_search_goods);
        } else if (2 == scene) {
            etSearch.setHint(R.string.str_input_search_shop);
        }
        mInflater = LayoutInflater.from(context);
        // Both adapters render each entry's keyword into the same item layout. They are created
        // here, so anything that notifies them must run after init.
        hotAdapter = new TagAdapter<SearchHotEntity.DataBean.ListBean>(hotInfos) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHotEntity.DataBean.ListBean entity) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_hot_view, flowLayoutHot, false);
                tv.setText(entity.getKeyword());
                return tv;
            }
        };
        flowLayoutHot.setAdapter(hotAdapter);
        historyAdapter = new TagAdapter<SearchHotEntity.DataBean.ListBean>(historyInfos) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHotEntity.DataBean.ListBean entity) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_hot_view, flowLayoutHistory, false);
                tv.setText(entity.getKeyword());
                return tv;
            }
        };
        flowLayoutHistory.setAdapter(historyAdapter);
    }

    @Override
    protected void setListeners() {
        flowLayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes hotInfos directly, so this list has to hold the same entries,
                // in the same order, as the tags on screen. An empty keyword is ignored.
                String keyword = hotInfos.get(position).getKeyword();
                if (!StringUtils.isEmpty(keyword)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_word", keyword);
                    if (1 == scene) {
                        openActivity(SearchResultsGoodsActivity.class, bundle);
                        DBHelper.getInstance(context).insertHistoryOne(keyword, scene);
                    } else if (2 == scene) {
                        openActivity(SearchResultsShopsActivity.class, bundle);
                        DBHelper.getInstance(context).insertHistoryOne(keyword, scene);
                    }
                }
                // Returns true whether or not a results screen was opened.
                return true;
            }
        });
        // Works like the hot tags but reads from historyInfos, so tapping a history tag passes the
        // keyword to insertHistoryOne again.
        flowLayoutHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String keyword = historyInfos.get(position).getKeyword();
                if (!StringUtils.isEmpty(keyword)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_word", keyword);
                    if (1 == scene) {
                        openActivity(SearchResultsGoodsActivity.class, bundle);
                        DBHelper.getInstance(context).insertHistoryOne(keyword, scene);
                    } else if (2 == scene) {
                        openActivity(SearchResultsShopsActivity.class, bundle);
                        DBHelper.getInstance(context).insertHistoryOne(keyword, scene);
                    }
                }
                return true;
            }
        });
        // The hot-search request starts from here, once both tag listeners are attached.
        initData();
    }

    private void initData() {
        // 热门搜索
        onGetHttpHotSearch();
    }

    @OnClick({R.id.tv_back, R.id.tv_search, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_search:
                // 搜索
                String keyword = etSearch.getText().toString().trim();
                // The trimmed keyword needs at least two characters. For "  a " trimming gives
                // "a", length 1, so only the toast is shown.
                if (keyword.length() > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_word", keyword);
                    if (1 == scene) {
                        openActivity(SearchResultsGoodsActivity.class, bundle);
                        DBHelper.getInstance(context).insertHistoryOne(keyword, scene);
                    } else if (2 == scene) {
                        openActivity(SearchResultsShopsActivity.class, bundle);
                        DBHelper.getInstance(context).insertHistoryOne(keyword, scene);
                    }
                } else {
                    ToastUtils.showShort(R.string.str_input_search_keyword_number);
                }
                break;
            case R.id.tv_delete:
                // 清空历史记录
                DialogUtil.showDialog2Btn(this, "提示", getString(R.string.str_history_clean), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.sendEmptyMessage(1000);
                    }
                });
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // 删除搜索历史记录
                    boolean b = DBHelper.getInstance(context).deleteHistoryTag(scene);
                    if (b) {
                        llSearchHistory.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    // An empty history hides the history block and the delete button instead of
                    // leaving an empty flow layout on screen.
                    int size = historyInfos != null ? historyInfos.size() : 0;
                    if (size != 0) {
                        historyAdapter.notifyDataChanged();
                        llSearchHistory.setVisibility(View.VISIBLE);
                        tvDelete.setVisibility(View.VISIBLE);
                    } else {
                        llSearchHistory.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Appends the current scene's stored history to historyInfos, then sends message 1 so the
     * handler refreshes the adapter and visibility. It relies on onResume having cleared the list
     * first.
     */
    Runnable historyRunnable = new Runnable() {
        @Override
        public void run() {
            historyInfos.addAll(DBHelper.getInstance(context).getSearchHistory(scene));
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * 热门搜索
     */
    private void onGetHttpHotSearch() {
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        // The scene, sent as a string, is the only request parameter.
        hm.put("scene", String.valueOf(scene));
        HttpUtil.sendHttpPostCache(context, Api.API_SEARCH_HOT, hm, 60 * 2, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                SearchHotEntity searchHotEntity = GsonUtils.jsonToBean(result, SearchHotEntity.class);
                // The hot section is shown only when the response holds a non-empty list. A null
                // data object, a null list or an empty list hides it.
                if (searchHotEntity.getData() != null && (searchHotEntity.getData().getList() != null) && searchHotEntity.getData().getList().size() > 0) {
                    hotInfos.addAll(searchHotEntity.getData().getList());
                    hotAdapter.notifyDataChanged();
                    llSearchHot.setVisibility(View.VISIBLE);
                } else {
                    llSearchHot.setVisibility(View.GONE);
                }
            }

            // Failures and errors leave the hot tags and the section visibility unchanged. Only
            // onFinished closes the loading dialog opened at the start of the request.
            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before posting the reload keeps entries from being added twice each time the
        // screen resumes, for example after returning from a results screen.
        historyInfos.clear();
        handler.post(historyRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and runnable, so a queued history reload or
        // delete message does not run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
