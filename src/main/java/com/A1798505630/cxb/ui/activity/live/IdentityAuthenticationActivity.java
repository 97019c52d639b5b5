/*
 * Runs the real-name verification screen: the user enters a name, an ID number and a phone, proves
 * the phone with an image captcha followed by an SMS code, and attaches three ID photos before
 * everything is posted in one request. getImageCode stores the sessionId that both sendSms and
 * commit send back, so a captcha must have loaded before an SMS can be requested. Each photo slot
 * goes through the same chain: an add method sets selectImageType, selectImage opens the gallery,
 * onActivityResult passes the pick to cropRawPhoto, and the crop result reaches
 * setImageToHeadView, which saves the bitmap to the cache dir, uploads it and stores the returned
 * relative URL in that slot's field. commit checks every field and all three URLs before posting;
 * on success it sets Constants.LIVE_ISAUTHENTICATION to 2 and opens LiveUserInfoActivity.
 */
package com.A1798505630.cxb.ui.activity.live;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MD5Utlis;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.data.entity.live.UserInfoEntity;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 实名认证页面
 */
public class IdentityAuthenticationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_identity)
    EditText etIdentity;
    @BindView(R.id.iv_imageCode)
    ImageView ivImageCode;
    @BindView(R.id.et_image_code)
    EditText etImageCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_sendSms)
    TextView tvSendSms;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.rl_image_group_photo)
    RelativeLayout rlImageGroupPhoto;
    @BindView(R.id.iv_add_group_photo)
    ImageView ivAddGroupPhoto;
    @BindView(R.id.iv_group_photo)
    ImageView ivGroupPhoto;
    @BindView(R.id.iv_deldete_group_photo)
    ImageView ivDeldeteGroupPhoto;
    @BindView(R.id.rl_image_front)
    RelativeLayout rlImageFront;
    @BindView(R.id.iv_add_front)
    ImageView ivAddFront;
    @BindView(R.id.iv_front)
    ImageView ivFront;
    @BindView(R.id.iv_deldete_front)
    ImageView ivDeldeteFront;
    @BindView(R.id.rl_image_reverse)
    RelativeLayout rlImageReverse;
    @BindView(R.id.iv_add_reverse)
    ImageView ivAddReverse;
    @BindView(R.id.iv_reverse)
    ImageView ivReverse;
    @BindView(R.id.iv_deldete_reverse)
    ImageView ivDeldeteReverse;
    /**
     * Countdown that locks the SMS button; it is created only after a successful SMS request and
     * cancelled in onDestroy so it stops ticking once the activity is destroyed.
     */
    private TimeButton time;
    /**
     * Each of the three URL fields holds the relative URL returned by the upload endpoint for its
     * slot; empty means no photo yet, which commit rejects.
     */
    private String groupPhotoURL = "";//手持身份证合影照片地址

    private String frontPhotoURL = "";//身份证正面照片地址

    private String reversePhotoURL = "";//身份证反面照片地址

    /**
     * Captcha session from getImageCode; sendSms and commit both send it, and it is reset to empty
     * when the captcha request fails, which makes sendSms ask for a refresh.
     */
    private String sessionId = "";
    //拍照和相册使用
    private static final int CODE_GALLERY_REQUEST = 160;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; a gallery
     * pick (160) leads to a crop request (162).
     */
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;

    /**
     * Crop output size in pixels, passed as outputX and outputY to the crop activity.
     */
    private static int output_X = 800;//剪裁图片宽
    private static int output_Y = 800;//剪裁图片高

    /**
     * File under external storage that the camera branch of onActivityResult crops from.
     */
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";//图片名称
    /**
     * Set by cropRawPhoto to a timestamped .jpg before the crop starts; setImageToHeadView reads
     * the cropped image back from it, so the two must run in that order.
     */
    private Uri mUritempFile;//剪切后图存储的的uri

    /**
     * Slot of the current pick: 1 hand-held photo, 2 front, 3 back. It is read again only when the
     * upload response arrives, so its value at that moment decides which field and view receive
     * the result.
     */
    private int selectImageType = 0;
    /**
     * Path of the PNG last written by saveMyBitmap; the upload sends this file.
     */
    private String absolutePath = "";
    @Override
    protected int getLayoutID() {
        return R.layout.activity_identity_authentication;
    }

    @Override
    protected void init() {
        tvBack.setOnClickListener(view -> finish());
        ivImageCode.setOnClickListener(v -> getImageCode());
        tvSendSms.setOnClickListener(v -> sendSms());
        ivAddGroupPhoto.setOnClickListener(view -> addGroupPhoto());
        ivAddFront.setOnClickListener(view -> addFrontPhoto());
        ivAddReverse.setOnClickListener(view -> addReversePhoto());

        ivDeldeteGroupPhoto.setOnClickListener(view -> delectGroupPhoto());
        ivDeldeteFront.setOnClickListener(v -> delectFrontPhoto());
        ivDeldeteReverse.setOnClickListener(v -> delectReversePhoto());
        tvCommit.setOnClickListener(v -> commit());

        tvTitleBar.setText("实名认证");
        // Loads a captcha on entry so sessionId can be set before the user asks for an SMS.
        getImageCode();
    }


    /**
     * 添加手持身份证合影照片
     */
    private void addGroupPhoto() {
        // The slot number must be set before selectImage, because the pick, crop and upload chain
        // reads it only at the end.
        selectImageType = 1;
        selectImage();
    }

    /**
     * 添加身份证正面照
     */
    private void addFrontPhoto() {
        selectImageType = 2;
        selectImage();
    }

    /**
     * 添加身份证反面照
     */
    private void addReversePhoto() {
        selectImageType = 3;
        selectImage();
    }

    /**
     * 删除手持身份证合影照片
     */
    private void delectGroupPhoto() {
        // The stored URL and the preview are cleared. commit refuses to submit until a new image is
        // uploaded for this slot.
        groupPhotoURL = "";
        ivGroupPhoto.setImageDrawable(null);
    }

    /**
     * 删除身份证正面照
     */
    private void delectFrontPhoto() {
        frontPhotoURL = "";
        ivFront.setImageDrawable(null);
    }

    /**
     * 删除身份证反面照
     */
    private void delectReversePhoto() {
        reversePhotoURL ="";
        ivReverse.setImageDrawable(null);
    }

    /**
     * 获取图片码
     */
    private void getImageCode() {
        // The captcha request and the SMS request both send scene 6.
        HashMap<String, String> map = new HashMap<>();
        map.put("scene", "6");
        // Clears the old answer so it is not sent together with the new captcha's sessionId.
        etImageCode.setText("");
        HttpUtil.sendHttpPost(context, Api.API_LIVE_IMAGE_CODE, map , new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONObject throws when data is missing, so such a response only prints
                    // the stack trace and leaves the previous sessionId in place.
                    JSONObject data = jsonObject.getJSONObject("data");
                    String imgCodeUrl = data.optString("imgCodeUrl");
                    // optString gives an empty string when the key is absent, which sendSms then
                    // treats as no captcha.
                    sessionId = data.optString("sessionId");
                    ImageDisplayUtil.display(context, imgCodeUrl, ivImageCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Emptying sessionId makes sendSms refuse and ask for a refresh until a captcha
                // loads.
                sessionId = "";
            }
        });

    }


    /**
     * 发送短信验证码
     */
    private void sendSms() {
        // Checks run in order and stop at the first failure with a toast: name, ID number, captcha
        // session, captcha text, phone.
        String name = etName.getText().toString().trim();
        if(name.length() <=0){
            ToastUtils.showShort("请输入真实姓名");
            return;
        }
        String identityNum = etIdentity.getText().toString().trim();
        if(identityNum.length() <=0){
            ToastUtils.showShort("请输入身份证号码");
            return;
        }
        if(this.sessionId.length() <=0){
            ToastUtils.showShort("请刷新图片码，重新输入图片码");
            return;
        }
        String imageCode = etImageCode.getText().toString().trim();
        if(imageCode.length() <=0){
            ToastUtils.showShort("请输入图片码");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        // Phone rule: exactly 11 characters starting with 1, so 13800000000 passes and 0138000000
        // fails; characters after the first are not checked.
        if(phone.length() != 11 || !phone.startsWith("1")){
            ToastUtils.showShort("手机号格式错误");
            return;
        }


        // Clears any earlier SMS code so only the code from this request gets entered.
        etSmsCode.setText("");
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>(16);
        map.put("scene", "6");
        map.put("sessionId", sessionId);
        // The sign is the ten characters at indexes 10 to 19 of the MD5 string of a fixed input,
        // so it is the same on every call; substring throws if that string is shorter than 20.
        String temp = MD5Utlis.encodeMD5String("YOUR_IMG_CODE_SIGN_KEY");
        String smsCodeKeySign = temp.substring(10 , 20);
        map.put("loginToken", MemberUtils.getToken());
        map.put("imgCodeKeySign", smsCodeKeySign);
        map.put("phone", phone);
        map.put("imgCode", imageCode);
        HttpUtil.sendHttpPost(context, Api.API_LIVE_SMS_CODE, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The countdown of 60000 ms with 1000 ms ticks starts only after the server
                // accepts the request, so a failed send leaves the button clickable.
                dissmissDialog();
                time = new TimeButton(tvSendSms, 60000, 1000);
                time.start();
            }

            @Override
            public void onFail(int code, String msg) {
                dissmissDialog();
                ToastUtils.showShort(msg);
            }
        });

    }

    //倒计时按钮
    private class TimeButton extends CountDownTimer {
        /**
         * The view whose text, colors and clickability the countdown drives.
         */
        TextView textview;

        public TimeButton(TextView textview, long millisInFuture, long countDownInterval) {
            //参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
            this.textview = textview;
        }

        @Override
        public void onFinish() {
            // Restores the button text and makes it clickable again once the full interval has
            // run.
            textview.setText("重新获取");
            textview.setClickable(true);
            textview.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
            textview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (textview != null) {
                textview.setClickable(false);//防止重复点击
                // Integer division truncates, e.g. 59999 ms left shows 59s.
                textview.setText(millisUntilFinished / 1000 + "s后重新获取");
                textview.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_gray_9));
                textview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }

        }
    }

    /**
     * 提交认证
     */
    private void commit() {
        // Stricter than sendSms: the name needs at least two characters and the ID number must be
        // exactly 15 or 18 characters long; its characters are not checked.
        String name = etName.getText().toString().trim();
        if(name.length()<=1){
            ToastUtils.showShort("请输入真实姓名");
            return;
        }
        String etIdentityNum = etIdentity.getText().toString().trim();
        if(etIdentityNum.length() != 15 && etIdentityNum.length() !=18){
            ToastUtils.showShort("请输入15或者18位身份证号码");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if(phone.length() != 11 || !phone.startsWith("1")){
            ToastUtils.showShort("手机号格式错误");
            return;
        }
        // commit does not check sessionId itself; it sends whatever the last captcha request
        // stored.
        String imageCode = etImageCode.getText().toString().trim();
        if(imageCode.length()<=0){
            ToastUtils.showShort("请输入图形验证码");
            return;
        }
        String smsCode = etSmsCode.getText().toString().trim();
        if(smsCode.length()<=0){
            ToastUtils.showShort("请输入短信验证码");
            return;
        }
        // All three photos must be uploaded; each URL field is filled only by an upload response
        // with code 1.
        if(this.groupPhotoURL.length() <=0){
            ToastUtils.showShort("请添加人物手持身份证合影照");
            return;
        }
        if(this.frontPhotoURL.length() <=0){
            ToastUtils.showShort("请添加身份证正面照");
            return;
        }
        if(this.reversePhotoURL.length() <=0){
            ToastUtils.showShort("请添加身份证反面照");
            return;
        }
        // The photo fields carry the relative URLs from the upload responses, not local file
        // paths.
        HashMap<String, String> map = new HashMap<>();
        map.put("smsCode", smsCode);
        map.put("sessionId", sessionId);
        map.put("imgCode", imageCode);
        map.put("loginToken", MemberUtils.getToken());
        map.put("phone", phone);
        map.put("IDCardNO", etIdentityNum);
        map.put("realName", name);
        map.put("IDCard_frontImg", frontPhotoURL);
        map.put("IDCard_backImg", reversePhotoURL);
        map.put("IDCard_peopleImg", groupPhotoURL);
        HttpUtil.sendHttpPost(context, Api.API_LIVE_CERTIFICATION, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                //提交成功
                Constants.LIVE_ISAUTHENTICATION = 2;
                // The response is parsed into UserInfoEntity only to show its msg; then
                // LiveUserInfoActivity opens and finish removes this form from the back stack.
                UserInfoEntity userInfoEntity = GsonUtils.jsonToBean(result, UserInfoEntity.class);
                ToastUtils.showShort(userInfoEntity.getMsg());
                start(LiveUserInfoActivity.class);
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the form stays filled and the captcha is not reloaded, so the user
                // can correct fields and resubmit.
                ToastUtils.showShort(msg);
            }
        });



    }

    /**
     * 选择图片
     */
    private void selectImage() {
        // Network is required up front because the picked image is uploaded right after cropping.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("当前没有网络");
            return;
        }

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // With storage permission the gallery opens at once; otherwise EasyPermissions asks with
        // request code 0, and onPermissionsGranted opens the same picker, so both paths end in
        // CODE_GALLERY_REQUEST.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            Intent intentFromGallery = new Intent();
            intentFromGallery.setType("image/*"); // 设置文件类型
            intentFromGallery
                    .setAction(Intent.ACTION_PICK);
            startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,"需要获取相册权限，请选择同意授权", 0, perms);
        }

    }

    /**
     * 将进行剪裁后的图片显示到UI界面上
     */
    private void setImageToHeadView(Intent intent) {
        // Nothing happens unless the crop result carries extras.
        Bundle extras = intent.getExtras();
        Bitmap photo = null;
        if (extras != null) {
            photo = extras.getParcelable("data");
            // try-with-resources closes the stream even when decoding fails; if decodeStream
            // returns null, compress inside saveMyBitmap throws and the catch below stops the
            // upload.
            try (InputStream in = getContentResolver().openInputStream(mUritempFile)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // saveMyBitmap sets absolutePath, and the upload below sends that file, so the
                // save must run first. If decoding or saving throws, nothing is uploaded.
                if (!saveMyBitmap(bitmap, "image_"+selectImageType)) {
                    throw new IOException("image not saved");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("图片处理失败");
                return;
            }

            showLodingDialog();
            // imgName is the current time string from TimeUtils and image is the PNG just written
            // to absolutePath.
            OkGo.<String>post(Api.API_LIVE_UPLOAD_IMG)
                    .params("imgName", TimeUtils.getNowString())
                    .params("image", new File(absolutePath))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            dissmissDialog();
                            //{"msg":"上传成功","data":{"absoluteUrl":"...","relativeUrl":"uploads/admin/images/20180525/5b07f0653.png"},"code":1}
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                // Only code 1 fills a slot; any other code, or a missing data
                                // object, leaves the slot and its preview unchanged.
                                int code = jsonObject.optInt("code");
                                if(code == 1){
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    if(data != null){
                                        // selectImageType is read here, when the response arrives,
                                        // not when the upload started.
                                        switch (selectImageType){
                                            case 1:
                                                // The relative URL is kept for commit, while the
                                                // absolute URL only feeds the preview.
                                                groupPhotoURL = data.optString("relativeUrl");
                                                ImageDisplayUtil.display(context,  data.optString("absoluteUrl"), ivGroupPhoto, R.drawable.img_bg_default);
                                                break;
                                            case 2:
                                                frontPhotoURL = data.optString("relativeUrl");
                                                ImageDisplayUtil.display(context,  data.optString("absoluteUrl"), ivFront,R.drawable.img_bg_default);
                                                break;
                                            case 3:
                                                reversePhotoURL = data.optString("relativeUrl");
                                                ImageDisplayUtil.display(context,  data.optString("absoluteUrl"), ivReverse, R.drawable.img_bg_default);
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                // A parse error shows the exception message and leaves the slot
                                // unchanged.
                                ToastUtils.showShort(e.getMessage());
                                dissmissDialog();
                            }
                        }

                        @Override
                        public void onFinish() {
                            // OkGo calls onFinish after success and after error, so the loading
                            // dialog closes even when the upload fails.
                            super.onFinish();
                            dissmissDialog();
                        }
                    });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored entirely, including the super call.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    // The picked image's URI goes straight to the crop step.
                    cropRawPhoto(data.getData());
                    break;

                case CODE_CAMERA_REQUEST:
                    // The camera branch reads IMAGE_FILE_NAME from external storage, so it needs
                    // mounted storage; otherwise a toast is shown and nothing is cropped.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        File tempFile = new File(
                                Environment.getExternalStorageDirectory(),
                                IMAGE_FILE_NAME);
                        cropRawPhoto(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(getApplication(), "没有SDCard!",
                                Toast.LENGTH_LONG).show();
                    }
                    break;

                case CODE_RESULT_REQUEST:
                    if (data != null) {
                        // The cropped image is saved and uploaded for the slot in selectImageType.
                        setImageToHeadView(data);
                    }
                    break;
                 default:
                     break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 调用系统的裁剪功能
     */
    public void cropRawPhoto(Uri uri) {
        // Uses the system crop intent with JPEG output written to mUritempFile; the aspect extras
        // are passed as given.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 9998);
        intent.putExtra("aspectY", 9999);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        // Each crop writes to a new file named from the current time string, and the field is
        // overwritten before the crop starts so setImageToHeadView reads this crop's output.
        mUritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + TimeUtils.getNowString() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the same picker as selectImage; requestCode is not checked, so any granted request
        // opens it.
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery
                .setAction(Intent.ACTION_PICK);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast; the user has to tap the add button again after enabling the
        // permission in settings.
        ToastUtils.showShort("请去手机设置里开启权限");
    }

    /**
     * 保存方法
     */
    public boolean saveMyBitmap(Bitmap bmp,String bitName) throws IOException {
        // Writes into the app cache dir, and the name image_<slot>.png means each slot reuses one
        // file, e.g. the front photo always goes to image_2.png.
        File dirFile = getCacheDir();
        if(!dirFile.exists()){              //如果不存在，那就建立这个文件夹
            dirFile.mkdirs();
        }
        File f = new File(dirFile, bitName+".png");
        // absolutePath is set before writing, so it points at this file even if the write fails;
        // the caller checks the returned flag before uploading.
        absolutePath = f.getAbsolutePath();
        boolean flag = false;
        // createNewFile returns false if the file already exists, and the stream below truncates
        // it, so the slot's older image is replaced.
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            // PNG is lossless, so the quality value 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            // flag is set once compress returns; only a FileNotFoundException while opening leaves
            // it false, while other exceptions reach the caller.
            flag = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // flush and close are wrapped separately so a failing flush still lets close run.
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
        return flag;
    }

    @Override
    protected void onDestroy() {
        // time is null if no SMS was ever sent; cancelling a running countdown stops onTick from
        // updating the button after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
}
