/*
 * Starts turn-by-turn navigation in the map app named by AMAP_PACKAGE via its URI scheme and
 * converts GCJ-02 coordinates to BD-09. The install check, navigation and conversion each have
 * alias methods that forward to a single implementation.
 */
package com.dorrodor.bpn.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.priderex.base.app.BaseApplication;

/**
 * 描述：地图导航（高德 app 导航，GCJ-02 坐标转百度 BD-09）
 */
public class MapNavUtil {

    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static boolean isAppInstalled(String packageName) {
        // Uses the global application context, so this works without an activity.
        return AppUtils.isInstalled(BaseApplication.getContext(), packageName);
    }

    public static boolean isInstalled(String packageName) {
        return isAppInstalled(packageName);
    }

    /**
     * 打开高德地图导航到 (lat, lon)；dev 为 0 表示坐标已是 GCJ-02，style 为导航方式
     */
    public static void navigateAmap(Context context, String sourceApplication, String poiName,
                                    String lat, String lon, String dev, String style) {
        Uri uri = new Uri.Builder().scheme("androidamap").authority("navi")
                .appendQueryParameter("sourceApplication", sourceApplication)
                .appendQueryParameter("poiname", poiName == null ? "" : poiName)
                .appendQueryParameter("lat", lat)
                .appendQueryParameter("lon", lon)
                .appendQueryParameter("dev", dev)
                .appendQueryParameter("style", style)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // setPackage restricts the intent to that one app; if it is not installed, startActivity
        // throws ActivityNotFoundException, so callers check isAppInstalled first.
        intent.setPackage(AMAP_PACKAGE);
        context.startActivity(intent);
    }

    public static void openGaodeNavi(Context context, String sourceApplication, String poiName,
                                     String lat, String lon, String dev, String style) {
        navigateAmap(context, sourceApplication, poiName, lat, lon, dev, style);
    }

    public static void navigate(Context context, String sourceApplication, String poiName,
                                String lat, String lon, String dev, String style) {
        navigateAmap(context, sourceApplication, poiName, lat, lon, dev, style);
    }

    /**
     * GCJ-02（高德）转 BD-09（百度），返回 {lat, lng}
     */
    public static double[] toBaiduCoordinates(double lat, double lng) {
        // The point is taken in polar form (radius z, angle theta measured from the lng axis),
        // each part is nudged by a small sine or cosine term, and the result is converted back and
        // shifted by fixed offsets. For input (0, 0), z is 0, so the result is just {0.006,
        // 0.0065}.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        // Index 0 is latitude and index 1 is longitude, the same order as the parameters.
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    public static double[] toBaiduLocation(double lat, double lng) {
        return toBaiduCoordinates(lat, lng);
    }

    public static double[] convertToBaidu(double lat, double lng) {
        return toBaiduCoordinates(lat, lng);
    }
}
