/*
 * Persists the user's chosen UI locale in a private SharedPreferences file as fastjson JSON, and
 * applies a locale to the app's resources. updateLocale is the entry point: it compares the
 * requested locale with the resources' current one through needUpdateLocale. Only when they differ
 * does it rewrite the resource Configuration, store the locale through setLocale and reopen
 * MainActivity so screens reload with the new strings. setLocale also pushes the language code
 * into ServerHelper.ui_language, and getLocale reads back what setLocale stored.
 */
package com.cyrimex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.cyrimex.android.api.ServerHelper;
import com.cyrimex.android.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageUtil {

    private static final String LOCALE_SP = "LOCALE_SP";   //指定SP文件名称

    /**
     * Key under which the locale JSON is stored in the LOCALE_SP file.
     */
    private static final String LOCALE_SP_KEY = "LOCALE_SP_KEY";

    public static final Locale LOCALE_ENGLISH = Locale.ENGLISH;

    public static final Locale LOCALE_INDONESIA = new Locale("id");

    public static final Locale LOCALE_HI = new Locale("hi");

    public static final Locale LOCALE_TR = new Locale("tr");

    public static final Locale LOCALE_UK = new Locale("uk");

    public static final Locale LOCALE_SL = new Locale("sl");

    public static final Locale LOCALE_UR = new Locale("ur");

    public static final Locale LOCALE_BN = new Locale("bn");

    public static final Locale LOCALE_VI = new Locale("vi");

    public static final Locale LOCALE_FIL = new Locale("fil");

    public static final Locale LOCALE_RU = new Locale("ru");

    public static final Locale LOCALE_DE = new Locale("de");

    public static final Locale LOCALE_FA = new Locale("fa");

    public static final Locale LOCALE_FR = new Locale("fr");

    /**
     * Language codes of the supported locales, in the same order as the LOCALE_* constants above,
     * e.g. "fil" matches LOCALE_FIL; the list is public and mutable, so any caller can change it.
     */
    public static List<String> LANGUAGES = new ArrayList<>();

    static {
        LANGUAGES.add("en");
        LANGUAGES.add("id");
        LANGUAGES.add("hi");
        LANGUAGES.add("tr");
        LANGUAGES.add("uk");
        LANGUAGES.add("sl");
        LANGUAGES.add("ur");
        LANGUAGES.add("bn");
        LANGUAGES.add("vi");
        LANGUAGES.add("fil");
        LANGUAGES.add("ru");
        LANGUAGES.add("de");
        LANGUAGES.add("fa");
        LANGUAGES.add("fr");
    }

    public static Locale getLocale(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCALE_SP, Context.MODE_PRIVATE);
        String json = sp.getString(LOCALE_SP_KEY, "");
        // Reads back the JSON written by setLocale, so both must keep using the same key and the
        // same fastjson serialization of Locale.
        return JSON.parseObject(json, Locale.class);
    }

    public static void setLocale(Context pContext, Locale pUserLocale) {

        SharedPreferences spLocal = pContext.getSharedPreferences(LOCALE_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spLocal.edit();
        String json = JSON.toJSONString(pUserLocale);
        edit.putString(LOCALE_SP_KEY, json);
        // apply makes the value visible in memory at once and writes it to disk in the background.
        edit.apply();

        // Keeps the server-side language parameter in step with the stored choice; e.g. new
        // Locale("fil") sets it to "fil".
        ServerHelper.ui_language = pUserLocale.getLanguage();
    }

    public static void updateLocale(Context context, Locale locale) {
        if (needUpdateLocale(context, locale)) {
            Configuration configuration = context.getResources().getConfiguration();
            // Configuration.setLocale exists from API 17; older versions only offer the public
            // locale field.
            if (Build.VERSION.SDK_INT >= 17) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The new configuration reaches the resources first, then the locale is saved, then
            // MainActivity is reopened.
            context.getResources().updateConfiguration(configuration, metrics);
            setLocale(context, locale);
            restart(context);
        }
    }

    public static boolean needUpdateLocale(Context pContext, Locale newUserLocale) {
        // A null locale never triggers an update; Locale.equals compares the full locale, so "id"
        // and "id-ID" count as different.
        return newUserLocale != null && !getCurrentLocale(pContext).equals(newUserLocale);
    }

    public static Locale getCurrentLocale(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 the configuration holds a locale list, and its first entry is the
            // primary locale compared in needUpdateLocale.
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return locale;
    }

    public static void restart(Context context) {
        MainActivity.open(context);
    }

}
