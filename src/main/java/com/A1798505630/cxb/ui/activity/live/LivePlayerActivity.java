/*
 * Shows a live-stream room and plays its stream. The room id comes either from the "roomId" query
 * of a VIEW intent's URI or from a serialized list item. getData(1) posts that id to the
 * room-detail API, fills the anchor header, and calls startPlay when the room is live. startPlay
 * validates the URL, picks a play type and starts a TXLivePlayer whose events drive the hint text
 * and loading dialog. onPause and onStop stop and null the player, and onResume rebuilds it
 * through the mPausing flag. Closing posts scene 2 to the same endpoint, then releases the player
 * and view and finishes; EventBus login events reload the room.
 */
package com.A1798505630.cxb.ui.activity.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.LiveRoomInfoEntity;
import com.A1798505630.cxb.data.entity.live.LiveChannelListEntity;
import com.A1798505630.cxb.data.event.LoginEvent;
import com.A1798505630.cxb.ui.activity.LoginActivity;
import com.A1798505630.cxb.ui.widget.CircleImageView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 直播播放页
 */

public class LivePlayerActivity extends BaseActivity implements ITXLivePlayListener {


    @BindView(R.id.video_view)
    TXCloudVideoView txCloudVideoView;
    @BindView(R.id.header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_peopleNum)
    TextView tvPeopleNum;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Created lazily in startPlay and set to null every time it is stopped, so null means no live
     * player; lifecycle methods and callbacks test it before use.
     */
    TXLivePlayer mLivePlayer;
    private String mPlayUrl;
    /**
     * Set only on the non-VIEW launch path, from the "live_item" extra.
     */
    private LiveChannelListEntity.DataBean.TagBean data;
    /**
     * Stays null until a scene-1 detail response arrives; share() returns early while it is null.
     */
    private LiveRoomInfoEntity.DataBean dataBean;
    private String name = "";    // 主播昵称
    private String headUrl = ""; // 头像
    private int peopleNum = 0;     // 观看人数
    /**
     * Written only by checkPlayUrl; a URL matching none of its patterns keeps the previous value,
     * starting from 0.
     */
    private int mUrlPlayType = 0;
    /**
     * Set in onPause and consumed once in onResume to decide whether the player must be rebuilt.
     */
    private boolean mPausing = false;
    /**
     * String form of the anchor id from the detail response, sent by attention(); empty until data
     * loads.
     */
    private String anchorId = "";
    private String roomid = "";


    @Override
    protected int getLayoutID() {
        // Keeps the screen on and full-screen while viewing, and lets this screen turn the display
        // on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_live_player;
    }

