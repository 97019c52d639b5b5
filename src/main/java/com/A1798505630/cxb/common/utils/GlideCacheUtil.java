/*
 * Measures and clears Glide's image disk cache through one shared instance. getCacheSize walks the
 * photo cache directory recursively on the calling thread and formats the byte total with a binary
 * unit. clearImageDiskCache hands the deletion to a new thread and returns at once, so a size read
 * straight after it may still show the old total.
 */
package com.A1798505630.cxb.common.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of Glide's image disk cache.
 */
public class GlideCacheUtil {

    /**
     * Created lazily by getInstance; the method is synchronized so two threads can't each create
     * one.
     */
    private static GlideCacheUtil instance;

    public static synchronized GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * Clears the disk cache; Glide requires this off the main thread.
     */
    public void clearImageDiskCache(final Context context) {
        // The thread may outlive the calling screen, so it holds the application context rather
        // than the caller's context.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        }).start();
    }

    /**
     * Size of the disk cache, e.g. "1.25MB"; "0.00B" when there is none.
     */
    public String getCacheSize(Context context) {
        // The directory is walked on the calling thread, so a large cache makes this call slow.
        File dir = Glide.getPhotoCacheDir(context);
        return getFormatSize(getFolderSize(dir));
    }

    private long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        // listFiles returns null when the path is not a directory (or can't be read), so such a
        // path counts as one file of its own length.
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches TB, e.g. 1310720 bytes
        // → 1280 → 1.25, unit MB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Rounds half-up to two places, so 1.25 becomes "1.25MB" and an empty cache gives "0.00B".
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
