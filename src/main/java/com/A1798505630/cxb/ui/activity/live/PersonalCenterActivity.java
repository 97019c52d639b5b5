/*
 * Shows the signed-in user's live-streaming profile page: a header with name, counts and cover
 * image, a two-column grid of at most two recorded live works, and actions to start a stream,
 * share, edit the profile or delete a work. init sizes the cover and builds the grid adapter, then
 * setListeners attaches the item handlers and requests the works list once. onResume reloads the
 * profile on every return to the screen and stores the authentication status in the shared
 * Constants field that startLive reads. liveInfos holds the rows handed to the adapter, so click,
 * long-click and delete handlers look up roomId and recordId by adapter position.
 */
package com.A1798505630.cxb.ui.activity.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.A1798505630.cxb.base.BaseBean;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.DialogUtil;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.data.entity.live.UserInfoEntity;
import com.A1798505630.cxb.data.entity.live.UserLiveWorks;
import com.A1798505630.cxb.ui.adapter.LiveUserWorkAdapter;
import com.A1798505630.cxb.ui.widget.RecyclerViewSpacesItemDecoration;
import com.A1798505630.cxb.view.ButtomDialogView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click and long-click listener for the works grid.
 */
public class PersonalCenterActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {


    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_likeNum)
    TextView tvLikeNum;
    @BindView(R.id.tv_fansNum)
    TextView tvFansNum;
    @BindView(R.id.tv_praiseNum)
    TextView tvPraiseNum;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_right_1)
    TextView tvRight;
    @BindView(R.id.tv_start_live)
    TextView tvStartLive;
    @BindView(R.id.tv_see)
    TextView tvSee;
    @BindView(R.id.tv_my_attention)
    TextView tvMyAttention;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_mine_live)
    LinearLayout llMineLive;

    /**
     * Stays null until getUserInfoData first succeeds; startLive passes whatever it holds at that
     * moment as the "user_entity" extra.
     */
    UserInfoEntity.DataBean data;
    private LiveUserWorkAdapter userWorkAdapter;
    /**
     * Per-side spacing values, keyed by side name, that are handed to the item decoration.
     */
    private HashMap<String, Integer> stringIntegerHashMap;
    private RecyclerViewSpacesItemDecoration itemDecoration;
    /**
     * Index-aligned with the adapter's rows: position N in the grid is liveInfos.get(N), and a
     * delete removes the same index from both.
     */
    private ArrayList<UserLiveWorks.DataBean.ListBean.RowsBean> liveInfos;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void init() {
        tvBack.setOnClickListener((v) -> finish());
        tvRight.setOnClickListener((v) -> shareInfo());
        tvStartLive.setOnClickListener((v) -> startLive());
        tvSee.setOnClickListener((v) -> see());
        tvMyAttention.setOnClickListener((v) -> myAttention());
        // The fans label routes to myAttention too, so both labels show the same toast.
        tvFans.setOnClickListener((v) -> myAttention());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivCover.getLayoutParams();
        // The cover is made almost square: its height is the screen width minus 5dp, so a
        // 1080px-wide screen at density 3 gives 1080 - 15 = 1065px.
        int coverHeight = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(5);
        layoutParams.height = coverHeight;
        ivCover.setLayoutParams(layoutParams);
        initData();
    }

    private void initData() {
        liveInfos = new ArrayList<>();
        userWorkAdapter = new LiveUserWorkAdapter(context);
        // Two columns, with vertical scrolling turned off so the grid itself never scrolls.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        stringIntegerHashMap = new HashMap<String, Integer>();
        //map中依次添加item的上下左右间隔
        stringIntegerHashMap.put("top_decoration", 20);
        stringIntegerHashMap.put("bottom_decoration", 20);
        stringIntegerHashMap.put("left_decoration", 20);
        stringIntegerHashMap.put("right_decoration", 20);
        // All four sides get the value 20.
        itemDecoration = new RecyclerViewSpacesItemDecoration(stringIntegerHashMap);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(userWorkAdapter);
    }

    @Override
    protected void setListeners() {
        userWorkAdapter.setOnItemClickListener(this);
        userWorkAdapter.setOnItemLongClickListener(this);
        // Works are fetched only here, once per activity instance, while profile info is refetched
        // on every resume.
        getUserWorksData();
    }

    @OnClick({R.id.tv_more})
    public void onViewClicked(View view) {
        // Ignores a tap that follows the previous one too quickly.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_more:
                start(UserLiveListActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * Posts only the login token; on success it fills the header views and the cover image.
     */
    private void getUserInfoData() {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        HttpUtil.sendHttpPost(mContext, Api.API_LIVE_USERINFO, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                UserInfoEntity userInfoEntity = GsonUtils.jsonToBean(result, UserInfoEntity.class);
                data = userInfoEntity.getData();
                tvName.setText(data.getLive_nickName());
                tvLikeNum.setText(data.getAttentionNum());
                tvFansNum.setText(data.getFanNum());
                tvPraiseNum.setText(data.getCollectNum());
                // Written to a shared static so startLive can branch on it without another
                // request.
                Constants.LIVE_ISAUTHENTICATION = data.getIsAuthentication();
                ImageDisplayUtil.display(mContext, data.getLive_headImgUrl(), ivCover, R.drawable.img_bg_default);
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

    /**
     * 获取个人作品
     */
    private void getUserWorksData() {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        // Only the first page of 20 rows is requested; the screen shows at most two of them.
        map.put("currPage", "1");
        map.put("pageSize", "20");
        HttpUtil.sendHttpPost(context, Api.API_LIVE_USER_WORK_LIST, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                UserLiveWorks works = GsonUtils.jsonToBean(result, UserLiveWorks.class);

                // When data or list is null or totalCount is 0, nothing changes: earlier rows stay
                // and llMineLive keeps its current visibility.
                if (works.getData() != null && works.getData().getList() != null) {
                    if (works.getData().getList().getTotalCount() > 0) {
                        liveInfos.clear();
                        // With more than two works, the first two rows are kept and "more" is
                        // shown. For example, totalCount 5 shows rows 0 and 1 with tvMore visible,
                        // and totalCount 2 shows both rows with tvMore hidden. subList(0, 2) needs
                        // rows to hold at least two entries.
                        if (works.getData().getList().getTotalCount() > 2) {
                            tvMore.setVisibility(View.VISIBLE);
                            liveInfos.addAll(works.getData().getList().getRows().subList(0, 2));
                        } else {
                            tvMore.setVisibility(View.GONE);
                            liveInfos.addAll(works.getData().getList().getRows());
                        }
                        userWorkAdapter.replaceData(liveInfos);
                        // The section is only made visible once at least one work has arrived.
                        llMineLive.setVisibility(View.VISIBLE);
                    }
                }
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

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", liveInfos.get(position).getRoomId());
        bundle.putInt("record_id", liveInfos.get(position).getRecordId());
        openActivity(LiveVodPlayerActivity.class, bundle);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns true to report the long press as handled, after opening the delete confirmation.
        showDeleteDialog(position);
        return true;
    }

    private void showDeleteDialog(final int position) {
        DialogUtil.showDialog2Btn(PersonalCenterActivity.this,
                getString(R.string.dialog_hint),
                getString(R.string.str_delete_live_hint),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The ids are read from liveInfos when the user confirms, using the
                        // position captured at the long press.
                        dissmissDialog();
                        final int roomId = liveInfos.get(position).getRoomId();
                        final int recordId = liveInfos.get(position).getRecordId();
                        deleteLiveWork(roomId, recordId, position);
                    }
                });
    }


    /**
     * Asks the server to delete one recorded stream and, on success, removes that row locally
     * without refetching the list.
     */
    private void deleteLiveWork(int roomId, int recordId, final int position) {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("roomId", String.valueOf(roomId));
        map.put("recordId", String.valueOf(recordId));
        HttpUtil.sendHttpPost(context, Api.API_LIVE_DELETE_LIVE_STREAM, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Each callback in this request does something only while the inherited
                // isOnPauseBefore flag is true.
                if (isOnPauseBefore) {
                    BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                    // Removing the same index from the adapter and from liveInfos keeps the two
                    // aligned for later clicks. tvMore is not re-evaluated, and no third row moves
                    // up to fill the gap.
                    userWorkAdapter.remove(position);
                    liveInfos.remove(position);
                    ToastUtils.showShort("删除成功");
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
                    ToastUtils.showShort(R.string.net_fail);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the header each time the screen returns, for example after editing the profile
        // or finishing identity authentication.
        getUserInfoData();
    }

    private void shareInfo() {
        // A bottom sheet with two choices: share a fixed invitation message, or open profile
        // editing; each choice closes the sheet.
        ButtomDialogView dialogView = new ButtomDialogView(this, new ButtomDialogView.OnButtomClickListener() {
            @Override
            public void onShare(ButtomDialogView dialogView) {
                String shareTitle = "朋友们，我开播啦，你来了吗？";
                String shareUrl = "";
                String shareContent = "想和我的距离再近一点，那我的直播你必到场，还要帮我分享给更多人~ ";
                String shareImg = "";
                // showShare is inherited and receives the title, content, link and image in that
                // order.
                showShare(shareTitle, shareContent, shareUrl, shareImg);
                dialogView.dismiss();
            }

            @Override
            public void onEdit(ButtomDialogView dialogView) {
                Intent intent = new Intent(mActivity, LiveUserInfoActivity.class);
                start(intent);
                dialogView.dismiss();
            }
        });
        dialogView.show();
    }


    /**
     * 开始直播
     */
    private void startLive() {
        // Branches on the status saved by the last profile response: 1 opens stream preparation, 2
        // shows "verification under review", and 3 or 4 offers a dialog that leads to identity
        // authentication. Any other value, including the default before any response, does
        // nothing.
        if (Constants.LIVE_ISAUTHENTICATION == 1) {
            Intent intent = new Intent(this, LivePrepareActivity.class);
            intent.putExtra("user_entity", data);
            // Hands the cached profile to the preparation screen.
            start(intent);
        } else if (Constants.LIVE_ISAUTHENTICATION == 2) {
            ToastUtils.showShort("实名认证审核中");
        } else if (Constants.LIVE_ISAUTHENTICATION == 3 || Constants.LIVE_ISAUTHENTICATION == 4) {
            DialogUtil.showDialog2Btn(mActivity, "温馨提示", "根据国家的相关法律法规，开启直播必须进行实名认证审核", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(mActivity, IdentityAuthenticationActivity.class);
                    start(intent);
                }
            });
        }

    }


    /**
     * Placeholder that only shows a "stay tuned" toast.
     */
    private void see() {
        ToastUtils.showShort("敬请期待");
    }

    /**
     * Also reached from the fans label; it only shows the same "stay tuned" toast.
     */
    private void myAttention() {
        ToastUtils.showShort("敬请期待");
    }

    /**
     * Same "stay tuned" toast as the other placeholders.
     */
    private void fans() {
        ToastUtils.showShort("敬请期待");
    }
}
