// Stand-in for the ad module's native ad: shows no ad.
package com.example.app_advertise.AddUtils_1;

import android.app.Activity;
import android.widget.RelativeLayout;

public class Native_11 {
    public Native_11(int i, Activity activity, RelativeLayout layout, RelativeLayout banner_layout, int ads_count, boolean is_full) {
    }
}
