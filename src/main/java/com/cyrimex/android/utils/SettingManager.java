/*
 * Lazy singleton holding the "upred" boolean from the common preferences, read once on
 * construction with false as default; setUpRed updates the memory copy at once and persists it
 * through apply.
 */
package com.cyrimex.android.utils;

public class SettingManager {

    private static SettingManager sInstance = null;

    private SettingManager() {
        load();
    }

    public static SettingManager getInstance() {
        if (sInstance == null) {
            sInstance = new SettingManager();
        }
        return sInstance;
    }

    private boolean upRed;

    private String keyUpRed = "upred";

    public boolean getUpRed() {
        return upRed;
    }

    public void setUpRed(boolean b) {
        this.upRed = b;
        AppInstances.getCommonPreference().edit().putBoolean(keyUpRed, b).apply();
    }

    private void load() {
        upRed = AppInstances.getCommonPreference().getBoolean(keyUpRed, false);
    }
}
