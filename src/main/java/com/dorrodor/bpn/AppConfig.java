/*
 * Holds fixed build settings as compile-time constants: application id, build type, flavor,
 * version code and name, the debug and test-server switches, and the base and image URLs.
 */
package com.dorrodor.bpn;

public final class AppConfig{

    public static final String applicationId = "com.dorrodor.bpn";
    public static final String buildType = "release";
    public static final String flavor = "production";
    public static final int versionCode = 7;
    public static final String versionName = "1.0.6";
    public static final boolean debug = false;
    public static final boolean useTestServer = false;
    public static final String baseUrl = "http://service.example/";
    public static final String imagesUrl = "http://service.example/images/";
}
