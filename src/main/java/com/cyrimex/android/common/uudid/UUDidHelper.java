package com.cyrimex.android.common.uudid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Device ids for request headers: the system's ANDROID_ID, or a random id made once per install.
 */
public class UUDidHelper {
    private static final String kPreference = "uudid";
    private static final String kKeyUUDid = "uudid";

    /**
     * ANDROID_ID, or "" when the system gives none.
     */
    public static String getDid(Context context) {
        String did = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return did == null ? "" : did;
    }

    /**
     * A random UUID without dashes, made on the first call and kept in preferences.
     */
    public static synchronized String getUUDid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(kPreference, Context.MODE_PRIVATE);
        String uudid = sp.getString(kKeyUUDid, null);
        if (uudid == null) {
            uudid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(kKeyUUDid, uudid).apply();
        }
        return uudid;
    }
}
