package com.cyrimex.android.event;

import com.cyrimex.android.json.config.ConfigJson;

/**
 * Posted when a new server config has been loaded.
 */
public class ConfigRefreshJson {
    public ConfigJson configJson;

    public ConfigRefreshJson(ConfigJson configJson) {
        this.configJson = configJson;
    }
}
