package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import bundled.platform.core.common.internal.wrappers.PackageInfoLookup;

public class d {
    /**
     * Returns true only when the package is found and its stopped flag is set. An unknown package
     * gives false.
     */
    public static boolean a(Context context, String packageName) {
        "com.google.android.gms".equals(packageName);
        try {
            ApplicationInfo applicationInfo = PackageInfoLookup.forContext(context).getApplicationInfo(packageName, 0);
            // 0x200000: the package is in the stopped state
            return (applicationInfo.flags & 2097152) != 0;
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return false;
    }

    /**
     * Always returns false.
     */
    public static boolean a() {
        return false;
    }
}
