/*
 * Wraps Glide requests that load a URL into an ImageView, each with its own placeholder, error,
 * size or transformation settings. Each display method builds and starts one request
 * independently. The width-fitting overload turns the loaded drawable into a bitmap with
 * drawableToBitmap, then resizes the view from the screen width. bindTabImg starts no request when
 * the URL is empty. The two public static bitmap arrays are shared state with fifteen slots each.
 */
package com.A1798505630.cxb.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.ui.widget.BlurTransformation;
import com.A1798505630.cxb.ui.widget.CircleTransform;
import com.A1798505630.cxb.ui.widget.GlideRoundTransform;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class ImageDisplayUtil {

    public static Bitmap[] select = new Bitmap[15];
    public static Bitmap[] unSelect = new Bitmap[15];

    /**
     * Shows R.drawable.img_bg_default if the load fails. DiskCacheStrategy.RESULT caches the final
     * decoded and transformed image on disk rather than the source data.
     */
    public static void display(Context context, String url, ImageView img) {
        Glide.with(context).load(url)
                .crossFade()
                .error(R.drawable.img_bg_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .into(img);
    }

    /**
     * Uses the same resource def both while loading and when the load fails.
     */
    public static void display(Context context, String url, ImageView img, int def) {
        Glide.with(context).load(url)
                .crossFade()
                .error(def)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(def)
                .dontAnimate()
                .into(img);
    }

    /**
     * Same as the def overload, but passes r to GlideRoundTransform, which is applied to the
     * loaded image before it is shown and cached.
     */
    public static void display(Context context, String url, ImageView img, int r, int def) {
        Glide.with(context).load(url)
                .crossFade()
                .error(def)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(def)
                .transform(new GlideRoundTransform(context, r))
                .dontAnimate()
                .into(img);
    }

    /**
     * override makes Glide decode and cache the image at wPX by hPX pixels instead of the view's
     * measured size. This overload sets no error drawable.
     */
    public static void display(Context context, String url, ImageView img, int def, int wPX,
                               int hPX) {
        Glide.with(context).load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(def)
                .override(wPX, hPX)
                .dontAnimate()
                .into(img);
    }

    /**
     * Loads at high priority and shows a thumbnail at 0.2 of the full size first. Both pass
     * through CircleTransform.
     */
    public static void displayCircle(Context context, String url, ImageView img) {
        Glide.with(context)
                .load(url)
                .priority(Priority.HIGH)
                .placeholder(R.drawable.img_bg_default_s)
                .thumbnail(0.2f)
                .transform(new CircleTransform(context))
                .dontAnimate()
                .placeholder(img.getDrawable())
                .into(img);
    }

    /**
     * Runs the loaded bitmap through BlurTransformation before display, and falls back to
     * img_bg_default on error.
     */
    public static void displayBlur(Context context, String url, ImageView img) {
        Glide.with(context)
                .load(url)
                .crossFade()
                .error(R.drawable.img_bg_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .bitmapTransform(new BlurTransformation(context, 10.0F, 10))
                .into(img);
    }

    /**
     * 加载图片 图片宽度自适应 手机屏幕 高度根据比例自动变化
     */
    public static void display(Context context, String url, ImageView img, String androidId) {
        // A custom target resizes the ImageView once the image arrives: the width becomes the
        // screen width and the height keeps the image's proportions.
        Glide.with(context).load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .into(new GlideDrawableImageViewTarget(img) {
                    @Override
                    public void onResourceReady(GlideDrawable resource,
                                                GlideAnimation<? super GlideDrawable> animation) {
                        // super shows the drawable first; the bitmap set at the end of this method
                        // replaces it.
                        super.onResourceReady(resource, animation);
                        Drawable drawable = resource.getCurrent();
                        // drawableToBitmap renders at the drawable's intrinsic size, so bitmap_w
                        // and bitmap_h are that size.
                        Bitmap bitmap = drawableToBitmap(drawable);
                        int bitmap_w = bitmap.getWidth();
                        int bitmap_h = bitmap.getHeight();
                        // 获取屏幕的宽度
                        int screen_w = ScreenUtils.getScreenWidth();
                        // Keeps the aspect ratio using integer division: a 500x250 image on a
                        // 1080-pixel-wide screen gives 1080 * 250 / 500 = 540.
                        int height = screen_w * bitmap_h / bitmap_w;
                        // view is the ImageView held by the target. It must already have layout
                        // params, because they are changed in place and set back so the new size
                        // takes effect.
                        ViewGroup.LayoutParams para = view.getLayoutParams();
                        para.height = height;
                        para.width = ScreenUtils.getScreenWidth();
                        view.setLayoutParams(para);
                        view.setImageBitmap(bitmap);
                    }
                });
    }

    // 获取屏幕像素宽
    public static int getScreenWidth(Context context) {
        // Reads the default display's width in pixels from WindowManager metrics. The
        // width-fitting load above uses ScreenUtils instead.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    // 将Drawable 转换成Bitmap --图片加载时使用
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // An intrinsic size of -1, as for drawables with no fixed size, would make createBitmap
        // throw, so this needs a drawable with real dimensions.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        System.out.println("Drawable转Bitmap");
        // Uses ARGB_8888 whenever the drawable is not fully opaque, so transparency survives.
        // Opaque drawables use the two-byte-per-pixel RGB_565 format.
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the full bitmap is needed because draw paints only inside the
        // drawable's bounds.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static void bindTabImg(Context context, String imageUrl, ImageView iv, int resPlace) {
        // A null or empty URL starts no request, so the view keeps its current image. resPlace
        // appears only when a load fails.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(context).load(imageUrl).error(resPlace).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv);
        }
    }
}
