/*
 * Plays a recorded live-room video with Tencent's TXVodPlayer. init reads the room, record and
 * type extras and builds the player, and setListeners wires the seek bar and requests the room
 * details. The server reply supplies the play URL and anchor info, and then startPlay runs. After
 * that, player callbacks drive the UI: progress events move the seek bar and time labels, the
 * begin event reveals the anchor and seek panels, and completion resets to a replayable state. A
 * Handler shows and auto-hides the seek panel, while isPlaying and isVideoPause decide whether a
 * play tap starts, pauses or resumes playback.
 */
package com.A1798505630.cxb.ui.activity.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.LiveHelper;
import com.A1798505630.cxb.common.utils.DialogUtil;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.LiveRoomInfoEntity;
import com.A1798505630.cxb.ui.widget.CircleImageView;
import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Locale;

/**
 * 直播点播
 */
public class LiveVodPlayerActivity extends BaseActivity implements ITXVodPlayListener {
    @BindView(R.id.video_view)
    TXCloudVideoView mTXCloudVideoView;//视频播放层
    @BindView(R.id.seekbar)
    SeekBar mSeekBar;//播放进度
    @BindView(R.id.tv_num)
    TextView tvNum;//观看数
    @BindView(R.id.tv_log_push)
    TextView tvLogPush;//查看日志
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.civ_live_head)
    CircleImageView civLiveHead;
    @BindView(R.id.tv_live_name)
    TextView tvLiveName;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.ll_anchor)
    LinearLayout llAnchor;
    @BindView(R.id.ll_seekbar)
    LinearLayout llSeekbar;
    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;
    @BindView(R.id.tv_vod_time)
    TextView tvVodTime;
    @BindView(R.id.iv_bg_play)
    ImageView ivBgPlay;


    /**
     * Created in initPrepare; setListeners, onResume and onConfigurationChanged dereference it
     * without a null check, so they rely on it already existing.
     */
    private TXVodPlayer mTXVodPlayer;//播放器
    /**
     * Holds the cache settings applied in initPrepare before setConfig hands them to the player.
     */
    private TXVodPlayConfig mTXConfig = new TXVodPlayConfig();
    /**
     * True only between a successful startPlay and the next stopPlay; when false, a play tap
     * starts a fresh playback instead of toggling pause.
     */
    private boolean isPlaying = false; //播放标志
    /**
     * Set while the user drags the thumb so progress events do not pull it back to the playing
     * position.
     */
    private boolean isStartSeek = false;//SeekBar
    /**
     * Records a pause chosen by the user, as opposed to the lifecycle pause in onPause; it keeps
     * the seek panel visible and stops onResume from resuming.
     */
    private boolean isVideoPause = false; //视频播放流暂停标志
    /**
     * Time of the last seek release or accepted progress refresh; progress events within 500 ms of
     * it are ignored.
     */
    private long mTrackingTouchTS = 0; //SeekBar 触摸间隔
    /**
     * Filled from the room details; startPlay does nothing until LiveHelper.checkPlayUrl accepts
     * it.
     */
    private String mPlayUrl = "";

    private static final  int SHOW_SEEK = 4001;
    private static final  int SHOW_ANCHOR = 4002;
    private static final  int SHOW_PLAY_BTN = 4003;
    private static final  int GONE_SEEK = 5001;
    private static final  int GONE_ANCHOR = 5002;
    private static final  int GONE_PLAY_BTN = 5003;
    private static final  int SHOW_PAUSE_BTN = 4004;
    private static final  int GONE_PAUSE_BTN = 5004;
    /**
     * Delay in milliseconds (6 s) before a GONE_SEEK message hides the seek panel.
     */
    private static final  long AUTO_GONE_SEEK = 6000 ;
    /**
     * Set only by a successful getRoomData reply; sharing and following read it.
     */
    private LiveRoomInfoEntity.DataBean dataBean;
    private int roomId = 0;
    private int recordId = 0;
    /**
     * Defaults to 2 when the extra is missing; type 2 requires a nonzero recordId, which is also
     * sent with the room request.
     */
    private int liveType = 2;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_live_vod_play;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // Missing extras fall back to 0, and for type 2 a recordId of 0 is treated as a missing
        // recording.
        roomId = intent.getIntExtra("room_id", 0);
        recordId = intent.getIntExtra("record_id", 0);
        liveType = intent.getIntExtra("live_type", 2);
        if (2 == liveType) {
            if (0 == recordId) {
                ToastUtils.showShort(R.string.str_live_not_exist_or_delete);
                // finish() only schedules the close, so execution carries on into initData below.
                finish();
            }
        }
        initData();
    }


    private void initData() {
        ivBg.setVisibility(View.GONE);
        // The loading dialog stays up until the player reports the begin event or the room request
        // finishes.
        showLodingDialog();
        initPrepare();
    }
    private void initPrepare() {
        mTXVodPlayer = new TXVodPlayer(context);
        mTXVodPlayer.setPlayerView(mTXCloudVideoView);

        mTXConfig.setCacheFolderPath(CacheUtils.getInstance() + "/xzbcache");
        // The player's on-disk cache keeps at most three items in the folder set above.
        mTXConfig.setMaxCacheItems(3);

        mTXVodPlayer.setPlayerView(mTXCloudVideoView);
        mTXVodPlayer.setRenderRotation(0);
        mTXVodPlayer.setRenderMode(0);
        mTXVodPlayer.setConfig(mTXConfig);
        // With autoplay on, startPlay begins rendering as soon as the stream is ready rather than
        // waiting for a separate resume.
        mTXVodPlayer.setAutoPlay(true);
    }

    @Override
    protected void setListeners() {
        // Registering this activity routes onPlayEvent and onNetStatus here; stopPlay(true) later
        // detaches it.
        mTXVodPlayer.setVodListener(this);//设置点播回调
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                if(tvPlayTime!= null){
                    LogUtils.i("progress====" + progress +";;;seekBar===" + seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
               isStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's maximum is set to the duration reported by progress events, so the
                // progress value is passed straight to seek as a position in the same units.
                mTXVodPlayer.seek(seekBar.getProgress());
                // Stamping the release time makes onPlayEvent skip progress updates for the next
                // 500 ms, so the thumb does not jump back to a stale position before the seek
                // takes effect.
                mTrackingTouchTS = System.currentTimeMillis();
                isStartSeek = false;
            }
        });
        getRoomData();
    }
    @OnClick({R.id.video_view, R.id.tv_attention,R.id.iv_share,R.id.iv_exit,R.id.iv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_view:
                // A tap on the video while the controls are showing toggles playback; otherwise it
                // only reveals the controls, which then hide themselves again after
                // AUTO_GONE_SEEK.
                if(llSeekbar.getVisibility() == View.VISIBLE){
                    onClickPlayBtn();
                }else{
                    handler.sendEmptyMessage(SHOW_SEEK);
                }
                break;
            case R.id.tv_attention:
                attention();
                break;
            case R.id.iv_share:
                String shareTitle = getString(R.string.str_share_title_live_play);
                String shareUrl = mPlayUrl;
                // The share text and image come from dataBean, which is populated by the room
                // details reply.
                String shareContent = getString(R.string.str_share_content_live_play,dataBean.getAnchorName());
                String shareImg = dataBean.getImgUrl();
                showShare(shareTitle, shareContent, shareUrl, shareImg);
                break;
            case R.id.iv_exit:
                onExitLive();
                break;
            case R.id.iv_play:
                onClickPlayBtn();
                break;
        }
    }

    protected void startPlay() {
        // An invalid or still-empty URL makes this a no-op, leaving isPlaying false.
        if(LiveHelper.checkPlayUrl(mPlayUrl)){
            int result = mTXVodPlayer.startPlay(mPlayUrl);
            // A nonzero return from startPlay means the player refused the URL; the player is then
            // torn down and the screen closed.
            if (result != 0) {
                Intent intent = new Intent();
                stopPlay(true);
                finish();
            } else{
                isPlaying = true;
            }
        }

    }
    protected void stopPlay(boolean clearLastFrame) {
        if (mTXVodPlayer != null) {
            // Detaching the listener with a full stop means no further callbacks reach a closing
            // activity, while the completion path passes false so a replay still reports events.
            if (clearLastFrame) {
                mTXVodPlayer.setVodListener(null);
            }
            mTXVodPlayer.stopPlay(clearLastFrame);
            isPlaying = false;
        }
    }
    private void onClickPlayBtn(){
        // Playing with isVideoPause false goes to pause, playing with it true goes to resume, and
        // not playing (before start or after completion) goes to a new startPlay.
        if (isPlaying) {
            if (isVideoPause) {
                mTXVodPlayer.resume();
                if(ivPlay!=null){
                    ivBgPlay.setVisibility(View.GONE);
                    ivPlay.setImageResource(R.drawable.play_pause);
                }
            } else {
                mTXVodPlayer.pause();
                if(ivPlay!=null){
                    ivPlay.setImageResource(R.drawable.play_start);
                    // The background overlay is shown only while the user has paused.
                    ivBgPlay.setVisibility(View.VISIBLE);
                }
            }
            // Flipped after the player call, so the flag always reflects the state just entered.
            isVideoPause = !isVideoPause;
        } else {
            if(ivPlay!=null){
                ivBgPlay.setVisibility(View.GONE);
                ivPlay.setImageResource(R.drawable.play_pause);
            }
            startPlay();
        }
    }
    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
        // For the progress event, the bundle carries the position and duration used below; the
        // playable duration is read but not displayed.
        if (event == 2005) {
            //播放进度
            if (!isStartSeek){
                int progress = param.getInt("EVT_PLAY_PROGRESS");
                int duration = param.getInt("EVT_PLAY_DURATION");
                int playable = param.getInt("EVT_PLAYABLE_DURATION");
                long curTS = System.currentTimeMillis();
                // 拖动进度后 500ms 内不刷新进度
                if (Math.abs(curTS - mTrackingTouchTS) >= 500) {
                    mTrackingTouchTS = curTS;
                    if(mSeekBar!= null){
                        mSeekBar.setProgress(progress);
                    }
                    if(tvPlayTime!= null){
                        LogUtils.i("PLAY_EVT_PLAY_PROGRESS;;;;progress====" + progress +";;;duration===" + duration);
                        // Seconds are split into h:m:s; for example, 3725 gives 3725/3600=1,
                        // (3725%3600)/60=2 and 3725%60=5, displayed as 01:02:05.
                        tvPlayTime.setText(String.format(Locale.CHINA,"%02d:%02d:%02d", progress/3600, (progress % 3600)/60 , progress % 60));
                        tvVodTime.setText(String.format(Locale.CHINA,"%02d:%02d:%02d", duration/3600 , (duration % 3600)/60, duration % 60));
                    }
                    if(mSeekBar!= null){
                        mSeekBar.setMax(duration);
                    }
                }
            }
        } else if (event == 2006) {
            //播放完成
            handler.sendEmptyMessage(SHOW_SEEK);
            // Stopping without clearing keeps the last frame and the listener, and sets isPlaying
            // false so the next play tap restarts from the beginning.
            stopPlay(false);
            // Resetting the pause flag lets GONE_SEEK hide the panel again and lets onResume
            // resume a later playback.
            isVideoPause =false;
            if(tvPlayTime!= null){
                tvPlayTime.setText(String.format(Locale.CHINA,"%s", "00:00:00"));
            }
            if(mSeekBar!= null){
                mSeekBar.setProgress(0);
            }
            if(ivPlay!=null){
                ivPlay.setImageResource(R.drawable.play_start);
            }
            ivBg.setVisibility(View.GONE);
        } else if (event == 2004) {
            //开始播放
            LogUtils.i("====PLAY_EVT_PLAY_BEGIN====");
            handler.sendEmptyMessage(SHOW_ANCHOR);
            // SHOW_SEEK already schedules its own hide, so together with the next line two
            // GONE_SEEK messages are queued, both firing about 6 s later.
            handler.sendEmptyMessage(SHOW_SEEK);
            handler.sendEmptyMessageDelayed(GONE_SEEK,AUTO_GONE_SEEK);
            dissmissDialog();
        }

    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
        LogUtils.i("onNetStatus", "WIDTH====" + bundle.getInt("VIDEO_WIDTH"));
        LogUtils.i("onNetStatus", "HEIGHT====" + bundle.getInt("VIDEO_HEIGHT"));
        // A landscape-shaped frame requests landscape; equal or taller dimensions request
        // portrait. For example, 1280x720 gives landscape.
        if(bundle.getInt("VIDEO_WIDTH") > bundle.getInt("VIDEO_HEIGHT")){
            //横屏播放
            changeScreen(Configuration.ORIENTATION_LANDSCAPE);
        }else{
            //竖屏播放
            changeScreen(Configuration.ORIENTATION_PORTRAIT);
        }
    }
    private void changeScreen(int orientation) {
        // Orientation changes only when the requested orientation is the opposite fixed value; if
        // none is fixed (for example, unspecified), nothing is requested.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            //进入竖屏
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //进入横屏
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the two sideways display rotations reset the render rotation to 0; upright and
        // upside-down leave it unchanged.
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                mTXVodPlayer.setRenderRotation(0);
                break;
            case Surface.ROTATION_270:
                mTXVodPlayer.setRenderRotation(0);
                break;
            default:
                break;
        }
    }
    /**
     * 获取直播间信息
     */
    private void getRoomData() {
        HashMap<String, String> map = new HashMap<>(16);
        map.put("loginToken", MemberUtils.getToken());
        map.put("roomId", String.valueOf(roomId));
        // The record id is sent only for type 2, matching the check in init.
        if (2 == liveType) {
            map.put("recordId", String.valueOf(recordId));
        }
        HttpUtil.sendHttpPost(context, Api.API_LIVE_ROOMDETAIL, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LiveRoomInfoEntity liveRoomInfoEntity = GsonUtils.jsonToBean(result, LiveRoomInfoEntity.class);
                dataBean = liveRoomInfoEntity.getData();
                //直播地址
                mPlayUrl = dataBean.getPlayerUrl();
                ImageDisplayUtil.display(context, dataBean.getImgUrl(), civLiveHead, R.drawable.img_bg_default_s);
                tvLiveName.setText(dataBean.getAnchorName());
                // An isAttention value of 1 means the user already follows this anchor, and any
                // other value shows the follow label.
                if (1 == dataBean.getIsAttention()) {
                    tvAttention.setText("已关注");
                } else {
                    tvAttention.setText("关注");
                }
                showLodingDialog();
                startPlay();
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed or unreachable room request closes the screen, since no play URL exists
                // without it.
                ToastUtils.showShort(msg);
                finish();
            }

            @Override
            public void onError(Throwable ex) {
                ToastUtils.showShort(R.string.net_fail);
                finish();
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });

    }

    /**
     * 关注主播
     */
    private void attention() {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>(16);
        // Captured once before sending, so the callback flips the state that was current when the
        // request went out, even if dataBean changes meanwhile.
        boolean isAttention = 1 == dataBean.getIsAttention();
        if (isAttention) {
            // Scene 2 is sent when already following; on success the label then returns to 关注 and
            // the flag becomes 2, while scene 1 sets them to 已关注 and 1.
            map.put("scene", "2");
        } else {
            map.put("scene", "1");
        }
        map.put("loginToken", MemberUtils.getToken());
        map.put("anchorId", String.valueOf(dataBean.getAnchorId()));
        HttpUtil.sendHttpPost(context, Api.API_LIVE_ATTENTION_ANCHOR, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissDialog();
                if (isAttention) {
                    tvAttention.setText("关注");
                    dataBean.setIsAttention(2);
                } else {
                    tvAttention.setText("已关注");
                    dataBean.setIsAttention(1);
                }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results back to the Umeng share SDK so share flows started by showShare can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 退出直播
     */
    private void onExitLive() {
        // The screen closes only from the dialog's confirming button; back presses also route
        // here.
        DialogUtil.showDialog2Btn(this, getString(R.string.dialog_hint),
                getString(R.string.str_live_is_exit_play),
                (dialogInterface, i) -> {
                    finish();
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // After a user-chosen pause, returning to the screen keeps the video paused.
        if(!isVideoPause){
            mTXVodPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTXVodPlayer != null) {
            // This lifecycle pause leaves isVideoPause untouched, so onResume can tell it apart
            // from a user pause.
            mTXVodPlayer.pause();
        }
    }

    @Override
    public void onBackPressed() {
        onExitLive();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the frame and detaches the listener before the player reference is dropped.
        stopPlay(true);
        mTXVodPlayer = null;
        // Removing queued messages prevents a delayed GONE_SEEK from touching views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_SEEK:
                    llSeekbar.setVisibility(View.VISIBLE);
                    // Each show schedules its own hide, so repeated shows queue several hides, and
                    // the first one to fire wins.
                    handler.sendEmptyMessageDelayed(GONE_SEEK,AUTO_GONE_SEEK);
                    break;
                case GONE_SEEK:
                    // While the user has paused, the controls stay visible so the play button
                    // remains reachable.
                    if(!isVideoPause){
                        llSeekbar.setVisibility(View.GONE);
                    }
                    break;
                case SHOW_ANCHOR:
                    llAnchor.setVisibility(View.VISIBLE);
                    break;
                case GONE_ANCHOR:
                    llAnchor.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
}
