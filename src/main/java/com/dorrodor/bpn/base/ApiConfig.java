/*
 * Holds fixed server addresses: a mutable static base URL, plus two getters that return constant
 * strings without using it.
 */
package com.dorrodor.bpn.base;

public class ApiConfig {
    public static String BASE_URL = "https://api.fleetapp.example/";

    public static String getBaipaoUrl() {
        return "https://portal.fleetapp.example/";
    }

    public static String getBaipaoImageUrl() {
        return "https://portal.fleetapp.example/images/";
    }

}
