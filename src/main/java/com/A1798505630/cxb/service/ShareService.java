/*
 * Shares content to WeChat, WeChat Moments, QQ, Qzone or Sina Weibo through the Umeng social SDK,
 * either as a web link with a thumbnail or as a local image file with text. Each method builds its
 * media, creates a listener that shows a toast and posts a ShareResultEvent on the default
 * EventBus, then picks the platform from the Constants.Type switch and starts the share. The event
 * carries true only from onResult; onStart, onError and onCancel post false. The activity must be
 * a BaseActivity, because cancelling casts it to dismiss its dialog.
 */
package com.A1798505630.cxb.service;

import android.app.Activity;
import android.text.TextUtils;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.data.event.ShareResultEvent;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ShareService {

    /**
     * @param type     类型
     * @param title    标题
     * @param content  分享内容
     * @param imageUrl 图片链接
     * @param url      地址
     */
    public static void shareImage(final Activity activity, Constants.Type type, String title, String content, String imageUrl, String url) {
        // Wraps url as the link target; title and description are attached per platform in the
        // switch.
        UMWeb web = new UMWeb(url);
        UMImage image;
        // Only an absolute http or https address is loaded as the thumbnail. Anything else, such
        // as an empty string or a relative path like img/a.png, falls back to the bundled
        // icon_kitnote drawable.
        if (!TextUtils.isEmpty(imageUrl) && (imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
            image = new UMImage(activity, imageUrl);
        } else {
            image = new UMImage(activity, R.drawable.icon_kitnote);
        }

        // The chosen image becomes the link's thumbnail card.
        web.setThumb(image);

        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.d(this, "======onStart");
                // A false event is posted as soon as sharing starts; only onResult later posts
                // true.
                EventBus.getDefault().post(new ShareResultEvent(false));
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtils.d(this, "======onResult");
                ToastUtils.showShort("分享成功");
                EventBus.getDefault().post(new ShareResultEvent(true));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.d(this, "======onError==" + throwable.getMessage());
                ToastUtils.showShort("分享失败");
                EventBus.getDefault().post(new ShareResultEvent(false));
            }

            // Cancelling is the only outcome that dismisses the activity's dialog, through the
            // BaseActivity cast below.
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.d(this, "======onCancel");
                ToastUtils.showShort("取消了分享");
                ((BaseActivity) activity).dissmissDialog();
                EventBus.getDefault().post(new ShareResultEvent(false));
            }
        };

        ShareAction sp = new ShareAction(activity);
        // A Type value outside these five cases shares nothing and triggers no callback.
        switch (type) {
            case WEIXIN:
                web.setTitle(title);
                web.setDescription(content);
                // The chain sets platform, media and listener before share() starts the request.
                sp.setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
                break;
            case WXMOMENT:
                web.setTitle(title);
                web.setDescription(content);
                sp.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
                break;
            case QQ:
                web.setTitle(title);
                web.setDescription(content);
                sp.setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share();
                break;
            case QZONE:
                web.setTitle(title);
                web.setDescription(content);
                sp.setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener).share();
                break;
            case SINA:
                web.setTitle(title);
                web.setDescription(content);
                // Sina Weibo receives the content text plus the thumbnail image rather than the
                // web link, so the url does not reach that platform.
                sp.setPlatform(SHARE_MEDIA.SINA).withText(content).withMedia(image).setCallback(umShareListener).share();
                break;
        }
    }


    /**
     * @param type      类型
     * @param title     标题
     * @param content   分享内容
     * @param imagePath 图片本地地址
     */
    public static void shareImage(final Activity activity, Constants.Type type, String title, String content, String imagePath) {
        // Loads the image from imagePath on local storage; every platform below receives the same
        // content text and image.
        UMImage image = new UMImage(activity, new File(imagePath));

        // Behaves like the listener in the link-sharing method, as a separate instance bound to
        // this activity.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.d(this, "======onStart");
                EventBus.getDefault().post(new ShareResultEvent(false));
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtils.d(this, "======onResult");
                ToastUtils.showShort("分享成功");
                EventBus.getDefault().post(new ShareResultEvent(true));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.d(this, "======onError==" + throwable.getMessage());
                ToastUtils.showShort("分享失败");
                EventBus.getDefault().post(new ShareResultEvent(false));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.d(this, "======onCancel");
                ToastUtils.showShort("取消了分享");
                ((BaseActivity) activity).dissmissDialog();
                EventBus.getDefault().post(new ShareResultEvent(false));
            }
        };

        ShareAction sp = new ShareAction(activity);
        switch (type) {
            case WEIXIN:
                sp.setPlatform(SHARE_MEDIA.WEIXIN).withText(content).withMedia(image).setCallback(umShareListener).share();
                break;
            case WXMOMENT:
                sp.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(content).withMedia(image).setCallback(umShareListener).share();
                break;
            case QQ:
                sp.setPlatform(SHARE_MEDIA.QQ).withText(content).withMedia(image).setCallback(umShareListener).share();
                break;
            case QZONE:
                sp.setPlatform(SHARE_MEDIA.QZONE).withText(content).withMedia(image).setCallback(umShareListener).share();
                break;
            case SINA:
                sp.setPlatform(SHARE_MEDIA.SINA).withText(content).withMedia(image).setCallback(umShareListener).share();
                break;
        }
    }

}
