/*
 * Blurs an image for Glide in three stages. First it draws the source scaled down by the sampling
 * factor into a pooled or new ARGB_8888 bitmap. Then it runs three rounds of a horizontal and then
 * a vertical box blur over that bitmap's pixels, which together approximate a Gaussian blur.
 * Finally it writes the pixels back. The result keeps the reduced size, and outWidth and outHeight
 * are not used.
 */
package com.A1798505630.cxb.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation blurring the image: it is scaled down by sampling, box-blurred with
 * radius (three passes, close to a Gaussian blur) and drawn back at the smaller size.
 */
public class BlurTransformation extends BitmapTransformation {

    private int radius;
    private int sampling;

    public BlurTransformation(Context context, float radius, int sampling) {
        super(context);
        // The radius is rounded and the sampling is floored at 1, so 0.4 becomes a radius of 1 and
        // a sampling of 0 becomes 1; neither value can then divide by zero or give an empty
        // window.
        this.radius = Math.max(1, Math.round(radius));
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // Example: 400x300 with sampling 4 gives 100x75. A sampling larger than a side still
        // leaves at least 1 pixel.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // The canvas shrinks by the same factor, so drawing at full size at (0,0) fills the small
        // bitmap exactly.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        // Each round blurs pixels into temp along rows, then temp back into pixels along columns,
        // so after the loop the result is in pixels again.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, width, height, radius, true);
            boxBlur(temp, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, from src into dst.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        // Each pixel becomes the per-channel average of the window i-r..i+r along its line. The
        // window is cut at the edges, and n counts only the pixels inside it. Example: with r=2,
        // i=0 averages positions 0 to 2, so n=3, while an inner pixel averages 5. Cost grows with
        // width times height times (2r+1).
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                int from = Math.max(0, i - r);
                int to = Math.min(len - 1, i + r);
                for (int k = from; k <= to; k++) {
                    int p = horizontal ? src[line * w + k] : src[k * w + line];
                    a += (p >>> 24) & 0xff;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Integer division truncates each channel average. Alpha is averaged too, so
                // transparent edges fade into the blur.
                int color = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                if (horizontal) {
                    dst[line * w + i] = color;
                } else {
                    dst[i * w + line] = color;
                }
            }
        }
    }

    @Override
    public String getId() {
        // The id includes radius and sampling, so transformations with different settings are told
        // apart.
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
