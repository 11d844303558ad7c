// Stand-in for the ad module's constants: the interstitial network names and the pending ad name.
package com.example.app_advertise.AddUtils_1;

public class advertise_constants {
    public static final String Fb_Inter = "fb_inter";
    public static final String Admb_Inter = "admob_inter";
    public static final String Startup_Inter = "startapp_inter";

    // Name of the interstitial waiting to be shown; not Fb_Inter, so no screen shows one.
    public static String adname = "a";

    public static boolean is_activity_changed;
}
