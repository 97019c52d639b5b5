/*
 * Lets the user view and edit their profile: fields are filled from the stored user, sex is picked
 * from a two-item dialog, and a head picture chosen from the gallery is copied to the cache and
 * uploaded at once. The upload only records the returned addresses in headRelativeUrl and
 * headAbsoluteUrl and shows the picture. Nothing reaches the profile until saveUserInfo posts all
 * fields. After a successful save, an UpdateHeadEvent carries the new absolute address to
 * listeners when a head was uploaded.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.A1798505630.cxb.data.event.UpdateHeadEvent;
import com.A1798505630.cxb.ui.widget.CircleImageView;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 个人信息：头像、昵称、性别、生日、手机（只读）、微信、邮箱、真实姓名。
 * Shows the stored user (MemberUtils) and saves the edits through API_UPDATE_USER_INFO (scene 1);
 * the answer's data replaces the stored user, and result code 1 tells AccountSettingActivity to
 * refresh.
 */
public class PersonalInforActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvGenralTitle;
    @BindView(R.id.tv_right)
    TextView tvGenralName;
    @BindView(R.id.iv_perdonal_infor_head)
    CircleImageView ivHead;
    @BindView(R.id.et_personal_infor_name)
    EditText etNickName;
    @BindView(R.id.tv_personal_infor_sex)
    TextView tvSex;
    @BindView(R.id.et_personal_infor_bosday)
    EditText etBosday;
    @BindView(R.id.et_personal_infor_phone)
    EditText etPhone;
    @BindView(R.id.et_personal_infor_wx)
    EditText etWx;
    @BindView(R.id.et_personal_infor_email)
    EditText etEmail;
    @BindView(R.id.tv_personal_name)
    TextView tvName;
    @BindView(R.id.et_personal_name)
    EditText etName;
    @BindView(R.id.tv_personal_infor_finish)
    TextView tvFinish;

    /**
     * Request code for the gallery pick, matched again in onActivityResult.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /**
     * Dialog order matters: selectSex maps index 0 ("男") to sexType 2 and index 1 ("女") to sexType
     * 1.
     */
    private static final String[] SEX_ITEMS = {"男", "女"};

    /**
     * 1 女，2 男（与 UserEntity.sexTpye 相同；0 未设置）
     */
    private int sexType;
    /**
     * 新上传头像的相对地址，保存时提交；未换头像时为 null（不提交）
     */
    private String headRelativeUrl;
    /**
     * Absolute address of the newly uploaded head, shown at once and sent in UpdateHeadEvent after
     * a successful save; null until an upload succeeds.
     */
    private String headAbsoluteUrl;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_personal_infor;
    }

    @Override
    protected void init() {
        tvGenralTitle.setText("个人信息");
        tvGenralName.setText("保存");
        tvGenralName.setVisibility(View.VISIBLE);
        tvName.setText("真实姓名");
        // The phone number is shown but can't be edited, and saveUserInfo does not send it.
        etPhone.setEnabled(false);

        UserEntity user = MemberUtils.getUserInfo();
        if (user != null) {
            ImageDisplayUtil.display(this, user.getUserHeadImg(), ivHead, R.drawable.img_bg_default_s);
            etNickName.setText(user.getNickName());
            if (!TextUtils.isEmpty(user.getNickName())) {
                // Puts the cursor after the existing nickname so typing appends to it.
                etNickName.setSelection(user.getNickName().length());
            }
            sexType = user.getSexTpye();
            etPhone.setText(user.getPhone());
            etEmail.setText(user.getEmail());
            etBosday.setText(user.getBirthday());
            etWx.setText(user.getWeChat());
            etName.setText(user.getRealName());
            // 已实名的姓名不能再改
            etName.setEnabled(user.getIsAuthentication() != 1);
        }
        // Runs outside the null check, so with no stored user sexType stays 0 and the label is
        // cleared to "".
        showSex();
    }

    private void showSex() {
        if (sexType == 1) {
            tvSex.setText("女");
        } else if (sexType == 2) {
            tvSex.setText("男");
        } else {
            tvSex.setText("");
        }
    }

    /**
     * The top-right "保存" text and the finish button both save.
     */
    @OnClick({R.id.tv_right, R.id.iv_perdonal_infor_head, R.id.tv_personal_infor_sex, R.id.tv_personal_infor_finish, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                cloes();
                break;
            case R.id.iv_perdonal_infor_head:
                selectImage();
                break;
            case R.id.tv_personal_infor_sex:
                selectSex();
                break;
            case R.id.tv_right:
            case R.id.tv_personal_infor_finish:
                saveUserInfo();
                break;
            default:
                break;
        }
    }

    private void selectSex() {
        new AlertDialog.Builder(this)
                .setTitle("性别")
                .setItems(SEX_ITEMS, (dialog, which) -> {
                    // For example, tapping "男" gives which 0, so sexType becomes 2, matching
                    // showSex's mapping.
                    sexType = which == 0 ? 2 : 1;
                    showSex();
                })
                .show();
    }

    private void selectImage() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*");
        // ACTION_PICK with an image type; the chosen picture's Uri comes back in onActivityResult
        // as data.getData().
        intentFromGallery.setAction(Intent.ACTION_PICK);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a Uri are ignored.
        if (requestCode == CODE_GALLERY_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = copyToCache(data.getData());
            if (file == null) {
                ToastUtils.showShort("图片读取失败");
            } else {
                uploadHead(file);
            }
        }
    }

    /**
     * 将选中的图片复制到缓存目录，以文件形式上传
     */
    private File copyToCache(Uri uri) {
        // Each pick gets a new timestamped name, so an earlier copy is not overwritten.
        File file = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // Returns null when the provider gives no stream or the write fails;
            // try-with-resources closes the stream in every case.
            return in != null && FileIOUtils.writeFileFromIS(file, in) ? file : null;
        } catch (Exception e) {
            // Any read error, such as a Uri that can't be opened, also ends as null, which
            // onActivityResult reports with a toast.
            return null;
        }
    }

    private void uploadHead(File file) {
        // The loading dialog opened here is closed in onFinish, which OkGo calls after both
        // success and error.
        showLodingDialog();
        OkGo.<String>post(Api.UPLOAD_IMG)
                .params("imgName", TimeUtils.getNowString())
                .params("image", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only code 1 counts as success; otherwise the server's msg is shown
                            // and any earlier head address is kept.
                            if (jsonObject.optInt("code") == 1) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    headRelativeUrl = data.optString("relativeUrl");
                                    headAbsoluteUrl = data.optString("absoluteUrl");
                                    // Shows the uploaded picture right away, though it is attached
                                    // to the profile only on save.
                                    ImageDisplayUtil.display(mActivity, headAbsoluteUrl, ivHead, R.drawable.img_bg_default_s);
                                }
                            } else {
                                ToastUtils.showShort(jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtils.showShort("头像上传失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showShort("头像上传失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissDialog();
                    }
                });
    }

    /**
     * 保存用户信息接口
     */
    private void saveUserInfo() {
        String nickName = etNickName.getText().toString().trim();
        // A nickname that is blank after trimming stops the save before any request is sent.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("scene", "1");
        hm.put("nickName", nickName);
        // A sexType of 0 (never set) is sent as a null value; 1 or 2 is sent as its digit.
        hm.put("sexTpye", sexType == 0 ? null : String.valueOf(sexType));
        hm.put("birthday", etBosday.getText().toString().trim());
        hm.put("weChat", etWx.getText().toString().trim());
        hm.put("email", etEmail.getText().toString().trim());
        hm.put("realName", etName.getText().toString().trim());
        // Null unless a head upload succeeded on this screen.
        hm.put("userHeadImg", headRelativeUrl);
        showLodingDialog();
        HttpUtil.sendHttpPost(context, Api.API_UPDATE_USER_INFO, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissDialog();
                try {
                    // The answer's data object is parsed as the new UserEntity; if parsing throws,
                    // the exception is logged and the activity stays open.
                    JSONObject json = new JSONObject(result).getJSONObject("data");
                    UserEntity userEntity = GsonUtils.jsonToBean(json.toString(), UserEntity.class);
                    MemberUtils.saveUserInfo(userEntity);
                    if (headAbsoluteUrl != null) {
                        // Posted only when a new head was uploaded, so text-only edits send no
                        // head event.
                        EventBusManager.getEventBust().post(new UpdateHeadEvent(headAbsoluteUrl));
                    }
                    ToastUtils.showShort("保存成功");
                    setResult(1);
                    finish();
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                dissmissDialog();
                // On failure the server's message is shown and the form stays open for another
                // try.
                ToastUtils.showShort(msg);
            }
        });
    }
}
