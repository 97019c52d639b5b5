/*
 * Lists the user's collected items in a two-column grid, fetched page by page from
 * Api.USER_COLLECT with the stored login token. loadData requests page 1 only while the list is
 * empty. After that, the adapter's load-more callback asks for the next page until currPage
 * reaches totalPage. A page-1 response replaces the list and later pages are appended. Tapping an
 * item opens a team, barter or ordinary goods detail screen depending on its fields. A child-view
 * click posts a cancellation to Api.STORE_COLLECT, removes the row and reloads from page 1, and
 * the empty view doubles as a retry button.
 */
package com.A1798505630.cxb.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.MyCollectBean;
import com.A1798505630.cxb.ui.activity.BarterGoodsDetailActivity;
import com.A1798505630.cxb.ui.activity.GoodsDetailActivity;
import com.A1798505630.cxb.ui.activity.TeamDetailActivity;
import com.A1798505630.cxb.ui.adapter.CommodityCollectAdapter;
import com.A1798505630.cxb.ui.widget.RecyclerViewSpacesItemDecoration;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommodityCollectFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RecyclerViewSpacesItemDecoration itemDecoration;
    private HashMap<String, Integer> stringIntegerHashMap;
    CommodityCollectAdapter commodityAdapter;
    List<MyCollectBean.DataBean.ListBean> list;
    View notDataView;
    /**
     * totalPage comes from the latest successful response and stays 0 until one arrives; currPage
     * is the page most recently requested, starting at 1.
     */
    int totalPage;
    int currPage = 1;

    public static CommodityCollectFragment newInstance() {
        CommodityCollectFragment fragment = new CommodityCollectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_commodity_collect;
    }

    @Override
    protected void init() {
        list = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Shown when page 1 returns no items or cannot be parsed; tapping it requests currPage
        // again.
        notDataView=getLayoutInflater().inflate(R.layout.empty_view,(ViewGroup)recyclerView.getParent(),false);
        notDataView.setOnClickListener(v->initData(currPage));
        recyclerView.setLayoutManager(gridLayoutManager);
        stringIntegerHashMap = new HashMap<>();
        // Gives every item a spacing of 10 on each of its four sides through the decoration.
        stringIntegerHashMap.put("top_decoration", 10);//top间距
        stringIntegerHashMap.put("bottom_decoration", 10);//bottom间距
        stringIntegerHashMap.put("left_decoration", 10);//left间距
        stringIntegerHashMap.put("right_decoration", 10);//right间距
        itemDecoration = new RecyclerViewSpacesItemDecoration(stringIntegerHashMap);
        recyclerView.addItemDecoration(itemDecoration);
        commodityAdapter = new CommodityCollectAdapter(getActivity());
        recyclerView.setAdapter(commodityAdapter);
        commodityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // A non-empty activityId opens TeamDetailActivity, unless activityStatus is 0,
                // which only shows the ended toast. Without an activityId, goodsStatus 2 opens
                // BarterGoodsDetailActivity and any other status opens GoodsDetailActivity, both
                // with goods_id passed as a string.
                MyCollectBean.DataBean.ListBean listBean= list.get(position);
                String activityId = listBean.getActivityId();
                if(!StringUtils.isEmpty(activityId)){
                    if(listBean.getActivityStatus()==0){
                        ToastUtils.showShort("活动已结束");
                        return;
                    }else {
                        bundle.putString("activity_id",activityId);
                        start(TeamDetailActivity.class,bundle);
                    }

                }else {
                    if(listBean.getGoodsStatus()==2){
                        bundle.putString("goods_id", String.valueOf(listBean.getGoodsId()));
                        start(BarterGoodsDetailActivity.class,bundle);
                    }else {
                        bundle.putString("goods_id", String.valueOf(listBean.getGoodsId()));
                        start(GoodsDetailActivity.class,bundle);
                    }
                }
            }
        });
        commodityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                 // Cancels by goodsId and passes the position along so the row can be removed once
                 // the server confirms.
                 cancel(list.get(position).getGoodsId(),position);
            }
        });
        commodityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with totalPage 3 and currPage 3, loading ends; at currPage 2, currPage
                // becomes 3 before the request. Before any response totalPage is 0, so load-more
                // ends at once.
                if(currPage>=totalPage){

                    commodityAdapter.loadMoreEnd();
                    return;
                }
                initData(++currPage);
            }
        },recyclerView);
    }

    @Override
    protected void loadData() {
        // A null page-1 response can leave list null, so it is recreated here; a non-empty list
        // means data is already shown and no request is sent.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() == 0) {
            initData(currPage);
        }

    }

    /**
     * page is sent as currPage, while the callbacks branch on the field currPage; every caller
     * here sets currPage before calling, so the two match when the request starts.
     */
    private void initData(int page) {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken",MemberUtils.getToken());
        map.put("type", "1");
        map.put("currPage", String.valueOf(page));
        HttpUtil.sendHttpPost(getActivity(), Api.USER_COLLECT, map, new HttpCallback() {


            @Override
            public void onSuccess(String result) {
                // Stops the load-more spinner before parsing so it ends even when the body cannot
                // be parsed.
                if(commodityAdapter!=null)
                commodityAdapter.loadMoreComplete();
                MyCollectBean myCollectBean = GsonUtils.jsonToBean(result, MyCollectBean.class);
                if (myCollectBean != null) {
                    MyCollectBean.DataBean data = myCollectBean.getData();
                    if(data!=null){
                        totalPage = data.getTotalPage();
                        List<MyCollectBean.DataBean.ListBean> listData = data.getList();
                        // Load-more stays enabled only while pages remain; for example, currPage 1
                        // of totalPage 1 turns it off.
                        commodityAdapter.setEnableLoadMore(currPage < data.getTotalPage());
                        // Page 1 replaces the list, showing the empty view when the list is null
                        // or empty, and trims load-more if the rows don't fill the screen.
                        if(currPage==1){
                            list = listData;
                            if (list == null || list.size() <= 0) {
                                commodityAdapter.setEmptyView(notDataView);
                            } else {
                                commodityAdapter.setNewData(list);
                                commodityAdapter.disableLoadMoreIfNotFullPage(recyclerView);
                            }
                        }else {
                            // list is the adapter's data, so adding through the adapter also fills list
                            commodityAdapter.addData(listData);
                        }
                    }else {
                        if(currPage==1) commodityAdapter.setEmptyView(notDataView);
                    }
                }else {
                    if(currPage==1) commodityAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Rolls back a failed next-page request so the same page is asked for again. For
                // example, load-more at currPage 2 sets currPage to 3 and calls initData(3); on
                // failure currPage returns to 2. A failure on page 1 changes nothing.
                if(page>1 && currPage==page) currPage--;
                if(commodityAdapter!=null)
                    commodityAdapter.loadMoreComplete();
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });


    }

    private void cancel(int id,int pos) {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken",MemberUtils.getToken());
        // The item id is sent as typeId together with fixed type and scene values.
        map.put("typeId",id+"");
        map.put("type","1");
        map.put("scene","0");
        HttpUtil.sendHttpPost(getActivity(), Api.STORE_COLLECT, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showShort("取消成功");
                // Removes the row locally for an immediate update, then fetches page 1 again so
                // the paging state matches the server. Resetting currPage to 1 makes that response
                // take the replace path.
                list.remove(pos);
                commodityAdapter.setNewData(list);
                commodityAdapter.disableLoadMoreIfNotFullPage(recyclerView);
                //重新从第一页同步收藏数据
                currPage = 1;
                initData(currPage);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }
}
