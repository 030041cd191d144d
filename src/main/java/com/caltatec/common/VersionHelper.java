/*
 * Reads the app's versionName from the package manager. It returns an empty string when the lookup
 * throws.
 */
package com.caltatec.common;

import android.content.Context;

public final class VersionHelper {
    public static String getVersionName(Context context) {
        // The empty default is what callers get whenever the lookup throws.
        String versionName = "";

        try {
            String packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
        }

        return versionName;
    }
}