    @Override
    protected void init() {

        Intent intent = this.getIntent();
        // The close button does not finish directly; closeAnchor finishes only after its request
        // completes.
        ivClose.setOnClickListener(v -> {
            closeAnchor(2);
        });

        ivShare.setOnClickListener(v -> {
            share();
        });
        tvAttention.setOnClickListener(v -> {
            attention();
        });
        // On the external-link path with no URI, nothing is loaded. If the user is not logged in,
        // the login screen opens and a later LoginEvent triggers getData(1) through onLoginEvent.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            //通过h5页面或者地址链接等外部渠道进来的
            Uri uri = intent.getData();
            if (uri != null) {
                roomid = uri.getQueryParameter("roomId");
                if (!MemberUtils.isLogin()) {
                    start(LoginActivity.class);
                } else {
                    getData(1);
                }
            }
        } else {
            // If the extra is missing, a toast is shown and init returns, leaving the screen empty
            // with no request sent.
            data = (LiveChannelListEntity.DataBean.TagBean) intent.getSerializableExtra("live_item");
            if (data == null) {
                ToastUtils.showShort(R.string.str_live_not_exist_or_delete);
                return;
            }
            roomid = data.getRoomId() + "";
            getData(1);
        }
    }

    /**
     * Scene 1 loads room details and may start playback; on success any other scene tears down the
     * player and view instead. The loading dialog shown here is dismissed in both callbacks.
     */
    private void getData(final int scene) {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>(16);
        map.put("loginToken", MemberUtils.getToken());
        map.put("roomId", roomid);
        // The scene is sent as its decimal string, e.g. 1 becomes "1".
        map.put("scene", scene + "");
        HttpUtil.sendHttpPost(context, Api.API_LIVE_ROOMDETAIL, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissDialog();
                if (scene == 1) {
                    LiveRoomInfoEntity liveRoomInfoEntity = GsonUtils.jsonToBean(result, LiveRoomInfoEntity.class);
                    dataBean = liveRoomInfoEntity.getData();
                    mPlayUrl = dataBean.getPlayerUrl();
                    name = dataBean.getAnchorName();
                    headUrl = dataBean.getImgUrl();
                    peopleNum = dataBean.getLookNum();
                    anchorId = dataBean.getAnchorId() + "";
                    tvName.setText(name);
                    ImageDisplayUtil.display(context, headUrl, ivHeader);
                    // A count of zero or less hides the view rather than showing "0"; e.g. 0
                    // viewers gives an invisible count.
                    if (peopleNum <= 0) {
                        tvPeopleNum.setVisibility(View.INVISIBLE);
                    } else {
                        tvPeopleNum.setText(String.valueOf(peopleNum));
                    }
                    //是否已关注
                    if (dataBean.getIsAttention() == 1) {
                        tvAttention.setText("已关注");
                    } else {
                        tvAttention.setText("关注");
                    }

                    // Only liveStatus 1 starts the player; any other status just reveals the hint
                    // view.
                    if (dataBean.getLiveStatus() == 1) {//直播中
                        startPlay();
                    } else {//当前直播已结束
                        tvHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Nulling both fields makes onPause, onStop and startPlay skip the released
                    // objects.
                    if (mLivePlayer != null) {
                        mLivePlayer.setPlayListener(null);
                        mLivePlayer.stopPlay(true);
                        mLivePlayer = null;
                    }
                    if (txCloudVideoView != null) {
                        txCloudVideoView.onDestroy();
                        txCloudVideoView = null;
                    }

                }
            }

            @Override
            public void onFail(int code, String msg) {
                dissmissDialog();
                // A request failure reuses the hint view to show the server message.
                tvHint.setText(msg);
                tvHint.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reports leaving the room through the same endpoint as getData. The success and failure
     * callbacks are empty, so teardown and finish() sit in onFinished.
     */
    private void closeAnchor(int scene) {
        HashMap<String, String> map = new HashMap<>(16);
        map.put("loginToken", MemberUtils.getToken());
        map.put("roomId", roomid);
        map.put("scene", scene + "");
        HttpUtil.sendHttpPost(context, Api.API_LIVE_ROOMDETAIL, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (mLivePlayer != null) {
                    mLivePlayer.setPlayListener(null);
                    mLivePlayer.stopPlay(true);
                    mLivePlayer = null;
                }
                if (txCloudVideoView != null) {
                    txCloudVideoView.onDestroy();
                    txCloudVideoView = null;
                }
                // The player and view are released and nulled first, so onPause and onStop
                // triggered by finishing find nothing to stop.
                finish();
            }
        });

    }


    /**
     * 关注或者取消关注
     */
    private void attention() {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>(16);
        // The current state is read from the label: "已关注" sends scene 2 (unfollow), anything else
        // sends scene 1 (follow).
        boolean isAttention = tvAttention.getText().toString().trim().equals("已关注");
        if (isAttention) {
            map.put("scene", "2");
        } else {
            map.put("scene", "1");
        }
        map.put("loginToken", MemberUtils.getToken());
        map.put("anchorId", anchorId);
        HttpUtil.sendHttpPost(context, Api.API_LIVE_ATTENTION_ANCHOR, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissDialog();
                // isAttention is captured when the request is built; the label flips only on
                // success, so a failed request leaves it unchanged.
                if (isAttention) {
                    tvAttention.setText("关注");
                } else {
                    tvAttention.setText("已关注");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                dissmissDialog();
                ToastUtils.showShort(msg);
            }

        });
    }


    private void share() {
        // 直播间信息尚未加载
        if (dataBean == null) {
            return;
        }
        String shareTitle = "我有故事，可你的掌声在哪里？";
        String shareUrl = dataBean.getShareUrl();
        String shareContent = "你真的了解我？来我的直播间，听听你从不知道的那些事儿~";
        String shareImg = dataBean.getImgUrl();
        // The title and body text are fixed strings; the link and image come from the loaded room
        // data.
        showShare(shareTitle, shareContent, shareUrl, shareImg);
    }

    /**
     * 播放
     */
    protected void startPlay() {
        // An empty URL shows the hint and skips checkPlayUrl, so no URL-error toast appears.
        if (TextUtils.isEmpty(mPlayUrl)) {
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        if (checkPlayUrl()) {
            // After onPause the player is null, so resuming creates a fresh instance here.
            if (mLivePlayer == null) {
                mLivePlayer = new TXLivePlayer(this);
            }
            if (null != txCloudVideoView) {
                txCloudVideoView.clearLog();
            }
            // The view is re-bound on every start; render mode and rotation are passed as raw 0,
            // and onNetStatus later adjusts the rotation.
            mLivePlayer.setPlayerView(txCloudVideoView);
            mLivePlayer.setRenderMode(0);
            mLivePlayer.setRenderRotation(0);

            mLivePlayer.setPlayListener(this);
            //设置缓存策略
            TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
            mPlayConfig.setAutoAdjustCacheTime(true);
            mPlayConfig.setMinAutoAdjustCacheTime(1);
            mPlayConfig.setMaxAutoAdjustCacheTime(5);
            mLivePlayer.setConfig(mPlayConfig);

            LogUtils.e("播放地址--》" + mPlayUrl);
            LogUtils.e("播放地址类型--》" + mUrlPlayType);
            // Plays with the type chosen by checkPlayUrl above.
            mLivePlayer.startPlay(mPlayUrl, mUrlPlayType);
            // This dialog is dismissed by PLAY_EVT_PLAY_BEGIN, PLAY_EVT_PLAY_END or the error
            // cases in onPlayEvent.
            showLodingDialog();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检验地址格式
     *
     * @return
     */
    private boolean checkPlayUrl() {


        if (TextUtils.isEmpty(mPlayUrl) || (!mPlayUrl.startsWith("http://")
                && !mPlayUrl.startsWith("https://") && !mPlayUrl.startsWith("rtmp://"))) {
            ToastUtils.showShort(R.string.str_live_play_url_error);
            return false;
        }
        if (mPlayUrl.startsWith("rtmp://")) {
            mUrlPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((mPlayUrl.startsWith("http://") || mPlayUrl.startsWith("https://"))
                && mPlayUrl.contains(".flv")) {
            mUrlPlayType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else if (mPlayUrl.contains(".m3u8")) {
            mUrlPlayType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
        }
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        getData(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (txCloudVideoView != null) {
            txCloudVideoView.onResume();
        }
        // The player was destroyed in onPause, so it is rebuilt from the stored mPlayUrl.
        if (mPausing) {
            mPausing = false;
            startPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (txCloudVideoView != null) {
            txCloudVideoView.onPause();
        }
        // The player is fully stopped and released rather than only paused, which is why onResume
        // must call startPlay again.
        if (mLivePlayer != null) {
            mLivePlayer.pause();
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }
        // Set even when no player existed, so the next onResume calls startPlay with whatever URL
        // is stored.
        mPausing = true;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Usually already null after onPause; this still releases any player started between
        // onPause and onStop.
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }
    }


    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // Success events hide the hint, fatal ones show it with a message, and lag re-shows the
        // loading dialog.
        switch (event) {
            case TXLiveConstants.PLAY_EVT_CONNECT_SUCC:
                LogUtils.e(event + "已经连接服务器");
                tvHint.setVisibility(View.GONE);
                break;
            case TXLiveConstants.PLAY_EVT_RTMP_STREAM_BEGIN:
                LogUtils.e(event + "已经连接服务器，开始拉流（仅播放 RTMP 地址时会抛送）");
                tvHint.setVisibility(View.GONE);
                break;

            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                LogUtils.e(event + "网络接收到首个可渲染的视频数据包（IDR）");
                tvHint.setVisibility(View.GONE);
                break;

            // Playback has started, so the dialog shown in startPlay is dismissed here.
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                dissmissDialog();
                tvHint.setVisibility(View.GONE);
                LogUtils.e(event + "视频播放开始，如果有转菊花什么的这个时候该停了");
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                dissmissDialog();
                LogUtils.e(event + "视频播放结束");
                tvHint.setText("视频播放结束");
                tvHint.setVisibility(View.VISIBLE);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                tvHint.setVisibility(View.GONE);
                LogUtils.e(event + "视频播放 loading，如果能够恢复，之后会有 BEGIN 事件");
                break;
            case TXLiveConstants.PLAY_EVT_GET_MESSAGE:
                LogUtils.e(event + "用于接收夹在音视频流中的消息，详情参考 消息接受");
                break;

            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                dissmissDialog();
                tvHint.setText("网络断开，视频播放失败");
                tvHint.setVisibility(View.VISIBLE);
                LogUtils.e(event + "网络断连,且经多次重连亦不能恢复,更多重试请自行重启播放");
                break;
            case TXLiveConstants.PLAY_WARNING_RECONNECT:
                LogUtils.e(event + "网络断连, 已启动自动重连 (重连超过三次就直接抛送 PLAY_ERR_NET_DISCONNECT 了)");
                break;
            case TXLiveConstants.PLAY_WARNING_RECV_DATA_LAG:
                LogUtils.e(event + "网络来包不稳：可能是下行带宽不足，或由于主播端出流不均匀");
                break;
            // The hint is shown with whatever text it currently holds, since no new text is set
            // here.
            case TXLiveConstants.PLAY_WARNING_VIDEO_DECODE_FAIL:
                dissmissDialog();
                tvHint.setVisibility(View.VISIBLE);
                LogUtils.e(event + "当前视频帧解码失败");
                break;
            case TXLiveConstants.PLAY_WARNING_AUDIO_DECODE_FAIL:
                dissmissDialog();
                tvHint.setVisibility(View.GONE);
                LogUtils.e(event + "当前音频帧解码失败");
                break;
            // The dialog re-shown on lag is cleared by the next PLAY_EVT_PLAY_BEGIN.
            case TXLiveConstants.PLAY_WARNING_VIDEO_PLAY_LAG:
                showLodingDialog();
                tvHint.setVisibility(View.GONE);
                LogUtils.e(event + "当前视频播放出现卡顿");
                break;
            case TXLiveConstants.PLAY_WARNING_HW_ACCELERATION_FAIL:
                LogUtils.e(event + "硬解启动失败，采用软解");
                break;
            case TXLiveConstants.PLAY_WARNING_VIDEO_DISCONTINUITY:
                LogUtils.e(event + "当前视频帧不连续，可能丢帧");
                break;
            // DNS, server-connect and handshake failures all share the same "服务器连接失败" message.
            case TXLiveConstants.PLAY_WARNING_DNS_FAIL:
                tvHint.setText("服务器连接失败");
                tvHint.setVisibility(View.VISIBLE);
                LogUtils.e(event + "RTMP-DNS 解析失败（仅播放 RTMP 地址时会抛送）");
                break;
            case TXLiveConstants.PLAY_WARNING_SEVER_CONN_FAIL:
                tvHint.setText("服务器连接失败");
                tvHint.setVisibility(View.VISIBLE);
                LogUtils.e(event + "RTMP 服务器连接失败（仅播放 RTMP 地址时会抛送）");
                break;
            case TXLiveConstants.PLAY_WARNING_SHAKE_FAIL:
                tvHint.setText("服务器连接失败");
                tvHint.setVisibility(View.VISIBLE);
                LogUtils.e(event + "RTMP 服务器握手失败（仅播放 RTMP 地址时会抛送）");
                break;

        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {


        // Landscape only when width exceeds height: 1280x720 is landscape, while 720x1280 or equal
        // sizes are portrait.
        boolean landscape = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH) > bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT);
        if (landscape) {
            if (mLivePlayer != null) {
                mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
            }
        } else {
            if (mLivePlayer != null) {
                mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to UMShareAPI so that share flows started by showShare can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is routed through closeAnchor so the leave request is sent before finishing. This
        // branch returns false without calling super, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            closeAnchor(2);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so repeated creation does not register twice; onDestroy removes the registration
        // to match.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
    }
}
