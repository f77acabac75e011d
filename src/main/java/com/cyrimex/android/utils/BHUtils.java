package com.cyrimex.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.cyrimex.android.AppController;
import com.cyrimex.android.R;

public class BHUtils {
    private static final int kMaxCropLength = 200;

    /**
     * Simple class name of the activity behind the context (view contexts are unwrapped), used as
     * the "refer" of reported events.
     */
    public static String getSimpleName(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper
                && ((ContextWrapper) context).getBaseContext() != null) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context.getClass().getSimpleName();
    }

    /**
     * Counts as shown on screen: below 1000 as is, then thousands and millions with one decimal
     * cut, not rounded, and no ".0": 999 "999", 1000 "1K", 1250 "1.2K", 1500000 "1.5M".
     */
    public static String getNumStyle(int num) {
        if (num < 1000) {
            return String.valueOf(num);
        }
        boolean million = num >= 1000000;
        int tenths = num / (million ? 100000 : 100);
        String unit = million ? "M" : "K";
        return tenths % 10 == 0 ? tenths / 10 + unit : tenths / 10 + "." + tenths % 10 + unit;
    }

    /**
     * Text over 200 characters is cut to 200 plus "...".
     */
    public static String cropString(String str) {
        return str.length() > kMaxCropLength ? str.substring(0, kMaxCropLength) + "..." : str;
    }

    public static void copyTxt(String txt) {
        ClipboardManager cm = (ClipboardManager) AppController.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", txt));
    }

    /**
     * True when version is newer than the installed versionName, compared number by number:
     * "1.10.0" is newer than "1.9.3", and "1.2" equals "1.2.0".
     */
    public static boolean checkNeedUpdate(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String[] remote = version.trim().split("\\.");
        String[] local = Util.getAppVersionName(AppController.getInstance()).split("\\.");
        for (int i = 0; i < Math.max(remote.length, local.length); i++) {
            int r = versionPart(remote, i);
            int l = versionPart(local, i);
            if (r != l) {
                return r > l;
            }
        }
        return false;
    }

    /**
     * The digits of parts[i] as a number; a missing or digitless part counts as 0.
     */
    private static int versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Opens url (or this app's market page when empty) in the Play Store app, or in any app
     * that takes it when the Play Store is missing.
     */
    public static void startGooglePlayStore(Context context, String url) {
        Uri uri = Uri.parse(TextUtils.isEmpty(url) ? "market://details?id=" + context.getPackageName() : url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.vending");
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing on the device opens it
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system screen where the user turns this app's notifications on.
     */
    public static void openNotificationPermission(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static String getNetErrorMsg() {
        return AppController.getInstance().getString(R.string.net_error);
    }

    public static String getEmptyMsg() {
        return AppController.getInstance().getString(R.string.empty_msg);
    }
}
