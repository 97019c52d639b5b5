/*
 * Checks through PackageManager whether a given package is installed on the device.
 */
package com.A1798505630.cxb.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class NetWorkUtil {

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details; only success or failure matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
