// Stand-in for the StartApp SDK's logger: writes through android.util.Log.
package com.startapp.common.a;

import android.util.Log;

public class g {
    public static void a(String tag, int level, String msg) {
        Log.println(level, tag, msg);
    }
}
