/*
 * Static lookups of app and device state: the package's version name, the active network type and
 * the build channel from AppController, plus keyboard calls handed to UIUtils.
 */
package com.cyrimex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.cyrimex.android.AppController;


public class Util {

    /**
     * The installed versionName, or "" when the package can't be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null in the package info, so it is mapped to "" as well.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The active network's type: "wifi", "mobile" or "other", or "none" when offline.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No default network gives null, and a network still connecting is not connected, so both
        // count as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                // Any other connected type, such as ethernet, falls here.
                return "other";
        }
    }

    public static String getPackageChannel(Context context) {
        return AppController.getInstance().packageChannel();
    }

    public static void showSoftInput(View view, Context context) {
        // Both keyboard methods only delegate, so UIUtils holds their behaviour.
        UIUtils.showSoftInput(view, context);
    }

    public static void hideSoftInput(Activity activity) {
        UIUtils.hideSoftInput(activity);
    }
}
