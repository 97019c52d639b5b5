/*
 * Builds a share card for one goods item from the QRImageShareInfoEntity passed as the "info"
 * extra: the member's avatar and nickname, the goods image and title, a QR code of the encrypted
 * detail URL, and a price line whose form depends on goodsStatus. Each share button stores a label
 * in shareType and goes through check(), which makes sure storage permissions are held, draws
 * rl_rootview into a Bitmap, and saves it as a JPEG on external storage. startShare() then hands
 * the saved path to ShareService or inserts it into MediaStore. shareType, bitmap, storePath and
 * fileName are fields because the permission callback resumes this flow after check() has
 * returned.
 */
package com.A1798505630.cxb.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.data.entity.QRImageShareInfoEntity;
import com.A1798505630.cxb.service.ShareService;
import com.A1798505630.cxb.ui.widget.CircleImageView;
import com.A1798505630.cxb.view.QRCode;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class GoodsShareQRActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.ll_share_weixin)
    LinearLayout ll_share_weixin;
    @BindView(R.id.ll_share_wxmoment)
    LinearLayout ll_share_wxmoment;
    @BindView(R.id.ll_share_sina)
    LinearLayout ll_share_sina;
    @BindView(R.id.ll_share_qq)
    LinearLayout ll_share_qq;
    @BindView(R.id.ll_share_qzone)
    LinearLayout ll_share_qzone;
    @BindView(R.id.ll_close)
    LinearLayout ll_close;
    @BindView(R.id.ll_zigou)
    LinearLayout ll_zigou;
    @BindView(R.id.tv_zigou_hiht)
    TextView tv_zigou_hiht;
    @BindView(R.id.ll_share_rootview)
    LinearLayout ll_share_rootview;
    @BindView(R.id.rl_rootview)    RelativeLayout rl_rootview;
    @BindView(R.id.iv_head)    CircleImageView iv_head;
    @BindView(R.id.nickname)    TextView nickname;
    @BindView(R.id.tv_googsTitle)
    TextView tv_googsTitle;
    @BindView(R.id.iv_goodsImage)
    ImageView iv_goodsImage;
    @BindView(R.id.iv_goodsQR)    ImageView iv_goodsQR;    @BindView(R.id.tv_goodsPrice)    TextView tv_goodsPrice;
    @BindView(R.id.ll_activity_rootview)
    LinearLayout ll_activity_rootview;

    @BindView(R.id.ll_goodsImage)
    LinearLayout ll_goodsImage;
    @BindView(R.id.tv_goodsActivityTime)
    TextView tv_goodsActivityTime;
    @BindView(R.id.tv_goodsActivityType)
    TextView tv_goodsActivityType;

    private CountDownTimer countDownTimer;

    QRImageShareInfoEntity qrImageShareInfoEntity;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_goods_share_qr;
    }

    @Override
    protected void init() {
        // Each button differs only in the label it passes to check(); startShare later matches on
        // that exact string.
        ll_share_qzone.setOnClickListener(v -> shareQzone());
        ll_share_qq.setOnClickListener(v -> shareQQ());
        ll_share_weixin.setOnClickListener(v -> shareWeChat());
        ll_share_wxmoment.setOnClickListener(v -> shareWxmoment());
        ll_share_sina.setOnClickListener(v -> shareSina());
        ll_close.setOnClickListener(v -> finish());
        ll_share_rootview.setVisibility(View.VISIBLE);

        qrImageShareInfoEntity = (QRImageShareInfoEntity) getIntent().getSerializableExtra("info");
        // Without the extra, no content is filled in and the card keeps its layout defaults.
        if (qrImageShareInfoEntity!=null){
            ImageDisplayUtil.display(mContext, MemberUtils.getUserInfo().getUserHeadImg(),iv_head, R.drawable.img_bg_default);
            nickname.setText(MemberUtils.getUserInfo().getNickName());
            ImageDisplayUtil.display(mContext, qrImageShareInfoEntity.getGoodsImageUrl(),iv_goodsImage, R.drawable.img_bg_default);
            // The QR code encodes the URL after StringUtil.encrypShareUrl has turned it into its
            // share form, not the raw detail URL.
            qrCreate(StringUtil.encrypShareUrl(qrImageShareInfoEntity.getDetailUrl()));
            tv_googsTitle.setText(Html.fromHtml(qrImageShareInfoEntity.getGoodsName()));
            // The plain price is set first, so statuses 3 and 5, and any status the switch does
            // not list, show goodsPrice through getPrice.
            tv_goodsPrice.setText(getPrice(qrImageShareInfoEntity.getGoodsPrice()));
            int goodsStatus = qrImageShareInfoEntity.getGoodsStatus();
            LogUtils.e("商品状态"+goodsStatus);
            //按照商品状态
            switch (goodsStatus){
                case 1:
                    // A coupon is added only when couponPrice is non-empty and not "0.00"; the
                    // text given to getPrice is then goodsPrice, a plus sign, and the getConsume
                    // result.
                    if (!"0.00".equals(qrImageShareInfoEntity.getCouponPrice())&&!TextUtils.isEmpty(qrImageShareInfoEntity.getCouponPrice())){
                        tv_goodsPrice.setText(getPrice(qrImageShareInfoEntity.getGoodsPrice()+"+"+ StringUtil.getConsume(qrImageShareInfoEntity.getCouponPrice())));
                    }else{
                        tv_goodsPrice.setText(getPrice(qrImageShareInfoEntity.getGoodsPrice()));
                    }
                    // The self-buy hint row stays hidden unless the entity has description text
                    // for it.
                    if (!TextUtils.isEmpty(qrImageShareInfoEntity.getSelfBuyDesc())){
                        tv_zigou_hiht.setText(qrImageShareInfoEntity.getSelfBuyDesc());
                        ll_zigou.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // Status 2 formats the price with getGift instead of the getPrice form.
                    tv_goodsPrice.setText(StringUtil.getGift(qrImageShareInfoEntity.getGoodsPrice()));
                    break;
                case 3:
                    tv_goodsPrice.setText(getPrice(qrImageShareInfoEntity.getGoodsPrice()));
                    break;
                case 4:
                    // Status 4 leaves the price at its default and shows the activity row with its
                    // time and type.
                    ll_activity_rootview.setVisibility(View.VISIBLE);
                    tv_goodsActivityTime.setText(qrImageShareInfoEntity.getActivityTime());
                    //1清拓活动 2限时抢购 3天天砍价 4清拓预售
                    if (null!=qrImageShareInfoEntity.getGoodsTypeStr()&&qrImageShareInfoEntity.getGoodsTypeStr().length()>0){
                        tv_goodsActivityType.setText(qrImageShareInfoEntity.getGoodsTypeStr());
                    }else{
                        switch (qrImageShareInfoEntity.getActivityType()){
                            case 1:
                                tv_goodsActivityType.setText("清拓活动");
                                break;
                            case 2:
                                tv_goodsActivityType.setText("限时抢购");
                                break;
                            case 3:
                                tv_goodsActivityType.setText("天天砍价");
                                break;
                            case 4:
                                tv_goodsActivityType.setText("清拓预售");
                                break;
                            default:
                                tv_goodsActivityType.setVisibility(View.GONE);
                                break;
                        }
                    }
                    break;
                case 5:
                    tv_goodsPrice.setText(getPrice(qrImageShareInfoEntity.getGoodsPrice()));
                    break;
            }
        }
    }
    private String getPrice(String price){
        return StringUtil.getRMB(price);
    }
    /**
     * The code side is 100 dp converted to pixels, with the app logo drawn in; a null bitmap
     * leaves the QR view empty and shows a failure toast.
     */
    private void qrCreate(String url){
        Bitmap bitmap = QRCode.createQRCodeWithLogo(url, ConvertUtils.dp2px(100), BitmapFactory.decodeResource(getResources(), R.drawable.logo));
        if (bitmap!=null){
            iv_goodsQR.setImageBitmap(bitmap);
        }else{
            ToastUtils.showShort("生成二维码失败");
        }
    }
    //---------------------------------分享---------------------------------------------------------

    private void shareQQ() {
        check("QQ");
    }

    private void shareWxmoment() {
        check("朋友圈");
    }

    private void shareWeChat() {
        check("微信");
    }

    private void shareSina() {
        check("新浪微博");
    }

    /**
     * This button's label matches the save branch in startShare, so it stores the picture in
     * MediaStore and makes no ShareService call.
     */
    private void shareQzone() {
        check("保存图片");
    }

    /**
     * Holds the latest card capture, set in check() or onPermissionsGranted and read by
     * startShare.
     */
    Bitmap bitmap;

    /**
     * Draws the view by hand into a new bitmap the size of its current bounds, so it must run
     * after layout: a zero width or height makes Bitmap.createBitmap throw.
     */
    public Bitmap getBitmap(View bitmapView) {
        int vw = bitmapView.getRight() - bitmapView.getLeft();
        int vh = bitmapView.getBottom() - bitmapView.getTop();
        // An opaque view, or one with a cache background colour, is captured as RGB_565 without
        // alpha, which uses half the memory; for a 300 by 400 view that is 240,000 bytes against
        // 480,000 for ARGB_8888.
        boolean quickReject = bitmapView.getDrawingCacheBackgroundColor() != 0 || bitmapView.isOpaque();
        Bitmap.Config quality;
        if (!quickReject) {
            quality = Bitmap.Config.ARGB_8888;
        } else {
            quality = Bitmap.Config.RGB_565;
        }
        Bitmap bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics(), vw, vh, quality);
        // Matching the screen density makes the bitmap scale like the on-screen view when it is
        // drawn.
        bitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
        if (quickReject) {
            bitmap.setHasAlpha(false);
        }
        boolean enabled = bitmapView.getDrawingCacheBackgroundColor() != 0;
        Canvas canvas = new Canvas(bitmap);
        if (enabled) {
            // Fills the bitmap with the background colour first, so transparent parts of the view
            // are not left black or empty in the saved image.
            bitmap.eraseColor(bitmapView.getDrawingCacheBackgroundColor());
        }
        bitmapView.computeScroll();
        // Shifting by the negative scroll offsets puts the scrolled content at the bitmap's
        // origin; save and restore undo that shift afterwards.
        final int restoreCount = canvas.save();
        canvas.translate(-bitmapView.getScrollX(), -bitmapView.getScrollY());
        bitmapView.draw(canvas);
        canvas.restoreToCount(restoreCount);
        // Detaching the bitmap from the canvas means the returned bitmap is no longer its draw
        // target.
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * Holds the folder path while saving, then the full file path once the JPEG is written, which
     * is the path startShare passes on.
     */
    private String storePath = "";
    String shareType = "";
    boolean isSave = false;

    /**
     * Writes the bitmap as a JPEG at quality 60 into a folder under the external storage root,
     * named after the current time in milliseconds, then asks the media scanner to index it. It
     * returns true only when compress reports success; an IOException is printed and gives false.
     * mkdir creates only that one folder level.
     */
    public boolean saveImageToGallery(Context context, Bitmap bmp) {
        boolean isSuccess = false;
        storePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "dearxy";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Kept in a field because startShare uses the same name as the MediaStore title.
        fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean compressed;
            try {
                compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws.
                fos.close();
            }
            Uri uri = Uri.fromFile(file);
            // The scan broadcast goes out even when compress returned false; only the return value
            // reflects that failure.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (compressed) {
                storePath = file.getAbsolutePath();
                isSuccess = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    private String fileName = "";

    /**
     * With both storage permissions already held, the card is captured and shared at once;
     * otherwise request code 0 is used and the flow continues in onPermissionsGranted, which
     * relies on the shareType stored here.
     */
    private void check(String shareType) {
        this.shareType = shareType;
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            bitmap = getBitmap(rl_rootview);
            if (bitmap != null) {
                startShare();
            }
        } else {
            EasyPermissions.requestPermissions(this, "保存图片到手机需要获取读取相册权限，请选择同意授权", 0, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull final
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what leads to onPermissionsGranted or
        // onPermissionsDenied being called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Captures the card now that permission has been granted, then shares it.
        bitmap = getBitmap(rl_rootview);
        if (bitmap != null) {
            startShare();
        }
    }

    /**
     * Nothing is shared unless saving succeeds, and storePath then holds the saved file. Each
     * share branch sends the same fixed title and description with the image; a label with no
     * matching case saves the file and does nothing more.
     */
    private void startShare() {
        if (saveImageToGallery(this, bitmap)) {
            switch (shareType) {
                case "QQ":
                    ShareService.shareImage(this, Constants.Type.QQ, "商品详标题", "商品描述", storePath);
                    break;
                case "朋友圈":
                    ShareService.shareImage(this, Constants.Type.WXMOMENT, "商品详标题", "商品描述", storePath);
                    break;
                case "微信":
                    ShareService.shareImage(this, Constants.Type.WEIXIN, "商品详标题", "商品描述", storePath);
                    break;
                case "新浪微博":
                    ShareService.shareImage(this, Constants.Type.SINA, "商品详标题", "商品描述", storePath);
                    break;
                case "保存图片":
                    try {
                        // Copies the saved file into the system image collection under fileName; a
                        // missing file ends in the failure toast instead.
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), storePath, fileName, null);
                        ToastUtils.showShort("保存成功");
                    } catch (FileNotFoundException e) {
                        ToastUtils.showShort("保存失败");
                        e.printStackTrace();
                    }
                    break;
            }
        } else {
            ToastUtils.showShort("null");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial only shows this toast; the share is not attempted again until a button is
        // tapped.
        ToastUtils.showShort("请去手机设置里开启权限");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }
}
