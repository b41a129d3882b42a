package bundled.platform.core.common.internal.wrappers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the package lookup wrapper that com.google.android.gms.common.util.d calls: it hands
 * each question on to the platform's PackageManager.
 */
public class PackageInfoLookup {
    private final Context context;

    private PackageInfoLookup(Context context) {
        this.context = context;
    }

    public static PackageInfoLookup forContext(Context context) {
        return new PackageInfoLookup(context);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
