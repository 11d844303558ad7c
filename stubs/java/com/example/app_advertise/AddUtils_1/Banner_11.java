// Stand-in for the ad module's banner: shows no ad.
package com.example.app_advertise.AddUtils_1;

import android.app.Activity;
import android.widget.RelativeLayout;

public class Banner_11 {
    public Banner_11(int i, Activity activity, RelativeLayout layout, int ads_count) {
    }
}
