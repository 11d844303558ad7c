// Stand-in for the ad module's data holder: the app's ad switches ("app_info").
package com.example.app_advertise.AddUtils_1.Parcebles_ads;

public class app_info {
    private String app_Fb_Banner_ads;
    private String app_Fb_Inter_ads;
    private String app_Fb_Full_Native_ads;
    private String app_Fb_Half_Native_ads;
    private String app_Fb_Native_Banner_ads;
    private String app_Admb_Banner_ads;
    private String app_Admb_Inter_ads;
    private String app_Admb_Native_ads;
    private String app_Startup_Banner_ads;
    private String app_Startup_Native_ads;
    private String app_Startup_Inter_ads;
    private String app_Cust_Banner_ads;
    private String app_Cust_Inter_ads;
    private String app_Cust_Native_ads;
    private String app_Cust_Native_Banner_ads;

    public app_info(String app_Fb_Banner_ads, String app_Fb_Inter_ads, String app_Fb_Full_Native_ads, String app_Fb_Half_Native_ads, String app_Fb_Native_Banner_ads, String app_Admb_Banner_ads, String app_Admb_Inter_ads, String app_Admb_Native_ads, String app_Startup_Banner_ads, String app_Startup_Native_ads, String app_Startup_Inter_ads, String app_Cust_Banner_ads, String app_Cust_Inter_ads, String app_Cust_Native_ads, String app_Cust_Native_Banner_ads) {
        this.app_Fb_Banner_ads = app_Fb_Banner_ads;
        this.app_Fb_Inter_ads = app_Fb_Inter_ads;
        this.app_Fb_Full_Native_ads = app_Fb_Full_Native_ads;
        this.app_Fb_Half_Native_ads = app_Fb_Half_Native_ads;
        this.app_Fb_Native_Banner_ads = app_Fb_Native_Banner_ads;
        this.app_Admb_Banner_ads = app_Admb_Banner_ads;
        this.app_Admb_Inter_ads = app_Admb_Inter_ads;
        this.app_Admb_Native_ads = app_Admb_Native_ads;
        this.app_Startup_Banner_ads = app_Startup_Banner_ads;
        this.app_Startup_Native_ads = app_Startup_Native_ads;
        this.app_Startup_Inter_ads = app_Startup_Inter_ads;
        this.app_Cust_Banner_ads = app_Cust_Banner_ads;
        this.app_Cust_Inter_ads = app_Cust_Inter_ads;
        this.app_Cust_Native_ads = app_Cust_Native_ads;
        this.app_Cust_Native_Banner_ads = app_Cust_Native_Banner_ads;
    }
}
