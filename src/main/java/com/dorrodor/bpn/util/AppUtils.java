/*
 * Reads package information from the PackageManager: this app's own version code, and whether a
 * given package is installed.
 */
package com.dorrodor.bpn.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dorrodor.bpn.AppConfig;

/**
 * 描述：应用信息
 */
public class AppUtils {

    public static int getVersionCode(Context context) {
        try {
            // When the package manager cannot find this app's own package name, the configured
            // AppConfig.versionCode is returned instead.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return AppConfig.versionCode;
        }
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for basic info only; the result is discarded, so the lookup works purely
            // as an existence test.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
