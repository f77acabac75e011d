package com.cyrimex.android;

import com.cyrimex.android.utils.AppInstances;

import java.util.List;

/**
 * Answers questions about the server config held in AppInstances.configJson.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager instance() {
        return instance;
    }

    /**
     * True when the follow button of this uid must be hidden (config "never_favor_uids").
     */
    public boolean isHiderFaver(String uid) {
        List<String> uids = AppInstances.configJson.never_favor_uids;
        return uids != null && uids.contains(uid);
    }
}
