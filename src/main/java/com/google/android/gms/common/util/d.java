/*
 * Checks, through the wrapped package manager, whether a named package is marked stopped, and
 * offers a second check that always answers false.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.Wrappers;

public class d {
    public static boolean a(Context context, String packageName) {
        "com.google.android.gms".equals(packageName);
        try {
            ApplicationInfo applicationInfo = Wrappers.packageManager(context).getApplicationInfo(packageName, 0);
            // Only the FLAG_STOPPED bit decides the answer; an unknown package name gives false.
            return (applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0;
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return false;
    }

    public static boolean a() {
        return false;
    }
}
