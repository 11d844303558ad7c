// Stand-in for the rate library: a small rate prompt with the app's icon and name; no store is reached.
package com.example.rate_lib;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

public class AppRater {
    static AlertDialog dialog;
    // Set when the user moved on (Play); nothing else reads it.
    static boolean went;

    public static void app_launched(Context context, Drawable icon, String name) {
        dialog = new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle("Rate " + name)
                .setMessage("If you enjoy " + name + ", please rate it.")
                .setNegativeButton("Later", null)
                .create();
        dialog.show();
    }

    public static void goes() {
        went = true;
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
