// Stand-in for the ad module's per-screen click counts (passed along to ad calls that show no ad).
package com.example.app_advertise.AddUtils_1;

public class Clicks {
    public static int splash_banner;
    public static int Splash_native;
    public static int splash_inter;

    public static int level_1_banner;
    public static int level_2_banner;
    public static int level_3_banner;
    public static int level_4_banner;
    public static int level_5_banner;
    public static int level_6_banner;
    public static int level_7_banner;
    public static int level_8_banner;
    public static int level_9_banner;
    public static int level_10_banner;

    public static int level_1_inter;
    public static int level_2_inter;
    public static int level_3_inter;
    public static int level_4_inter;
    public static int level_5_inter;
    public static int level_6_inter;
    public static int level_7_inter;
    public static int level_8_inter;
    public static int level_9_inter;
    public static int level_10_inter;
}
