// Stand-in for the ad module's store of the ad config: kept in SharedPreferences like PrefManager.
package com.example.app_advertise.AddUtils_1;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the "ad_data" preferences file. It holds the raw config body, the app id, every app_info
 * flag (under its app_info key) and the number of interstitial groups. Unset getters return null.
 */
public class PrefManager_data {

	// Shared Preferences
	SharedPreferences pref;
	// Editor for Shared preferences
	SharedPreferences.Editor editor;
	// Context
	Context _context;
	// Shared pref mode
	int PRIVATE_MODE = Context.MODE_PRIVATE;
	// Shared preferences file name
	private static final String PREF_NAME = "ad_data";

	private static final String JSON_DATA = "json_data";
	private static final String APP_ID = "app_id";
	private static final String INTER_SIZE = "inter_size";
	private static final String APP_WEB_BANNER = "app_web_banner";
	private static final String APP_WEB_INTER = "app_web_inter";
	private static final String APP_WEB_NATIVE = "app_web_native";
	private static final String APP_FB_BANNER_ADS = "app_Fb_Banner_ads";
	private static final String APP_FB_INTER_ADS = "app_Fb_Inter_ads";
	private static final String APP_FB_FULL_NATIVE_ADS = "app_Fb_Full_Native_ads";
	private static final String APP_FB_HALF_NATIVE_ADS = "app_Fb_Half_Native_ads";
	private static final String APP_FB_NATIVE_BANNER_ADS = "app_Fb_Native_Banner_ads";
	private static final String APP_ADMB_BANNER_ADS = "app_Admb_Banner_ads";
	private static final String APP_ADMB_INTER_ADS = "app_Admb_Inter_ads";
	private static final String APP_ADMB_NATIVE_ADS = "app_Admb_Native_ads";
	private static final String APP_STARTUP_BANNER_ADS = "app_Startup_Banner_ads";
	private static final String APP_STARTUP_NATIVE_ADS = "app_Startup_Native_ads";
	private static final String APP_STARTUP_INTER_ADS = "app_Startup_Inter_ads";
	private static final String APP_CUST_BANNER_ADS = "app_Cust_Banner_ads";
	private static final String APP_CUST_INTER_ADS = "app_Cust_Inter_ads";
	private static final String APP_CUST_NATIVE_ADS = "app_Cust_Native_ads";
	private static final String APP_CUST_NATIVE_BANNER_ADS = "app_Cust_Native_Banner_ads";

	public PrefManager_data(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public void setJsonData(String jsonData) {
		editor.putString(JSON_DATA, jsonData);
		editor.commit();
	}

	public void setApp_id(String app_id) {
		editor.putString(APP_ID, app_id);
		editor.commit();
	}

	public void setInter_size(int inter_size) {
		editor.putInt(INTER_SIZE, inter_size);
		editor.commit();
	}

	public void setApp_web_banner(String app_web_banner) {
		editor.putString(APP_WEB_BANNER, app_web_banner);
		editor.commit();
	}

	public void setApp_web_inter(String app_web_inter) {
		editor.putString(APP_WEB_INTER, app_web_inter);
		editor.commit();
	}

	public void setApp_web_native(String app_web_native) {
		editor.putString(APP_WEB_NATIVE, app_web_native);
		editor.commit();
	}

	public void setApp_fb_banner_ads(String app_fb_banner_ads) {
		editor.putString(APP_FB_BANNER_ADS, app_fb_banner_ads);
		editor.commit();
	}

	public void setApp_Fb_Inter_ads(String app_Fb_Inter_ads) {
		editor.putString(APP_FB_INTER_ADS, app_Fb_Inter_ads);
		editor.commit();
	}

	public String getApp_Fb_Inter_ads() {
		return pref.getString(APP_FB_INTER_ADS, null);
	}

	public void setApp_Fb_Full_Native_ads(String app_Fb_Full_Native_ads) {
		editor.putString(APP_FB_FULL_NATIVE_ADS, app_Fb_Full_Native_ads);
		editor.commit();
	}

	public void setApp_Fb_Half_Native_ads(String app_Fb_Half_Native_ads) {
		editor.putString(APP_FB_HALF_NATIVE_ADS, app_Fb_Half_Native_ads);
		editor.commit();
	}

	public void setApp_Fb_Native_Banner_ads(String app_Fb_Native_Banner_ads) {
		editor.putString(APP_FB_NATIVE_BANNER_ADS, app_Fb_Native_Banner_ads);
		editor.commit();
	}

	public void setApp_Admb_Banner_ads(String app_Admb_Banner_ads) {
		editor.putString(APP_ADMB_BANNER_ADS, app_Admb_Banner_ads);
		editor.commit();
	}

	public void setApp_Admb_Inter_ads(String app_Admb_Inter_ads) {
		editor.putString(APP_ADMB_INTER_ADS, app_Admb_Inter_ads);
		editor.commit();
	}

	public String getApp_Admb_Inter_ads() {
		return pref.getString(APP_ADMB_INTER_ADS, null);
	}

	public void setApp_Admb_Native_ads(String app_Admb_Native_ads) {
		editor.putString(APP_ADMB_NATIVE_ADS, app_Admb_Native_ads);
		editor.commit();
	}

	public void setApp_Startup_Banner_ads(String app_Startup_Banner_ads) {
		editor.putString(APP_STARTUP_BANNER_ADS, app_Startup_Banner_ads);
		editor.commit();
	}

	public void setApp_Startup_Native_ads(String app_Startup_Native_ads) {
		editor.putString(APP_STARTUP_NATIVE_ADS, app_Startup_Native_ads);
		editor.commit();
	}

	public void setApp_Startup_Inter_ads(String app_Startup_Inter_ads) {
		editor.putString(APP_STARTUP_INTER_ADS, app_Startup_Inter_ads);
		editor.commit();
	}

	public String getApp_Startup_Inter_ads() {
		return pref.getString(APP_STARTUP_INTER_ADS, null);
	}

	public void setApp_Cust_Banner_ads(String app_Cust_Banner_ads) {
		editor.putString(APP_CUST_BANNER_ADS, app_Cust_Banner_ads);
		editor.commit();
	}

	public void setApp_Cust_Inter_ads(String app_Cust_Inter_ads) {
		editor.putString(APP_CUST_INTER_ADS, app_Cust_Inter_ads);
		editor.commit();
	}

	public String getApp_Cust_Inter_ads() {
		return pref.getString(APP_CUST_INTER_ADS, null);
	}

	public void setApp_Cust_Native_ads(String app_Cust_Native_ads) {
		editor.putString(APP_CUST_NATIVE_ADS, app_Cust_Native_ads);
		editor.commit();
	}

	public void setApp_Cust_Native_Banner_ads(String app_Cust_Native_Banner_ads) {
		editor.putString(APP_CUST_NATIVE_BANNER_ADS, app_Cust_Native_Banner_ads);
		editor.commit();
	}
}
