/*
 * Loads the list of live channels from the server and lets the user pick one. The chosen channel's
 * id and title go back to the caller as an activity result. init reads the intent extras, inflates
 * an empty view and calls initData, which builds the adapter and sends the first request.
 * setListeners uses the adapter and empty view created there, so it depends on init having run
 * first. Each response replaces the contents of channelInfos, which backs both the adapter rows
 * and the positions read in onItemClick.
 */
package com.A1798505630.cxb.ui.activity.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.LiveSortTabBean;
import com.A1798505630.cxb.ui.adapter.LiveChannelAdapter;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 直播分区类
 */
public class LiveChannelActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_1)
    TextView tvRight1;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Read from the "channel_id" extra, with 0 as the default, and handed only to the adapter.
     */
    private int channelId;
    private LiveChannelAdapter liveChannelAdapter;
    private View notDataView;
    private ArrayList<LiveSortTabBean.DataBean> channelInfos;
    /**
     * Set by onRefresh and cleared in onFinished. The first load from initData never sets it, so a
     * refresh during that load still sends a request.
     */
    private boolean isLoading = false;
    /**
     * Orientation the caller asked for, from the "screen_orientation" extra, defaulting to
     * portrait (1).
     */
    private int orientation = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_live_channel;
    }

    @Override
    protected void init() {
        tvTitleBar.setText(R.string.str_select_live_channel);
        channelId = getIntent().getIntExtra("channel_id", 0);
        orientation = getIntent().getIntExtra("screen_orientation",ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // Inflated against the RecyclerView's parent to get layout params, but not attached to it.
        // The adapter shows it as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        initData();
    }

    private void initData() {
        liveChannelAdapter = new LiveChannelAdapter();
        liveChannelAdapter.setChannelId(channelId);
        channelInfos = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(liveChannelAdapter);
        getLiveChannelInfo();
    }

    @Override
    protected void setListeners() {
        // A tap on the empty view retries through onRefresh, so it respects the isLoading guard.
        notDataView.setOnClickListener(v -> onRefresh());
        liveChannelAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // If the activity currently requests landscape (0) and the caller asked for portrait, it
        // switches to portrait. If it requests portrait (1) and the extra is 2, it switches to
        // landscape. Any other pair leaves the orientation unchanged.
        if(getRequestedOrientation() == 0 && orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if(getRequestedOrientation() == 1 && orientation == 2){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @OnClick({R.id.tv_back})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before the view id is checked.
        if (!WidgetHelp.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取频道信息
     */
    public void getLiveChannelInfo() {
        // refreshLayout is a bound field, so it is null-checked before the spinner starts.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        // The request always sends the literal channel "0", whatever value channelId holds.
        hm.put("channelId", "0");
        HttpUtil.sendHttpPost(context, Api.API_LIVE_SORT_LIST, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Removing the headers first stops setHintText from adding another hint header on
                // every refresh.
                liveChannelAdapter.removeAllHeaderView();
                channelInfos.clear();
                LiveSortTabBean liveSortTabBean = GsonUtils.jsonToBean(result, LiveSortTabBean.class);
                // A null data list empties the adapter's rows and sets the empty view. An empty but
                // non-null list still adds the hint header.
                if(null != liveSortTabBean.getData()){
                    setHintText();
                    channelInfos.addAll(liveSortTabBean.getData());
                    liveChannelAdapter.replaceData(channelInfos);
                }else {
                    liveChannelAdapter.replaceData(channelInfos);
                    liveChannelAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure and error keep the current rows and only attach the empty view, whose
                // tap retries.
                liveChannelAdapter.setEmptyView(notDataView);
            }

            @Override
            public void onError(Throwable ex) {
                liveChannelAdapter.setEmptyView(notDataView);
            }

            @Override
            public void onFinished() {
                // Runs after every outcome, so the spinner stops and isLoading is released even
                // after a failure.
                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(false);
                }
                if (null != liveChannelAdapter) {
                    liveChannelAdapter.loadMoreComplete();
                }
                isLoading = false;
            }
        });
    }

    private void setHintText(){
        TextView tv = new TextView(context);
        // The sp dimension is already resolved to pixels, so the size is set in COMPLEX_UNIT_PX to
        // avoid scaling it twice.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.sp_12));
        tv.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_6));
        int padding = (int) getResources().getDimension(R.dimen.dp_10);
        // Vertical padding is twice the horizontal padding. A 10px dimension gives 10 on the left
        // and right and 20 on the top and bottom.
        tv.setPadding(padding, padding * 2,padding, padding * 2);
        tv.setText(R.string.str_select_live_channel_warning);
        liveChannelAdapter.addHeaderView(tv);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(!WidgetHelp.isFastDoubleClick()) {
            Intent intent = new Intent();
            // position indexes channelInfos, the same list last passed to replaceData.
            intent.putExtra("channel_id", channelInfos.get(position).getChannelId());
            intent.putExtra("title", channelInfos.get(position).getTitle());
            // The caller receives channel_id and title with RESULT_OK. Leaving through tv_back
            // returns no data.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh is ignored while another refresh is still running.
        if (!isLoading) {
            isLoading = true;
            getLiveChannelInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
