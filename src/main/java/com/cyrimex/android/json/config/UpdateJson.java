/*
 * Holds four update strings, force_version, log, url and ver, all kept as text and parsed by
 * fastjson.
 */
package com.cyrimex.android.json.config;

import com.alibaba.fastjson.annotation.JSONField;

public class UpdateJson {
    @JSONField(name = "force_version")
    public String force_version;
    @JSONField(name = "log")
    public String log;
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "ver")
    public String ver;
}
