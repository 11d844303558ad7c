// Stand-in for the ad module's shared ad state: click counters and the ad lists the config fills.
package com.example.app_advertise.AddUtils_1;

import com.example.app_advertise.AddUtils_1.Parcebles_ads.Exit_ads;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.adver_p;

import java.util.ArrayList;
import java.util.List;

public class All_Banner_Data {
    public static int ads_count_Inter;
    public static int ads_count_BANNER;
    public static int ads_count_native;

    // Empty until a config loads, so code reading them before that sees no ads.
    public static List<Exit_ads> exit_add_list = new ArrayList<>();
    public static List<adver_p> list_Banner_ads = new ArrayList<>();
    public static List<adver_p> list_intertial_ads = new ArrayList<>();
    public static List<adver_p> list_native_ads = new ArrayList<>();
}
