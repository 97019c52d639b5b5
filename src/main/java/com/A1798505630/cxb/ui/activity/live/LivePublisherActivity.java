/*
 * Streams the camera to the room that LivePrepareActivity created, using Tencent's TXLivePusher.
 * init reads the orientation and the room entity and builds the pusher, and the server's scene 1
 * answer supplies the push URL that startPusher needs. Push events update a status label and can
 * schedule the room's end through the handler. Exit, back and a server disconnect all end the room
 * through scene 2, which closes the screen when the request finishes. onDestroy stops the preview
 * and the push and clears any pending handler messages.
 */
package com.A1798505630.cxb.ui.activity.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.DialogUtil;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.live.LiveRoomDetailEntity;
import com.A1798505630.cxb.ui.widget.CircleImageView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 开启视频推流
 */

public class LivePublisherActivity extends BaseActivity implements ITXLivePushListener,EasyPermissions.PermissionCallbacks {

    //推流地址
    private String liveUrl;
    //摄像头预览
    @BindView(R.id.video_view)
    TXCloudVideoView mCaptureView;
    //推流
    private TXLivePusher mLivePusher;
    //推流配置
    private TXLivePushConfig mLivePushConfig;
    /**
     * Shows the room image, set in initData.
     */
    @BindView(R.id.civ_live_head)
    CircleImageView civLiveHead;
    //主播名称
    @BindView(R.id.tv_live_name)
    TextView tvLiveName;
    //切换摄像头
    @BindView(R.id.iv_switch_camera)
    ImageView ivSwitchCamera;
    @BindView(R.id.ll_anchor)
    LinearLayout llAnchor;
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * Shows push status text from onPushEvent; hidden by handler message 1 about 1.5 s after
     * pushing begins.
     */
    @BindView(R.id.tv_log_push)
    TextView tvLogPush;

    /**
     * Taken from the "live_room_item" extra; its roomId and roomName go into every status update.
     */
    private LiveRoomDetailEntity.DataBean dataBean;

    /**
     * 1 for portrait and 2 for landscape, as chosen on the prepare screen; defaults to 1 when the
     * extra is missing.
     */
    private int orientation = 1;
    /**
     * Set from the "timesNO" field of the scene 1 response.
     */
    private int timesNO = 0;

