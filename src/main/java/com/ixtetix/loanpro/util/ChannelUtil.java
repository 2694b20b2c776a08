package com.ixtetix.loanpro.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the app's own package information.
 */
public class ChannelUtil {

    /**
     * @return the versionName from the manifest, or "" if the package can't be read
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none. The caller then gets "" rather than
            // null.
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The same empty result as for a missing versionName.
            return "";
        }
    }
}
