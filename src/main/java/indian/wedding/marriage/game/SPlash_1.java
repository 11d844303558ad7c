/*
 * Launch screen that asks for storage permissions, checks the network and the ad host, downloads
 * an ad configuration as JSON and then opens either splash or Splash_sc_ad. Control runs from
 * onCreate through the permission result to RetrieveFeedTask, then get_ad_data, then check_for_ad,
 * which posts one of two delayed runnables that pick the next screen. get_ad_data writes each
 * parsed field to PrefManager_data and rebuilds the static ads_data, advertise_size and
 * All_Banner_Data lists, which stay in place after this activity finishes. The failure branches
 * shown (no network, denial, unreachable host, bad status, parse or network error) all post
 * launchSplashRunnable, so the game goes on without ads.
 */
package indian.wedding.marriage.game;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.Exit_ads;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.Fb_details;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.View_t;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.ads_data_parcels;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.adv_data;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.adver_p;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.app_info;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.type_p;
import com.example.app_advertise.AddUtils_1.PrefManager_data;
import com.example.app_advertise.AddUtils_1.advertise_constants;
import com.example.app_advertise.Intertial.constant.Utils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPlash_1 extends AppCompatActivity {
    /**
     * Filled in the constructor with the two storage permissions; onCreate passes the same array
     * both to hasPermissions and to the permission request.
     */
    String PERMISSIONS[];
    PrefManager_data pre_data;
    ConnectionDetector connectionDetector;
    /**
     * Delay in milliseconds before launchSplashRunnable or adCheckRunnable runs; with
     * adCheckRunnable's own 3000 ms wait, that path takes about 8000 ms from scheduling to the
     * choice of screen.
     */
    private final int SPLASH_DISPLAY_LENGTH = 5000;
    /**
     * Static, so it outlives this activity; get_ad_data replaces it for each priority entry, so
     * after a response with several entries it holds the last one.
     */
    public static ads_data_parcels ads_data;
    /**
     * Both are created in onCreate before any branch can post them; the permission callback, the
     * Volley listeners, check_for_ad and RetrieveFeedTask all post these same instances.
     */
    Runnable launchSplashRunnable, adCheckRunnable;

    /**
     * Set to the length of the adver_p array of the latest priority entry parsed, counting every
     * Type, not only interstitials; adCheckRunnable reads it, and it stays 0 in a process where no
     * fetch got that far.
     */
    public static int advertise_size;

    /**
     * The permission array is set here, so it exists before onCreate calls hasPermissions.
     */
    public SPlash_1() {
        this.PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; the platform rejects a feature
        // request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_1);

        // The detector and the preference manager are created before the runnables because both
        // runnables and the response parser use them.
        connectionDetector = new ConnectionDetector(this);
        pre_data = new PrefManager_data(this);

        // Runnable to launch splash screen
        launchSplashRunnable = new Runnable() {
            public void run() {
                // Nothing opens once the user has left this screen with Back.
                if (isFinishing()) return;
                new Handler().post(new Runnable() {
                    public void run() {
                        // Start Splash activity
                        Intent intent = new Intent(SPlash_1.this, splash.class);
                        startActivity(intent);
                        // finish removes this screen from the back stack, so Back from splash does
                        // not return here.
                        finish();
                    }
                });
            }
        };

        // Runnable to check ad data and navigate accordingly
        adCheckRunnable = new Runnable() {
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        if (connectionDetector.isConnectingToInternet()) {
                            // advertise_size comes from the last priority entry get_ad_data
                            // parsed; on the offline start path no fetch has run, so it is 0
                            // unless an earlier fetch in this process set it.
                            if (advertise_size == 0) {
                                // No ad data available, show Splash
                                new Handler().post(launchSplashRunnable);
                            } else {
                                // Ad data available, show splash_sc_ad activity
                                Intent intent = new Intent(SPlash_1.this, Splash_sc_ad.class);
                                startActivity(intent);
                                // As with splash, finish keeps Back from returning to this screen
                                // once the ad screen opens.
                                finish();
                            }
                        } else {
                            // No internet, show Splash
                            new Handler().post(launchSplashRunnable);
                        }
                    }
                }, 3000);  // Wait for 3 seconds to check ad data
            }
        };

        // Without both permissions nothing else runs here; the flow resumes in
        // onRequestPermissionsResult, which matches the request code 200 passed below.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
        } else {
            if (connectionDetector.isConnectingToInternet()) {
                // The host check runs off the main thread in RetrieveFeedTask before any request
                // is sent.
                new RetrieveFeedTask().execute();
            } else {
                // No internet, delay before launching Splash screen
                new Handler().postDelayed(adCheckRunnable, SPLASH_DISPLAY_LENGTH);
            }
        }
    }

    /**
     * Returns false at the first permission not granted, for example read granted and write denied
     * stops at the second; a null context, a null array or an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 200 is handled; any other request code does nothing beyond the super call.
        switch (requestCode) {
            case 200:
                // Only the first result decides. An empty grantResults, which the platform returns
                // when the request is interrupted, falls into the denied branch. Offline, and on
                // denial, this path opens splash at once, with no 5000 ms delay.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (connectionDetector.isConnectingToInternet()) {
                        new RetrieveFeedTask().execute();
                    } else {
                        // No internet, launch splash screen
                        new Handler().post(launchSplashRunnable);
                    }
                } else {
                    // On denial a toast is shown and the game goes on to splash without ads.
                    Toast.makeText(this, "PERMISSIONS Denied", Toast.LENGTH_LONG).show();
                    new Handler().post(launchSplashRunnable);
                    return;
                }
                return;
        }
    }


    /**
     * Sends a GET to Utils.main_api_adver and parses the reply on the main thread in the Volley
     * listener; the expected shape is a status string, a priority array of entries each holding
     * app_info and adver_p, and a top-level exit_ads array.
     */
    public void get_ad_data() {
        String url = Utils.main_api_adver;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw reply is stored before parsing, so it is kept even when the parse below
                // fails.
                pre_data.setJsonData(response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    // getString turns a numeric status of 1 into the string "1" as well, so either
                    // form passes; anything else posts splash.
                    if (mainObject.getString("status").equals("1")) {
                        JSONArray priorityArray = mainObject.getJSONArray("priority");
                        // With no entry the loop below schedules nothing: no ad data, show Splash
                        if (priorityArray.length() == 0) new Handler().post(launchSplashRunnable);
                        // Each entry overwrites the same preference keys and static fields, so
                        // with two entries the values of the second are the ones that remain.
                        for (int i = 0; i < priorityArray.length(); i++) {
                            JSONObject priorityObject = priorityArray.getJSONObject(i);
                            String priority_id = priorityObject.getString("priority_id");
                            String app_id = priorityObject.getString("app_id");
                            pre_data.setApp_id(app_id);
                            String adver_p_priroity = priorityObject.getString("adver_priority");
                            // A missing key in this block throws before the inner try, so it
                            // reaches the outer catch, which posts splash.
                            JSONObject appInfoObject = priorityObject.getJSONObject("app_info");
                            String app_Fb_Banner_ads = appInfoObject.getString("app_Fb_Banner_ads");
                            String app_Fb_Inter_ads = appInfoObject.getString("app_Fb_Inter_ads");
                            String app_Fb_Full_Native_ads = appInfoObject.getString("app_Fb_Full_Native_ads");
                            String app_Fb_Half_Native_ads = appInfoObject.getString("app_Fb_Half_Native_ads");
                            String app_Fb_Native_Banner_ads = appInfoObject.getString("app_Fb_Native_Banner_ads");
                            String app_Admb_Banner_ads = appInfoObject.getString("app_Admb_Banner_ads");
                            String app_Admb_Inter_ads = appInfoObject.getString("app_Admb_Inter_ads");
                            String app_Admb_Native_ads = appInfoObject.getString("app_Admb_Native_ads");
                            String app_Startup_Banner_ads = appInfoObject.getString("app_Startup_Banner_ads");
                            String app_Startup_Native_ads = appInfoObject.getString("app_Startup_Native_ads");
                            String app_Startup_Inter_ads = appInfoObject.getString("app_Startup_Inter_ads");
                            String app_Cust_Banner_ads = appInfoObject.getString("app_Cust_Banner_ads");
                            String app_Cust_Inter_ads = appInfoObject.getString("app_Cust_Inter_ads");
                            String app_Cust_Native_ads = appInfoObject.getString("app_Cust_Native_ads");
                            String app_Cust_Native_Banner_ads = appInfoObject.getString("app_Cust_Native_Banner_ads");
                            String app_web_inter = appInfoObject.getString("app_web_inter");
                            String app_web_native = appInfoObject.getString("app_web_native");
                            String app_web_banner = appInfoObject.getString("app_web_banner");

                            pre_data.setApp_web_banner(app_web_banner);
                            pre_data.setApp_web_inter(app_web_inter);
                            pre_data.setApp_web_native(app_web_native);

                            pre_data.setApp_fb_banner_ads(app_Fb_Banner_ads);
                            pre_data.setApp_Fb_Inter_ads(app_Fb_Inter_ads);
                            pre_data.setApp_Fb_Full_Native_ads(app_Fb_Full_Native_ads);
                            pre_data.setApp_Fb_Half_Native_ads(app_Fb_Half_Native_ads);
                            pre_data.setApp_Fb_Native_Banner_ads(app_Fb_Native_Banner_ads);

                            pre_data.setApp_Admb_Banner_ads(app_Admb_Banner_ads);
                            pre_data.setApp_Admb_Inter_ads(app_Admb_Inter_ads);
                            pre_data.setApp_Admb_Native_ads(app_Admb_Native_ads);

                            pre_data.setApp_Startup_Banner_ads(app_Startup_Banner_ads);
                            pre_data.setApp_Startup_Native_ads(app_Startup_Native_ads);
                            pre_data.setApp_Startup_Inter_ads(app_Startup_Inter_ads);

                            pre_data.setApp_Cust_Banner_ads(app_Cust_Banner_ads);
                            pre_data.setApp_Cust_Inter_ads(app_Cust_Inter_ads);
                            pre_data.setApp_Cust_Native_ads(app_Cust_Native_ads);
                            // Any exception from here to the end of the entry lands in the catch
                            // below, which posts splash and returns, skipping the remaining
                            // entries and check_for_ad.
                            try {
                                pre_data.setApp_Cust_Native_Banner_ads(app_Cust_Native_Banner_ads);

                                app_info info = new app_info(app_Fb_Banner_ads, app_Fb_Inter_ads, app_Fb_Full_Native_ads, app_Fb_Half_Native_ads, app_Fb_Native_Banner_ads, app_Admb_Banner_ads,
                                        app_Admb_Inter_ads, app_Admb_Native_ads, app_Startup_Banner_ads, app_Startup_Native_ads, app_Startup_Inter_ads,
                                        app_Cust_Banner_ads, app_Cust_Inter_ads, app_Cust_Native_ads, app_Cust_Native_Banner_ads);


                                List<adver_p> adver_pList = new ArrayList<>();
                                JSONArray adver_pArray = priorityObject.getJSONArray("adver_p");
                                // Set before the adver_p entries are parsed, so a later parse
                                // failure leaves this count in place even though ads_data is not
                                // rebuilt.
                                advertise_size = adver_pArray.length();

                                for (int j = 0; j < adver_pArray.length(); j++) {
                                    JSONObject adver_pObject = adver_pArray.getJSONObject(j);


                                    String Ad_p_id = adver_pObject.getString("Ad_p_id");
                                    String adver_priority = adver_pObject.getString("adver_priority");
                                    String priority = adver_pObject.getString("priority");

                                    String Type = adver_pObject.getString("Type");
                                    String Type_priority = adver_pObject.getString("Type_priority");

                                    List<type_p> objectList = new ArrayList<>();


                                    try {
                                        // Type "I" and "B" read I_id/I_priority and
                                        // B_id/B_priority, and every other Type, such as "N", is
                                        // parsed with N_id and N_priority; apart from those keys
                                        // the three loops build type_p in the same way.
                                        if (Type.equals("I")) {

                                            JSONArray type_pArray = adver_pObject.getJSONArray("type_p");

                                            for (int a = 0; a < type_pArray.length(); a++) {

                                                JSONObject type_pObject = type_pArray.getJSONObject(a);

                                                String I_id = type_pObject.getString("I_id");
                                                String Type_priority1 = type_pObject.getString("Type_priority");
                                                String adver_id = type_pObject.getString("adver_id");
                                                String view_id = type_pObject.getString("view_id");
                                                // apps keeps "0" unless the entry has a real view,
                                                // in which case it is read with view_detail.
                                                String apps = "0";

                                                View_t view_t = null;
                                                // getString returns the text "null" for a JSON null,
                                                // so both a "0" and a null view_id skip view_detail
                                                // and apps and get a View_t whose eight fields are
                                                // all "0".
                                                if (view_id.equals("0") || view_id.equals("null")) {


                                                    view_t = new View_t("0", "0", "0", "0", "0", "0", "0", "0");
                                                } else {
                                                    apps = type_pObject.getString("apps");

                                                    JSONObject viewD = type_pObject.getJSONObject("view_detail");


                                                    String view_id1 = viewD.getString("view_id");
                                                    String shown_app_id = viewD.getString("shown_app_id");

                                                    String view1 = viewD.getString("view");
                                                    String app_id1 = viewD.getString("app_id");
                                                    String is_banner = viewD.getString("is_banner");
                                                    String is_intertial = viewD.getString("is_intertial");
                                                    String is_native_banner = viewD.getString("is_native_banner");
                                                    String is_native_intertial = viewD.getString("is_native_intertial");

                                                    view_t = new View_t(view_id1, view1, app_id1, is_banner, is_intertial, is_native_banner, is_native_intertial, shown_app_id);
                                                }


                                                String I_priority = type_pObject.getString("I_priority");


                                                JSONObject advOb = type_pObject.getJSONObject("advertise");

                                                String adv_name = advOb.getString("adv_name");
                                                String adv_type = advOb.getString("adv_type");
                                                String ad_key = advOb.getString("ad_key");
                                                String adv_id = advOb.getString("adv_id");

                                                adv_data advertise_ob = new adv_data(adv_id, adv_name, adv_type, ad_key);

                                                // Arguments go in the order id, Type_priority,
                                                // adver_id, view_id, apps, per-type priority,
                                                // advertise data, view.
                                                type_p item = new type_p(I_id, Type_priority1, adver_id, view_id, apps, I_priority, advertise_ob, view_t);
                                                objectList.add(item);


                                            }
                                        } else if (Type.equals("B")) {

                                            JSONArray type_pArray = adver_pObject.getJSONArray("type_p");


                                            for (int a = 0; a < type_pArray.length(); a++) {

                                                JSONObject type_pObject = type_pArray.getJSONObject(a);

                                                String B_id = type_pObject.getString("B_id");
                                                String Type_priority1 = type_pObject.getString("Type_priority");
                                                String adver_id = type_pObject.getString("adver_id");
                                                String view_id = type_pObject.getString("view_id");
                                                String apps = "0";

                                                View_t view_t = null;
                                                // Same view rule as the "I" branch: a "0" or null
                                                // view_id gives an all-"0" View_t and leaves apps at
                                                // "0".
                                                if (view_id.equals("0") || view_id.equals("null")) {


                                                    view_t = new View_t("0", "0", "0", "0", "0", "0", "0", "0");
                                                } else {
                                                    apps = type_pObject.getString("apps");

                                                    JSONObject viewD = type_pObject.getJSONObject("view_detail");


                                                    String view_id1 = viewD.getString("view_id");
                                                    String shown_app_id = viewD.getString("shown_app_id");

                                                    String view1 = viewD.getString("view");
                                                    String app_id1 = viewD.getString("app_id");
                                                    String is_banner = viewD.getString("is_banner");
                                                    String is_intertial = viewD.getString("is_intertial");
                                                    String is_native_banner = viewD.getString("is_native_banner");
                                                    String is_native_intertial = viewD.getString("is_native_intertial");

                                                    view_t = new View_t(view_id1, view1, app_id1, is_banner, is_intertial, is_native_banner, is_native_intertial, shown_app_id);
                                                }


                                                String B_priority = type_pObject.getString("B_priority");


                                                JSONObject advOb = type_pObject.getJSONObject("advertise");

                                                String adv_name = advOb.getString("adv_name");
                                                String adv_type = advOb.getString("adv_type");
                                                String ad_key = advOb.getString("ad_key");
                                                String adv_id = advOb.getString("adv_id");

                                                new Fb_details("0", "0", "false", "false", "false");


                                                adv_data advertise_ob = new adv_data(adv_id, adv_name, adv_type, ad_key);

                                                // The B_priority value takes the same position as
                                                // I_priority in the "I" branch.
                                                type_p item = new type_p(B_id, Type_priority1, adver_id, view_id, apps, B_priority, advertise_ob, view_t);
                                                objectList.add(item);


                                            }
                                        } else {
                                            // Every Type other than "I" and "B" comes here, so the
                                            // keys N_id and N_priority must exist even for unknown
                                            // types or the catch below sends the user to splash.
                                            JSONArray type_pArray = adver_pObject.getJSONArray("type_p");
                                            for (int a = 0; a < type_pArray.length(); a++) {

                                                JSONObject type_pObject = type_pArray.getJSONObject(a);

                                                String N_id = type_pObject.getString("N_id");
                                                String Type_priority1 = type_pObject.getString("Type_priority");
                                                String adver_id = type_pObject.getString("adver_id");
                                                String view_id = type_pObject.getString("view_id");
                                                String apps = "0";

                                                View_t view_t = null;
                                                // Same view rule as the other two branches.
                                                if (view_id.equals("0") || view_id.equals("null")) {


                                                    view_t = new View_t("0", "0", "0", "0", "0", "0", "0", "0");
                                                } else {
                                                    apps = type_pObject.getString("apps");

                                                    JSONObject viewD = type_pObject.getJSONObject("view_detail");


                                                    String view_id1 = viewD.getString("view_id");
                                                    String shown_app_id = viewD.getString("shown_app_id");

                                                    String view1 = viewD.getString("view");
                                                    String app_id1 = viewD.getString("app_id");
                                                    String is_banner = viewD.getString("is_banner");
                                                    String is_intertial = viewD.getString("is_intertial");
                                                    String is_native_banner = viewD.getString("is_native_banner");
                                                    String is_native_intertial = viewD.getString("is_native_intertial");

                                                    view_t = new View_t(view_id1, view1, app_id1, is_banner, is_intertial, is_native_banner, is_native_intertial, shown_app_id);
                                                }


                                                String N_priority = type_pObject.getString("N_priority");


                                                JSONObject advOb = type_pObject.getJSONObject("advertise");

                                                String adv_name = advOb.getString("adv_name");
                                                String adv_type = advOb.getString("adv_type");
                                                String ad_key = advOb.getString("ad_key");
                                                String adv_id = advOb.getString("adv_id");


                                                adv_data advertise_ob = new adv_data(adv_id, adv_name, adv_type, ad_key);

                                                type_p item = new type_p(N_id, Type_priority1, adver_id, view_id, apps, N_priority, advertise_ob, view_t);
                                                objectList.add(item);


                                            }


                                        }

                                    } catch (Exception e) {
                                        // Parsing error, show Splash
                                        new Handler().post(launchSplashRunnable);
                                        // The return leaves onResponse entirely, so no later
                                        // adver_p or priority entry is parsed and check_for_ad is
                                        // never called.
                                        return;
                                    }

                                    // Sorts the entries of this adver_p in ascending order of the
                                    // value from getB_priority, for all three Types, before they
                                    // are wrapped into adver_p.
                                    Collections.sort(objectList, new Comparator<type_p>() {
                                        @Override
                                        public int compare(type_p first, type_p second) {
                                            return first.getB_priority().compareTo(second.getB_priority());
                                        }
                                    });

                                    adver_p pobj = new adver_p(Ad_p_id, adver_priority, priority, Type, Type_priority, objectList);
                                    adver_pList.add(pobj);

                                }


                                // exit_ads is read from the top-level object, not from the
                                // priority entry, so the same list is rebuilt for every entry; a
                                // missing array throws into the catch that posts splash.
                                JSONArray exitAdsArray = mainObject.getJSONArray("exit_ads");
                                List<Exit_ads> exit_ads_list = new ArrayList<>();
                                for (int j = 0; j < exitAdsArray.length(); j++) {

                                    JSONObject exitAdsObject = exitAdsArray.getJSONObject(j);

                                    String exit_id = exitAdsObject.getString("exit_id");
                                    String view_id = exitAdsObject.getString("view_id");
                                    String enabled = exitAdsObject.getString("enabled");

                                    Exit_ads obj = new Exit_ads(exit_id, view_id, enabled);
                                    exit_ads_list.add(obj);

                                }

                                // The exit list is published to the static holder before ads_data
                                // is built from it.
                                All_Banner_Data.exit_add_list = exit_ads_list;


                                ads_data = new ads_data_parcels(priority_id, app_id, adver_p_priroity, adver_pList, exit_ads_list, info);
                                // The three static lists are replaced with new empty lists for
                                // each priority entry, so they end up holding only the last
                                // entry's adver_p items.
                                All_Banner_Data.list_Banner_ads = new ArrayList<>();
                                All_Banner_Data.list_intertial_ads = new ArrayList<>();
                                All_Banner_Data.list_native_ads = new ArrayList<>();

                                // Type "I" goes to the interstitial list, "B" and "N" both go to
                                // the banner list, and any other Type goes to the native list; for
                                // Types I, B, N and X the lists get 1, 2 and 1 items.
                                for (int ads = 0; ads < ads_data.getAdver_pList().size(); ads++) {
                                    if (ads_data.getAdver_pList().get(ads).getType().equals("I")) {
                                        All_Banner_Data.list_intertial_ads.add(ads_data.getAdver_pList().get(ads));
                                    } else if (ads_data.getAdver_pList().get(ads).getType().equals("B") ||
                                            ads_data.getAdver_pList().get(ads).getType().equals("N")) {
                                        All_Banner_Data.list_Banner_ads.add(ads_data.getAdver_pList().get(ads));
                                    } else {
                                        All_Banner_Data.list_native_ads.add(ads_data.getAdver_pList().get(ads));

                                    }

                                }

                                // The stored count is the number of "I" entries, not the number of
                                // type_p items inside them.
                                pre_data.setInter_size(All_Banner_Data.list_intertial_ads.size());

                                // This runs once, for the last priority entry, after the shared
                                // static lists have been replaced with its data.
                                if (i == priorityArray.length() - 1) check_for_ad();

                            } catch (Exception e) {
                                // Parsing error, show Splash
                                new Handler().post(launchSplashRunnable);
                                return;
                            }
                        }
                    } else {
                        // Error status, show Splash
                        new Handler().post(launchSplashRunnable);
                    }

                } catch (Exception e2) {
                    // Parsing error, show Splash
                    new Handler().post(launchSplashRunnable);
                    return;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network error, show Splash
                new Handler().post(launchSplashRunnable);
            }
        });
        // Volley's DefaultRetryPolicy takes a 60000 ms timeout, one retry and a backoff multiplier
        // of 1.0; the retry's timeout grows to 60000 + 60000 × 1.0 = 120000 ms, so up to about
        // three minutes can pass before the error listener posts splash.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // A new request queue is created for each call rather than shared.
        Volley.newRequestQueue(this).add(stringRequest);
    }


    /**
     * Walks every type_p of every interstitial entry and starts loading each whose adv_name
     * matches, ignoring case, advertise_constants.Fb_Inter, Admb_Inter or Startup_Inter; names
     * that match none are skipped, and several matches start several loads.
     */
    public void check_for_ad() {

        if (All_Banner_Data.list_intertial_ads.size() != 0) {

            List<Boolean> arrayList = new ArrayList<>();
            for (int cont = 0; cont < All_Banner_Data.list_intertial_ads.size(); cont++) {
                for (int ss = 0; ss < All_Banner_Data.list_intertial_ads.get(cont).getType_pList().size(); ss++) {


                    if (All_Banner_Data.list_intertial_ads.get(cont).getType_pList().get(ss).getAdvertise_ob().getAdv_name().equalsIgnoreCase(advertise_constants.Fb_Inter)) {

                        arrayList.add(true);

                        adv_data fb_advert_data = All_Banner_Data.
                                list_intertial_ads.get(cont).getType_pList().get(ss).getAdvertise_ob();
                        if (arrayList.contains(true)) {
                            // The ad key comes from the advertise object parsed in get_ad_data.
                            Intertial_44.loadFbInterstitialAd(this, fb_advert_data.getAd_key());

                        }

                    } else if (All_Banner_Data.list_intertial_ads.get(cont).getType_pList().get(ss).getAdvertise_ob().getAdv_name().equalsIgnoreCase(advertise_constants.Admb_Inter)) {

                        arrayList.add(true);

                        adv_data admob_advert_data = All_Banner_Data.
                                list_intertial_ads.get(cont).getType_pList().get(ss).getAdvertise_ob();

                        if (arrayList.contains(true)) {

                            Intertial_44.displayAdmobInter(this, admob_advert_data.getAd_key());

                        }
                    } else if (All_Banner_Data.list_intertial_ads.get(cont).getType_pList().get(ss).getAdvertise_ob().getAdv_name().equalsIgnoreCase(advertise_constants.Startup_Inter)) {

                        arrayList.add(true);

                        adv_data startapp_advert_data = All_Banner_Data.
                                list_intertial_ads.get(cont).getType_pList().get(ss).getAdvertise_ob();

                        if (arrayList.contains(true)) {

                            Intertial_44.StartAppLoadAds(this, startapp_advert_data.getAd_key());


                        }

                    }


                }

            }


        }
        // The choice of runnable depends only on the four app_info flags saved in preferences, not
        // on whether any load above started; if the getter returns null, this method posts neither
        // runnable.
        if (pre_data.getApp_Startup_Inter_ads() != null) {
            // Only when all four flags equal "false", ignoring case, does splash follow after 5000
            // ms; any other value, such as "true", sends control to adCheckRunnable, which decides
            // about 8000 ms after this call.
            if (pre_data.getApp_Startup_Inter_ads().equalsIgnoreCase("false") &&
                    pre_data.getApp_Admb_Inter_ads().equalsIgnoreCase("false") &&
                    pre_data.getApp_Cust_Inter_ads().equalsIgnoreCase("false") &&
                    pre_data.getApp_Fb_Inter_ads().equalsIgnoreCase("false")) {
                // No interstitial ads, launch splash screen after delay
                new Handler().postDelayed(launchSplashRunnable, SPLASH_DISPLAY_LENGTH);
            } else {
                // Interstitial ads enabled, check ad data after delay
                new Handler().postDelayed(adCheckRunnable, SPLASH_DISPLAY_LENGTH);
            }
        }
    }

    /**
     * Started from onCreate or onRequestPermissionsResult only when the device reports a
     * connection; it decides between get_ad_data and a delayed splash.
     */
    class RetrieveFeedTask extends AsyncTask<Void, Void, Boolean> {
        private Exception exception;

        @Override
        protected Boolean doInBackground(Void... voidArr) {
            try {
                // Only a failed host lookup counts as unavailable
                InetAddress.getByName(Utils.host).isReachable(3000);
                return true;
            } catch (Exception unused) {
                // Any exception, such as an unresolved host name, counts as unavailable and leads
                // to splash after SPLASH_DISPLAY_LENGTH.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean hostReachable) {
            // onPostExecute runs on the main thread, so get_ad_data and the Handler below bind to
            // the main Looper. Unboxing hostReachable is safe because doInBackground returns only
            // true or false.
            if (hostReachable) {
                get_ad_data();
            } else {
                // Host not available, delay before launching Splash screen
                new Handler().postDelayed(launchSplashRunnable, SPLASH_DISPLAY_LENGTH);
            }
        }
    }

}
