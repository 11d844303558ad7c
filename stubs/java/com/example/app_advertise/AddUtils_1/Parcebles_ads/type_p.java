// Stand-in for the ad module's data holder: one ad item of an adver_p group; b_priority holds its I/B/N priority.
package com.example.app_advertise.AddUtils_1.Parcebles_ads;

public class type_p {
    private String id;
    private String Type_priority;
    private String adver_id;
    private String view_id;
    private String apps;
    private String b_priority;
    private adv_data advertise_ob;
    private View_t view_t;

    public type_p(String id, String Type_priority, String adver_id, String view_id, String apps, String b_priority, adv_data advertise_ob, View_t view_t) {
        this.id = id;
        this.Type_priority = Type_priority;
        this.adver_id = adver_id;
        this.view_id = view_id;
        this.apps = apps;
        this.b_priority = b_priority;
        this.advertise_ob = advertise_ob;
        this.view_t = view_t;
    }

    public String getB_priority() {
        return b_priority;
    }

    public adv_data getAdvertise_ob() {
        return advertise_ob;
    }
}
