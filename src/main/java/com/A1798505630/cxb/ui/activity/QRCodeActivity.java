/*
 * Displays a QR-code image whose address comes in the "url" intent extra, sized relative to the
 * screen width. The user can save the image or close the screen. The share view downloads the same
 * address through HttpUtil behind a loading dialog, and tapping the surrounding layout finishes
 * the activity. Activity results are passed on to UMShareAPI.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

public class QRCodeActivity extends BaseActivity {
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_dialog_qk_image)
    ImageView ivDialogQkImage;
    @BindView(R.id.ll_qr_code)
    LinearLayout llQrCode;
    /**
     * The image address is read from the intent in init and reused by downLoadImg; it is null if
     * the extra is absent.
     */
    private String qrCodeStr;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void init() {
        qrCodeStr = getIntent().getStringExtra("url");
        // Width is the screen width divided by 1.2 and height is 1.36 times that width, both
        // truncated to int. For a 1080-pixel screen, w = 900 and h = 1224.
        int w = (int) (ScreenUtils.getScreenWidth() / 1.2);
        int h = (int) (w * 1.36);
        // LinearLayout params are used, so the image is expected to sit inside a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        ivDialogQkImage.setLayoutParams(params);
        ImageDisplayUtil.display(context, qrCodeStr, ivDialogQkImage);
    }

    @OnClick({R.id.tv_share, R.id.ll_qr_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                downLoadImg();
                break;
            case R.id.ll_qr_code:
                finish();
                break;
        }
    }

    /**
     * 保存图片
     */
    private void downLoadImg() {
        // The dialog opened here is dismissed only in onFinished, not in the success or failure
        // callbacks.
        showLodingDialog();
        HttpUtil.downLoadFile(mActivity, qrCodeStr, "", "", new HttpCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            // The two-argument success callback carries the saved File; the single-argument
            // success does nothing.
            @Override
            public void onSuccess(String result, Object object) {
                File file = (File) object;
                ToastUtils.showShort(result + ",图片已保存至 " + file.getAbsolutePath());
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
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

}
