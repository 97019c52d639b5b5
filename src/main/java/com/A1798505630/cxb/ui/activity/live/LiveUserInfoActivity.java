/*
 * Shows and edits the live profile of the logged-in user. init wires the click handlers, builds
 * the birthday picker once and fetches the profile, which setUserInfo renders and keeps in data;
 * setUserInfo also renders the profiles that editor screens return under request code 100. An
 * avatar change goes through the storage permission, a gallery pick, a system crop to a file, a
 * PNG re-encode, an upload, and then a profile update carrying the new relative URL. City choice
 * loads a province list from a local file, or first refetches it through the database when the
 * stored versions differ. A Handler sequences those city steps, and its queue is cleared in
 * onDestroy.
 */
package com.A1798505630.cxb.ui.activity.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.AddressPickTask;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.data.entity.CityAreaEntity;
import com.A1798505630.cxb.data.entity.live.UserInfoEntity;
import com.A1798505630.cxb.db.DBHelper;
import com.A1798505630.cxb.ui.widget.CircleImageView;
import com.A1798505630.cxb.ui.widget.CustomDatePicker;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that a granted storage permission goes straight on
 * to the gallery pick.
 */
public class LiveUserInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_source_terrace)
    TextView tvSourceTerrace;

    /**
     * Created once in initBirthday; onBirthday checks it for null before showing it.
     */
    CustomDatePicker customDatePicker;
    /**
     * Profile most recently passed to setUserInfo; it stays null until a profile loads, so taps on
     * the real-name row do nothing before that.
     */
    UserInfoEntity.DataBean data;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_live_user_info;
    }

    @Override
    protected void init() {
        tvTitleBar.setText("个人资料");
        setClick();
        initBirthday();
        getUserInfo();
    }

    private void setClick() {
        tvBack.setOnClickListener(v -> finish());
        ivHead.setOnClickListener(v -> onHead());
        tvNickName.setOnClickListener(v -> onNickName());
        tvSex.setOnClickListener(v -> onSex());
        tvBirthday.setOnClickListener(v -> onBirthday());
        tvCity.setOnClickListener(v -> onCity());
        tvSign.setOnClickListener(v -> onSign());
        tvProfession.setOnClickListener(v -> onProfession());
        tvRealName.setOnClickListener(v -> onRealName());
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>(16);
        map.put("loginToken", MemberUtils.getToken());
        // The dialog is closed in both branches, and a reply that does not parse to an entity
        // leaves the views unchanged.
        HttpUtil.sendHttpPost(mContext, Api.API_LIVE_USERINFO, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissDialog();
                UserInfoEntity userInfoEntity = GsonUtils.jsonToBean(result, UserInfoEntity.class);

                if (userInfoEntity != null) {
                    setUserInfo(userInfoEntity);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                dissmissDialog();
            }
        });
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo(UserInfoEntity userInfoEntity) {
        // Overwrites data with each profile rendered, so onRealName always sees the status last
        // shown.
        data = userInfoEntity.getData();
        if (data != null) {
            // 头像
            ImageDisplayUtil.display(context, data.getLive_headImgUrl(), ivHead, R.drawable.img_bg_default_s);
            // 昵称
            tvNickName.setText(data.getLive_nickName());
            // 性别
            int live_sex = data.getLive_sex();
            String sex;
            // Maps the numeric sex to its label: 0 gives "保密", 1 gives "男", and every other value
            // gives "女".
            if (live_sex == 0) {
                sex = "保密";
            } else if (live_sex == 1) {
                sex = "男";
            } else {
                sex = "女";
            }
            tvSex.setText(sex);
            // 生日
            String birthday ;
            if (data.getBirthday().equals("0")||data.getBirthday().equals("")){
                birthday ="946684800";
            }else {
                birthday=data.getBirthday();
            }
            // The birthday field holds seconds since the epoch as a string, so it is scaled to
            // milliseconds for Date; for example, "946684800" becomes 946684800000 ms, which is
            // 2000-01-01 UTC. "0" and "" are replaced by that date before parsing because
            // Long.parseLong would throw on "".
            Date date = new Date(Long.parseLong(birthday) * 1000L);
            // Formats in the device time zone, so 946684800 shows as 2000-01-01 in zones at or
            // east of UTC and as 1999-12-31 west of it.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            tvBirthday.setText(format.format(date));
            // 地址
            tvCity.setText(data.getAddress_province() + " " + data.getAddress_city() + " " + data.getAddress_zone());
            // 签名
            tvSign.setText(data.getSign());
            // 职业
            tvProfession.setText(data.getJob());

            // Writes the status to a static field on Constants, so the value is shared
            // process-wide and is not kept only on this screen.
            Constants.LIVE_ISAUTHENTICATION = data.getIsAuthentication();
            if (Constants.LIVE_ISAUTHENTICATION == 1) {
                tvRealName.setText("认证成功");
                // Only status 1 strips the row's drawables and disables it, so later taps never
                // reach onRealName; statuses 2 and 3 and any other value keep the row tappable.
                tvRealName.setCompoundDrawables(null, null, null, null);
                tvRealName.setEnabled(false);
            } else if (Constants.LIVE_ISAUTHENTICATION == 2) {
                tvRealName.setText("认证审核中");
            } else if (Constants.LIVE_ISAUTHENTICATION == 3) {
                tvRealName.setText("认证失败");
            } else {
                tvRealName.setText("未认证");
            }

            tvSourceTerrace.setText(data.getAuthenticationSource());
        }
    }

    private void initBirthday() {
        // Formats now with minutes because the picker's bounds use "yyyy-MM-dd HH:mm"; the
        // selectable range runs from 1970-01-01 00:00 to this moment.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());

        if (customDatePicker == null) {
            customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    // The picker hands back "yyyy-MM-dd HH:mm", and only the date part is kept;
                    // for example, "1996-09-09 00:00" becomes "1996-09-09".
                    String dateTime = time.split(" ")[0];
                    //生日选择
                    final String s = dateTime;
                    Calendar calendar = Calendar.getInstance();
                    long timeMillis = 0;
                    try {
                        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dateTime));
                        // Parses local midnight and converts it to epoch seconds; for example,
                        // 2000-01-01 in UTC+8 gives 946656000. If parsing fails, 0 is sent, and
                        // setUserInfo shows that as its default date.
                        timeMillis = calendar.getTimeInMillis() / 1000L;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    HashMap<String, String> map = new HashMap<>(16);
                    map.put("birthday", timeMillis + "");
                    map.put("loginToken", MemberUtils.getToken());
                    showLodingDialog();
                    HttpUtil.sendHttpPost(context, Api.API_LIVE_UPDATE_USERINFO, map, new HttpCallback() {
                        @Override
                        public void onSuccess(String result) {
                            dissmissDialog();
                            ToastUtils.showShort("修改成功");
                            // The label changes only after the server accepts the value, and it
                            // shows the picked string without touching data.
                            tvBirthday.setText(s);
                        }
                        @Override
                        public void onFail(int code, String msg) {
                            dissmissDialog();
                        }
                    });
                }
            }, "1970-01-01 00:00", now);
            customDatePicker.showSpecificTime(false);
            customDatePicker.setIsLoop(false);
        }

    }

    /**
     * 头像
     */
    private void onHead() {
        goSelectHead();
    }

    /**
     * 昵称
     */
    private void onNickName() {
        Intent intent = new Intent(this, ChangeNickNameActivity.class);
        intent.putExtra("nickname",tvNickName.getText().toString().trim());
        // Request code 100 is shared by every editor screen; onActivityResult expects each of them
        // to return a "userInfo" extra.
        start(intent, 100);
    }

    /**
     * 性别
     */
    private void onSex() {
        String trim = tvSex.getText().toString().trim();
        // The lock is applied on tap rather than at load, so only the "保密" value opens the sex
        // editor.
        if (trim.equals("男") || trim.equals("女")) {
            tvSex.setCompoundDrawables(null, null, null, null);
            tvSex.setEnabled(false);
            ToastUtils.showShort("性别只能修改一次");
        } else {
            Intent intent = new Intent(this, ChangeSexActivity.class);
            start(intent, 100);
        }
    }

    /**
     * 生日
     */
    private void onBirthday() {
        if (customDatePicker != null) {
            // Opens preset to 1996-09-09, whatever birthday is currently displayed.
            customDatePicker.show("1996-09-09");
        }
    }

    private void setTextImage() {


    }

    /**
     * 所在城市
     */
    private int cityVersionNet;
    /**
     * Both versions are read from SPUtils on every tap, and saveRunnable stores cityVersionNet
     * along with the fetched city data.
     */
    private int cityVersionLoc;

    private void onCity() {
        cityVersionNet = SPUtils.getInstance().getInt("city_version_net", 0);
        cityVersionLoc = SPUtils.getInstance().getInt("city_version_loc", 0);
        // Uses the local data only when a server version is known and the local one is at least as
        // new; for example, net 5 and loc 5 stay local, net 5 and loc 4 refetch, and net 0 always
        // refetches.
        if (cityVersionLoc >= cityVersionNet && cityVersionNet != 0) {
            showLodingDialog();
            // SAVE_CITY either posts selectRunnable to fill the empty list from the file or, when
            // the list is already filled, shows the picker at once.
            handler.sendEmptyMessage(SAVE_CITY);
        } else {
            onGetAddressList();
        }
    }

    /**
     * 签名
     */
    private void onSign() {
        Intent intent = new Intent(this, ChangeSignActivity.class);
        start(intent, 100);
    }

    /**
     * 职业
     */
    private void onProfession() {
        Intent intent = new Intent(this, ChangeJobActivity.class);
        start(intent, 100);
    }

    /**
     * 实名验证
     */
    private void onRealName() {
        if (data != null) {
            int isAuthentication = data.getIsAuthentication();
            // Statuses 3 and 4 open the authentication screen, 1 is refused, and every other
            // status, 2 included, gets the under-review toast.
            if (isAuthentication == 3 || isAuthentication == 4) {
                Intent intent = new Intent(this, IdentityAuthenticationActivity.class);
                start(intent, 100);
            } else if (isAuthentication == 1) {
                ToastUtils.showShort("认证成功后不能修改");
            } else {
                ToastUtils.showShort("审核中暂时无法修改");
            }
        }
    }

    /************************************修改头像********************************************/

    // 使用相册中的图片
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    // 调用照相机返回图片文件
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    // 剪裁图片的请求码
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
    // 裁剪大小
    private static int output_X = 800;
    private static int output_Y = 800;
    // 裁剪结果输出文件
    private Uri mUritempFile;

    /**
     * 从相册选择头像，无权限时先申请
     */
    private void goSelectHead() {
        // On the first tap without permission, the pick happens later in onPermissionsGranted,
        // which builds the same intent again.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intentFromGallery = new Intent();
            intentFromGallery.setType("image/*"); // 设置文件类型
            intentFromGallery.setAction(Intent.ACTION_PICK);
            startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
        } else {
            EasyPermissions.requestPermissions(this, "设置头像需要获取相册权限，请选择同意授权", 0, perms);
        }
    }

    /**
     * Reads the cropped image from the file at mUritempFile rather than from the returned extras.
     * It re-encodes the image through saveMyBitmap, which sets absolutePath, and uploads that
     * file. Any failure before the upload returns before a dialog is shown, and a result without
     * extras does nothing at all.
     */
    private void setImageToHeadView(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap photo = (Bitmap) extras.getParcelable("data");
            try (InputStream in = getContentResolver().openInputStream(mUritempFile)) {
                Bitmap bmp = BitmapFactory.decodeStream(in);
                if (!saveMyBitmap(bmp, "image_1")) {
                    throw new IOException("image not saved");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            showLodingDialog();
            // Multipart POST that names the image by the current time string and attaches the PNG
            // written by saveMyBitmap.
            PostRequest<String> postRequest = OkGo.<String>post(Api.UPLOAD_IMG).params("imgName", TimeUtils.getNowString()).params("image", new File(absolutePath));
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int code = jsonObject.optInt("code");

                        // A code of 1 with a data object is the only path that goes on to the
                        // profile update: relativeUrl is sent to the server and absoluteUrl is
                        // shown locally.
                        if (code == 1) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                String relativeUrl = data.optString("relativeUrl");
                                String absoluteUrl = data.optString("absoluteUrl");
                                HashMap<String, String> map1 = new HashMap<>();
                                map1.put("loginToken", MemberUtils.getToken());
                                // The current nickname from MemberUtils is sent along with the new
                                // head image.
                                map1.put("nickName", MemberUtils.getUserInfo().getNickName());
                                map1.put("live_relativeHeadImg", relativeUrl);
                                HttpUtil.sendHttpPost(mContext, Api.API_LIVE_UPDATE_USERINFO, map1, new HttpCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        ImageDisplayUtil.display(mActivity, absoluteUrl, ivHead, R.drawable.img_bg_default_s);
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        ToastUtils.showShort(msg);
                                    }

                                    @Override
                                    public void onFinished() {
                                        // The loading dialog from the upload is closed here after
                                        // the profile update, or below when the upload fails or
                                        // its reply cannot be used.
                                        dissmissDialog();
                                    }
                                });
                            } else {
                                dissmissDialog();
                            }
                        } else {
                            dissmissDialog();
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                        dissmissDialog();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    dissmissDialog();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results are dropped for every request code before any intent is read.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 100:
                UserInfoEntity userInfoEntity = (UserInfoEntity) intent.getSerializableExtra("userInfo");
                setUserInfo(userInfoEntity);
                break;
            case CODE_GALLERY_REQUEST:
                // A picked gallery image goes straight to the crop step, whose result comes back
                // as CODE_RESULT_REQUEST.
                cropRawPhoto(intent.getData());
                break;
            case CODE_RESULT_REQUEST:
                if (intent != null) {
                    setImageToHeadView(intent);
                }
                break;
            default:
                break;
        }
        // Checked apart from requestCode, so any screen that returns 101 sets the row to "认证审核中".
        if (resultCode == 101) {
            tvRealName.setText("认证审核中");
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 裁剪原始的图片
     */
    public void cropRawPhoto(Uri uri) {
        // Asks the system crop activity for a 1:1 crop at 800 by 800 pixels, written as JPEG to a
        // file URI instead of being returned inline.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 开启裁剪：打开的intent中设置crop＝true
        intent.putExtra("crop", "true");
        // 裁剪框的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);

        // The file name comes from the current time string, so each crop writes a new file under
        // the external storage root.
        mUritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + TimeUtils.getNowString() + ".jpg");
        intent.putExtra("output", mUritempFile);

        // 图片输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_PICK);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showShort("请去手机设置里开启权限");
    }

    /**
     * Written by saveMyBitmap and read when the upload request is built.
     */
    private String absolutePath = "";

    /**
     * Writes the bitmap as bitName.png under a relative DCIM/Camera path, replacing the previous
     * file of that name, and records its absolute path. It returns true once the stream has opened
     * and compress has returned; an IOException from createNewFile goes to the caller.
     */
    public boolean saveMyBitmap(Bitmap bmp, String bitName) throws IOException {
        File dirFile = new File("./sdcard/DCIM/Camera/");
        if (!dirFile.exists()) {
            dirFile.mkdirs(); //新建文件夹
        }

        File f = new File("./sdcard/DCIM/Camera/" + bitName + ".png");
        absolutePath = f.getAbsolutePath();
        boolean isCreate = false;
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            isCreate = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isCreate;
    }

    /************************************ 修改我的城市 ****************************************/
    private ArrayList<Province> cityDataAll = new ArrayList<>();
    private static final int SAVE_CITY = 0x0b;
    private static final int SELECT_CITY = 0x0c;

    private CityAreaEntity cityAreaEntity;
    /**
     * Built with the no-argument constructor on the main thread, so both runnables and all
     * messages run on the main thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_CITY:
                    if (cityDataAll.size() == 0) {
                        handler.post(selectRunnable);
                    } else {
                        dissmissDialog();
                        showAddressPicker();
                    }
                    break;
                case SELECT_CITY:
                    dissmissDialog();
                    showAddressPicker();
                    break;
                default:
            }
        }
    };
    Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            // Saves the fetched data with the server version. On success, SAVE_CITY follows after
            // 400 ms, and because the list is still empty it leads on to selectRunnable.
            boolean save = DBHelper.getInstance(LiveUserInfoActivity.this.context).insertCityArea(cityAreaEntity, cityVersionNet);
            if (save) {
                // 保存数据库成功
                handler.sendEmptyMessageDelayed(SAVE_CITY, 400);
            } else {
                dissmissDialog();
                ToastUtils.showShort("城市数据初始化失败，请稍后重试！");
            }
        }
    };

    Runnable selectRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads city_info.txt from the app's private files and joins its lines without
            // separators before parsing them as a Province list.
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.openFileInput("city_info.txt")))) {
                StringBuffer fileSb = new StringBuffer();
                String str;
                while ((str = bufferedReader.readLine()) != null) {
                    fileSb.append(str);
                }
                if (cityDataAll != null) {
                    // Clearing first keeps a reload from adding the provinces twice.
                    cityDataAll.clear();
                }
                cityDataAll.addAll(GsonUtils.jsonToList(fileSb.toString(), Province.class));
                // An empty parse result ends with the error toast, and the picker is not shown.
                if (cityDataAll.size() > 0) {
                    handler.sendEmptyMessage(SELECT_CITY);
                } else {
                    dissmissDialog();
                    ToastUtils.showShort("城市数据初始化失败，请稍后重试！");
                }
            } catch (Exception e) {
                LogUtils.e(this, e.getMessage());
                dissmissDialog();
                ToastUtils.showShort("城市数据初始化失败，请稍后重试！");
            }
        }
    };

    /**
     * 选择城市
     */
    private AddressPicker picker;

    private void showAddressPicker() {
        // The picker is built once on the cityDataAll list and reused on every later tap.
        if (picker == null) {
            picker = new AddressPicker(mActivity, cityDataAll);
            picker.setHideProvince(false);
            picker.setHideCounty(false);
            picker.setAnimationStyle(R.style.AnimBottom);
            // The column weights add up to 1, giving a quarter of the width to provinces and 37.5
            // percent each to cities and counties.
            picker.setColumnWeight(0.25f, 0.375f, 0.375f);
            picker.setSelectedItem("", "", "");
            picker.setOnAddressPickListener(new AddressPickTask.Callback() {
                @Override
                public void onAddressInitFailed() {
                    dissmissDialog();
                    ToastUtils.showShort("数据初始化失败");
                }

                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // Only area ids are sent; the label is then rebuilt from the names in the
                    // server's reply.
                    final String provinceId = province.getAreaId();
                    final String cityId = city.getAreaId();
                    final String areaId = county.getAreaId();

                    showLodingDialog();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("loginToken", MemberUtils.getToken());
                    map.put("address_provinceId", provinceId);
                    map.put("address_cityId", cityId);
                    map.put("address_zoneId", areaId);
                    HttpUtil.sendHttpPost(mContext, Api.API_LIVE_UPDATE_USERINFO, map, new HttpCallback() {
                        @Override
                        public void onSuccess(String result) {
                            dissmissDialog();
                            UserInfoEntity userInfoEntity = GsonUtils.jsonToBean(result, UserInfoEntity.class);
                            UserInfoEntity.DataBean data = userInfoEntity.getData();
                            tvCity.setText(data.getAddress_province() + " " + data.getAddress_city() + " " + data.getAddress_zone());
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            dissmissDialog();
                        }
                    });
                }
            });
        }
        picker.show();
    }

    /**
     * 地址列表
     */
    private void onGetAddressList() {
        showLodingDialog();
        // Fetches the full area list with no parameters.
        HttpUtil.sendHttpPost(context, Api.API_ALL_ADDRESS, null, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Kept in a field because saveRunnable runs later through the handler and reads it
                // from there.
                cityAreaEntity = GsonUtils.jsonToBean(result, CityAreaEntity.class);
                handler.post(saveRunnable);
            }

            @Override
            public void onFail(int code, String msg) {
                dissmissDialog();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {
                dissmissDialog();
                LogUtils.e(this, ex.getMessage());
                ToastUtils.showShort(R.string.net_fail);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending SAVE_CITY messages and posted runnables so that none of them runs after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
