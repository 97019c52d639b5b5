/*
 * Prepares a live broadcast by collecting a title, a channel, a screen orientation and the device
 * location, then creating the room on the server. init fills the city and the last title from
 * SPUtils and shows the cover. Clicks toggle the orientation, open LiveChannelActivity, and retry
 * location after a failed lookup. A location retry asks for permissions and then starts Baidu
 * location, whose listener writes coordinates and the city back to SPUtils. Start checks the title
 * and the channel, then createLiveRoom posts the room, and livePrepare opens LivePublisherActivity
 * with the returned room.
 */
package com.A1798505630.cxb.ui.activity.live;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.RegexUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.live.LiveRoomDetailEntity;
import com.A1798505630.cxb.data.entity.live.UserInfoEntity;
import com.A1798505630.cxb.service.LocationService;
import com.A1798505630.cxb.view.ClearEditText;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 直播准备界面
 */

public class LivePrepareActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    //返回
    @BindView(R.id.tv_back)
    TextView tvBack;
    //右上角导航
    @BindView(R.id.tv_right)
    TextView tvRight;
    //右上角导航1
    @BindView(R.id.tv_right_1)
    TextView tvRight1;
    //标题导航栏
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    //导航栏
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    //关闭
    @BindView(R.id.tv_close)
    TextView tvClose;
    //切屏
    @BindView(R.id.iv_screen)
    ImageView ivScreen;
    //封面
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    //标题
    @BindView(R.id.cet_title)
    ClearEditText cetTitle;
    //位置
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    //城市名称
    @BindView(R.id.tv_city)
    TextView tvCity;
    //定位失败图标
    @BindView(R.id.iv_city)
    ImageView ivCity;
    //选择频道
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    //点击进入频道设置界面
    @BindView(R.id.ll_channel)
    LinearLayout llChannel;
    //开始直播
    @BindView(R.id.tv_start_live)
    TextView tvStartLive;
    //消息对话框
    @BindView(R.id.cv_live_msg)
    CardView cvLiveMsg;
    /**
     * Read in init from the "user_entity" extra; only its live head image is used, as the cover.
     */
    private UserInfoEntity.DataBean userDataBean;
    //百度定位
    private LocationService locationService;
    /**
     * 0 means no channel has been chosen yet; the start button refuses to create a room while it
     * is 0.
     */
    private int channelId = 0;
    /**
     * 1 for portrait and 2 for landscape, kept in step with the rotation toggle; it is sent to the
     * server and passed to the channel and publisher screens.
     */
    private int orientation = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_live_prepare;
    }

    /**
     * Overridden with an empty body, so a new intent delivered here is ignored and getIntent keeps
     * returning the one that started the screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {

    }


    @Override
    protected void init() {
        tvTitleBar.setText(R.string.str_live_setting);
        userDataBean = (UserInfoEntity.DataBean) getIntent().getSerializableExtra("user_entity");
        String city = SPUtils.getInstance().getString("location_city");
        // No saved city means the last lookup failed or never ran: show the failure text and the
        // failure icon. A visible icon is what lets a tap on rl_city retry location.
        if (StringUtils.isEmpty(city)){
            city = "获取位置失败";
            ivCity.setVisibility(View.VISIBLE);
        }
        tvCity.setText(city);

        ImageDisplayUtil.display(context,userDataBean.getLive_headImgUrl(),ivCover,R.drawable.img_bg_default);
        // 获取当前直播频道标题  即 标题备忘录
        String title = SPUtils.getInstance().getString("live_title");
        cetTitle.setText(title);
        // Puts the cursor after the restored title so typing continues at its end.
        if (!StringUtils.isEmpty(title))
            cetTitle.setSelection(title.length());
    }

    @Override
    protected void setListeners() {

    }


    @OnClick({R.id.tv_back, R.id.ll_screen,R.id.iv_screen,R.id.tv_screen,R.id.tv_channel,R.id.ll_channel,R.id.rl_city,R.id.tv_start_live})
    public void onViewClicked(View view) {
        // Drops rapid repeated taps before any action, so one tap cannot open two screens or send
        // two create requests.
        if (WidgetHelp.isFastDoubleClick())
            return;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_city:
                // A retry is allowed only while the failure icon is visible; after a successful
                // lookup the listener hides it with GONE and city taps do nothing.
                if (ivCity.getVisibility() != View.GONE)
                    easyPermissions();
                break;
            //旋转屏幕
            case R.id.ll_screen:
            case R.id.tv_screen:
            case R.id.iv_screen:
                // Toggles the requested orientation and mirrors it in orientation. For example, a
                // landscape request becomes portrait and sets 1; any other state, including an
                // unspecified one, becomes landscape and sets 2.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    orientation = 1;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    orientation = 2;
                }
                break;
            case R.id.ll_channel:
            case R.id.tv_channel:
                // Sends the current channel and orientation to the channel screen; its answer
                // comes back in onActivityResult under request code 1.
                bundle.putInt("channel_id",channelId);
                bundle.putInt("screen_orientation",orientation);
                openActivityForResult(LiveChannelActivity.class, 1,bundle);
                break;//进入频道页面设置直播频道
            case R.id.tv_start_live:
                // The checks run in order: empty title, title rule, then channel. Each failure
                // shows a toast and breaks out before any network call.
                if (cetTitle.length() == 0) {//判断直播标题是否为空
                    ToastUtils.showShort(R.string.str_hint_live_title);
                    break;
                }
                if (!RegexUtil.isValidLiveTitle(cetTitle.getText().toString())){ // 判断直播标题是否符合规范
                    ToastUtils.showShort(R.string.str_hint_live_title_error);
                    break;
                }
                if (channelId == 0) {//判断频道id是否为空
                    ToastUtils.showShort(R.string.str_please_select_live_channel);
                    break;
                }
                createLiveRoom();//创建直播
                break;
        }
    }

    /**
     * 创建一个直播频道
     */
    private void createLiveRoom() {
        // The loading dialog is dismissed by the callbacks only while isOnPauseBefore is true.
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("orientation", String.valueOf(orientation)); // 横竖屏
        hm.put("roomName", cetTitle.getText().toString());  //设置标题
        hm.put("camera", "1");
        hm.put("channelId", String.valueOf(channelId)); // 频道ID
        // Longitude and latitude are whatever mListener last saved to SPUtils, which may come from
        // an earlier lookup.
        hm.put("longitude", SPUtils.getInstance().getString("longitude"));
        hm.put("latitude", SPUtils.getInstance().getString("latitude"));
        HttpUtil.sendHttpPostCache(context, Api.API_LIVE_CREATE_ROOM, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Every callback acts only while isOnPauseBefore is true; otherwise the result is
                // dropped without a toast or a screen change.
                if(isOnPauseBefore) {
                    LiveRoomDetailEntity detailEntity = GsonUtils.jsonToBean(result, LiveRoomDetailEntity.class);
                    // A parsed response without a data object counts as a failed create.
                    if (detailEntity.getData() != null) {
                        livePrepare(detailEntity.getData());
                    } else {
                        ToastUtils.showShort(R.string.str_create_room_fail);
                    }
                    dissmissDialog();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if(isOnPauseBefore) {
                    dissmissDialog();
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if(isOnPauseBefore) {
                    dissmissDialog();
                    ToastUtils.showShort(R.string.down_load_error);
                }
            }

            @Override
            public void onFinished() {
                if(!isOnPauseBefore) {

                }
            }
        });
    }

    /**
     * 直播前准备
     *
     * @param dataEntity ---当前频道实体
     */
    private void livePrepare(LiveRoomDetailEntity.DataBean dataEntity) {
        // Saves the server's room name as the next default title; init reads it back from
        // "live_title".
        SPUtils.getInstance().put("live_title",dataEntity.getRoomName());
        //传递给LivePublisherActivity的数据
        Bundle bundle = new Bundle();
        bundle.putInt("screen_orientation", orientation);
        bundle.putSerializable("live_room_item", dataEntity);
        // LivePublisherActivity reads these under the same keys, "screen_orientation" and
        // "live_room_item", in its init.
        openActivityThenKill(LivePublisherActivity.class, bundle);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only an OK result for request code 1 with an intent updates the channel. A result
        // without "channel_id" resets it to 0, which blocks the start button again.
        if (RESULT_OK == resultCode) {
            if (requestCode == 1 && intent != null) {
                channelId = intent.getIntExtra("channel_id", 0);
                String title = intent.getStringExtra("title");
                tvChannel.setText(title);
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i(" -- onConfigurationChanged");
        // Swaps the rotation icon so it matches the orientation the screen now has.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ivScreen.setImageResource(R.drawable.icon_switch_screen_1);
            LogUtils.i(" -- onConfigurationChanged  可以在竖屏方向 to do something");
        } else {
            ivScreen.setImageResource(R.drawable.icon_switch_screen_2);
            LogUtils.i(" -- onConfigurationChanged  可以在横屏方向 to do something");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 百度地图定位回调
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Dismisses the loading dialog that locBaiDuStart showed; a null location only
            // dismisses it.
            dissmissDialog();
            if (null != location) {
                // An empty description, or the literal text "null", counts as a failed lookup. On
                // success the coordinates, address, province and city are saved to SPUtils for
                // createLiveRoom and the next init, and the icon is hidden.
                if (!TextUtils.isEmpty(location.getLocationDescribe()) && !"null".equals(location.getLocationDescribe())) {
                    LogUtils.i(location.getLocType() + ";;;" + location.getLongitude() + ";;;;" + location.getLatitude() + ";;;;" + location.getStreet() + ";;;;" + location.getLocationDescribe());
                    String longitude = String.valueOf(location.getLongitude());
                    SPUtils.getInstance().put("longitude", longitude);
                    String latitude = String.valueOf(location.getLatitude());
                    SPUtils.getInstance().put("latitude", latitude);
                    String address = location.getLocationDescribe();
                    SPUtils.getInstance().put("addr_str", address);
                    String province = location.getProvince();
                    SPUtils.getInstance().put("location_province", province);
                    String city = location.getCity();
                    SPUtils.getInstance().put("location_city", city);
                    tvCity.setText(city);
                    ivCity.setVisibility(View.GONE);
                } else {
                    tvCity.setText("获取位置失败");
                    ivCity.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * 开启百度定位
     */
    private void locBaiDuStart() {
        // Stops any earlier service first, so repeated retries never leave an old client
        // registered with mListener.
        showLodingDialog();
        stopLocation();
        locationService = new LocationService(context);
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    /**
     * 停止百度定位
     */
    private void stopLocation() {
        // The null check and the reset to null make repeated calls harmless, which both
        // locBaiDuStart and onDestroy rely on.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
            locationService = null;
        }
    }


    /**
     * 权限处理
     */
    private void easyPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android M and later, location, storage and phone-state permissions are checked
            // together. If they are held, location starts at once; otherwise request code 0 is
            // used and the answer arrives in onPermissionsGranted or onPermissionsDenied.
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                //已经拥有权限
                locBaiDuStart();
            } else {
                EasyPermissions.requestPermissions(this, "获取位置信息需要您授权，请选择同意。", 0, perms);
            }
        } else {
            locBaiDuStart();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts location as soon as the granted callback arrives, without checking the rest of
        // the set again.
        locBaiDuStart();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showShort("请去手机设置里开启网络位置等相关权限");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        // Unregisters the listener and stops the location service before the activity is torn
        // down.
        stopLocation();
        super.onDestroy();
    }

}
