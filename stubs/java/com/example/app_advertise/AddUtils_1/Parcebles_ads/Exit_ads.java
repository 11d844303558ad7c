// Stand-in for the ad module's data holder: an exit ad entry ("exit_ads").
package com.example.app_advertise.AddUtils_1.Parcebles_ads;

public class Exit_ads {
    private String exit_id;
    private String view_id;
    private String enabled;

    public Exit_ads(String exit_id, String view_id, String enabled) {
        this.exit_id = exit_id;
        this.view_id = view_id;
        this.enabled = enabled;
    }
}
