// Stand-in for the ad module's endpoints: the ad-config stand-in (stubs/server/adconfig) on this machine's loopback.
package com.example.app_advertise.Intertial.constant;

public class Utils {
    // System properties adconfig.host / adconfig.port point these elsewhere; tests may also set them.
    public static String host = System.getProperty("adconfig.host", "127.0.0.1");
    public static String main_api_adver = "http://" + host + ":" + System.getProperty("adconfig.port", "8765") + "/ad_config.json";
}
