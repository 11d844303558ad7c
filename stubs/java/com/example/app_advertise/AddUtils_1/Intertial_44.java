// Stand-in for the ad module's interstitials: loads and shows no ad; AdShowQue just opens the next screen.
package com.example.app_advertise.AddUtils_1;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class Intertial_44 {

    // Stand-in for a loaded interstitial.
    public static class InterstitialAd {
        public void show() {
        }
    }

    public static InterstitialAd FbInterstitialAd = new InterstitialAd();

    // Shows no ad and opens cls, as the callers' offline branch does.
    public static void AdShowQue(int i, Context context, AppCompatActivity activity, Class<?> cls, String extra, int ads_count) {
        context.startActivity(new Intent(context, cls));
    }

    public static void loadFbInterstitialAd(Context context, String ad_key) {
    }

    public static void displayAdmobInter(Context context, String ad_key) {
    }

    public static void StartAppLoadAds(Context context, String ad_key) {
    }
}
