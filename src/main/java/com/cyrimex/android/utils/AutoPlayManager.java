/*
 * Keeps the auto-play switches in static fields backed by the common preferences: init copies the
 * stored values in, and the Wi-Fi and mobile setters write preferences before updating the field.
 * Until init runs, autoPlayWifi reads false even though its stored default is true.
 */
package com.cyrimex.android.utils;

/**
 * 记录禁止/启动自动播放状态
 */
public class AutoPlayManager {
    public static boolean autoPlayWifi;//WiFi条件下是否播放视频

    public static boolean autoPlayMobile = false;//移动数据网络下（4g）是否播放视频

    public static boolean autoPlayTip = false;//切换会4g时，如果自动播放禁止，则视频播放提示点击播放

    public static void init(){
        autoPlayWifi = AppInstances.getCommonPreference().getBoolean("key_auto_play_wifi",true);
        autoPlayMobile = AppInstances.getCommonPreference().getBoolean("key_auto_play_mobile",false);
        autoPlayTip = AppInstances.getCommonPreference().getBoolean("key_auto_play_tip",false);
    }

    public static void setAutoInWifi(boolean autoPlayWifi) {
        AppInstances.getCommonPreference().edit().putBoolean("key_auto_play_wifi",autoPlayWifi).apply();
        AutoPlayManager.autoPlayWifi = autoPlayWifi;
    }

    public static void setAutoInMobile(boolean autoPlayMobile) {
        AppInstances.getCommonPreference().edit().putBoolean("key_auto_play_mobile",autoPlayMobile).apply();
        AutoPlayManager.autoPlayMobile = autoPlayMobile;
    }

    /**
     * Changes only the in-memory flag; nothing is written to preferences here.
     */
    public static void setAutoPlayTip(boolean autoPlayTip) {
        AutoPlayManager.autoPlayTip = autoPlayTip;
    }
}