    /**
     * Message 1 hides the push log label and message 1000 ends the room, which closes the screen.
     * onDestroy removes both.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tvLogPush.setVisibility(View.GONE);
                    break;
                case 1000:
                    updateLiveRoomStatus(2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_live_publisher;
    }

    @Override
    protected void init() {
        // Falls back to 1 (portrait) when the prepare screen passed no orientation.
        orientation = getIntent().getIntExtra("screen_orientation", 1);
        dataBean = (LiveRoomDetailEntity.DataBean) getIntent().getSerializableExtra("live_room_item");
        // A missing room, or a roomId of 0, shows the create-failed toast and closes the screen.
        if (dataBean == null || dataBean.getRoomId() == 0) {
            ToastUtils.showShort(R.string.str_create_room_fail);
            finish();
        }
        // mLivePusher has to exist before changeScreen calls setRenderRotation on it.
        initPrepare();
    }

    @Override
    protected void setListeners(){
        // Start-up chain: permissions, then changeScreen, then status scene 1. The server returns
        // liveUrl, and initData then starts pushing. A screen that init closed starts nothing.
        if (!isFinishing()) {
            easyPermissions();
        }
    }

    /**
     * 切换屏幕
     */
    private void changeScreen() {
        // Only a portrait request combined with orientation 2 changes anything: it switches to
        // landscape and rotates rendering by 270. A landscape request with orientation 1, or any
        // other pair, leaves the screen as it is. Scene 1 is sent in every case.
        if (!(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation == 1)) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mLivePusher.setRenderRotation(270);
            }
        }
        updateLiveRoomStatus(1);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Fills the anchor header from dataBean before the push starts.
        ImageDisplayUtil.display(context, dataBean.getImgUrl(), civLiveHead, R.drawable.img_bg_default_s);
        tvLiveName.setText(dataBean.getAnchorName());
        startPusher();
    }


    /**
     * 初始化推流参数  配置
     */
    private void initPrepare() {
        // Auto bitrate and noise suppression are set on the pusher here; pushing itself waits for
        // startPusher, after the URL arrives.
        mLivePusher = new TXLivePusher(context);
        mLivePushConfig = new TXLivePushConfig();
        //自动调整BITRATE
        mLivePushConfig.setAutoAdjustBitrate(true);
        //开启噪声抑制
        mLivePushConfig.setANS(true);
        mLivePusher.setConfig(mLivePushConfig);
        //推流事件监听
        mLivePusher.setPushListener(this);
    }

    /**
     * 开始推流
     */
    private void startPusher() {
        //推流地址
        if (StringUtils.isEmpty(liveUrl)) {
            ToastUtils.showShort(R.string.str_create_room_fail);
            finish();
        }
        //开始推流
        mLivePusher.startPusher(liveUrl);
        //开启摄像头预览
        mLivePusher.startCameraPreview(mCaptureView);
    }


    @OnClick({R.id.iv_share, R.id.iv_exit, R.id.iv_switch_camera})
    public void onViewClicked(View view) {
        // Ignores rapid repeated taps.
        if (WidgetHelp.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.iv_share://分享
                String shareTitle = getString(R.string.str_share_title_live);
                // The share link and image come from the room entity; the title and text come from
                // string resources.
                String shareUrl = dataBean.getShareUrl();
                String shareContent = getString(R.string.str_share_content_live);
                String shareImg = dataBean.getImgUrl();
                showShare(shareTitle, shareContent, shareUrl, shareImg);
                break;
            case R.id.iv_exit: // 退出
                onExitLive();
                break;
            case R.id.iv_switch_camera://切换摄像头
                // Guards the camera switch in case the pusher does not exist.
                if (mLivePusher != null) {
                    mLivePusher.switchCamera();
                }
                break;
        }
    }


    /**
     * 推流事件监听
     *
     * @param eventCode 事件码
     * @param bundle    数据包
     */
    @Override
    public void onPushEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case TXLiveConstants.PUSH_EVT_CONNECT_SUCC://已连接推流服务器
                tvLogPush.setText(R.string.str_push_evt_connect_succ);
                break;
            case TXLiveConstants.PUSH_EVT_PUSH_BEGIN://开始推流
                tvLogPush.setText(R.string.str_push_evt_push_begin);
                // Keeps the "push begun" text visible for 1500 ms, then message 1 hides the label.
                handler.sendEmptyMessageDelayed(1, 1500L);
                break;
            case TXLiveConstants.PUSH_WARNING_NET_BUSY://网络状况不佳
                ToastUtils.showShort(R.string.str_push_warning_net_busy);
                break;
            case TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC://摄像头已开启
                tvLogPush.setText(R.string.str_push_evt_open_camera_succ);
                break;
            case TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL://打开摄像头失败
                tvLogPush.setText(R.string.str_push_evt_open_camera_fail);
                break;
            case TXLiveConstants.PUSH_ERR_NET_DISCONNECT://网络断连
            case 1102://网络断连，已启动自动重连
                tvLogPush.setText(R.string.str_push_evt_err_net_disconnect);
                break;
            // Shows a toast and then ends the room 2 s later through message 1000.
            case 3004 ://播放断开连接
                ToastUtils.showShort(R.string.str_push_evt_server_disconnect);
                handler.sendEmptyMessageDelayed(1000, 2000L);
                break;
        }

    }


    /**
     * 网络监听
     *
     * @param bundle 数据包
     */
    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * 退出直播
     */
    private void onExitLive() {
        // Confirming sends scene 2; the screen closes in that request's onFinished, not here.
        DialogUtil.showDialog2Btn(this, getString(R.string.dialog_hint), getString(R.string.str_live_is_exit), (dialog, which) -> {
            updateLiveRoomStatus(2);
            dialog.dismiss();
        });
    }


    /**
     * <p>
     * 更新直播状态 --开启直播  主动关闭直播
     *
     * @param scene
     */
    private void updateLiveRoomStatus(int scene) {
        // Both known scenes show the loading dialog; onFinished dismisses it only while
        // isOnPauseBefore is true.
        if (scene == 1 || scene == 2) {
            showLodingDialog();
        }
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        // Identifies the room to the server by the roomId received from the prepare screen.
        hm.put("roomId", String.valueOf(dataBean.getRoomId())); //房间ID
        hm.put("scene", String.valueOf(scene));//场景1-开启直播 2-关闭直播
        hm.put("orientation", String.valueOf(orientation)); // 横竖屏
        hm.put("roomName", dataBean.getRoomName());  //设置房间名称
        hm.put("camera", "1");
        hm.put("longitude", SPUtils.getInstance().getString("longitude"));
        hm.put("latitude", SPUtils.getInstance().getString("latitude"));
        HttpUtil.sendHttpPostCache(context, Api.API_LIVE_UPDATE_ROOM_STATUS, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Only scene 1 reads the body. A response without a data object makes
                // optJSONObject return null, so data.optString throws a NullPointerException; the
                // catch turns that into a toast and a closed screen, as an empty liveUrl does.
                if (scene == 1) {
                    try {
                        JSONObject data = new JSONObject(result).optJSONObject("data");
                        liveUrl = data.optString("liveUrl");
                        timesNO = data.optInt("timesNO");
                        if (!StringUtils.isEmpty(liveUrl)) {
                            initData();
                        } else {
                            ToastUtils.showShort(R.string.str_create_room_fail);
                            finish();
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                        ToastUtils.showShort(R.string.str_create_room_fail);
                        finish();
                    }
                }
            }

            // A failed scene 1 closes the screen, as a failed create does.
            @Override
            public void onFail(int code, String msg) {
                if (scene == 1) {
                    ToastUtils.showShort(msg);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex) {
                // A network error during scene 1 closes the screen; a failed scene 2 does not
                // close it here.
                if (scene == 1) {
                    ToastUtils.showShort(R.string.str_create_room_fail);
                    finish();
                }
            }

            @Override
            public void onFinished() {
                // Scene 2 closes the screen here rather than in onSuccess, and only while
                // isOnPauseBefore is true.
                if (isOnPauseBefore) {
                    dissmissDialog();
                    if (scene == 2) {
                        finish();
                    }
                }
            }
        });
    }


    /**
     * <p>
     * 分享处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to UMShareAPI so the share started from the share button
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    private void easyPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Pushing needs only the camera and the microphone; request code 0 routes the answer
            // to the callbacks below.
            String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            if (EasyPermissions.hasPermissions(this, perms)) {
                //已经拥有权限
                changeScreen();
            } else {
                EasyPermissions.requestPermissions(this, "获取视/音频需要您授权，请选择同意。", 0, perms);
            }
        } else {
            changeScreen();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions calls this when at least one permission is granted, so going live waits
        // for the full set.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            changeScreen();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After a denial only a toast is shown; the screen stays open and nothing is pushed.
        ToastUtils.showShort("请去手机设置里开启摄像头等相关权限");
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirm dialog as the exit button instead of closing
        // directly.
        onExitLive();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops the preview and the push, and detaches the listener so onPushEvent no longer
        // fires.
        super.onDestroy();
        if (mLivePusher != null) {
            mLivePusher.stopCameraPreview(true);
            mLivePusher.stopPusher();
            mLivePusher.setPushListener(null);
        }
        // Drops pending message 1 and message 1000, so a delayed room end cannot run after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
