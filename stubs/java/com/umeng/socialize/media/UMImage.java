// Stand-in for the Umeng share SDK (com.umeng.socialize): an image to share (URL, resource or file).
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {

    private final String url;
    private final int resId;
    private final File file;

    public UMImage(Context context, String url) {
        this(url, 0, null);
    }

    public UMImage(Context context, int resId) {
        this(null, resId, null);
    }

    public UMImage(Context context, File file) {
        this(null, 0, file);
    }

    private UMImage(String url, int resId, File file) {
        this.url = url;
        this.resId = resId;
        this.file = file;
    }

    /** The image's URL, or null for a resource or file image. */
    public String toUrl() {
        return url;
    }
}
