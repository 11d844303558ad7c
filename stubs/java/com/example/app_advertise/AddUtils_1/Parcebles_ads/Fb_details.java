// Stand-in for the ad module's data holder: an ad network's display details.
package com.example.app_advertise.AddUtils_1.Parcebles_ads;

public class Fb_details {
    private String id;
    private String placement;
    private String is_banner;
    private String is_intertial;
    private String is_native;

    public Fb_details(String id, String placement, String is_banner, String is_intertial, String is_native) {
        this.id = id;
        this.placement = placement;
        this.is_banner = is_banner;
        this.is_intertial = is_intertial;
        this.is_native = is_native;
    }
}
