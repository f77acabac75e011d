/*
 * Holds an enable flag, an int hb and a url string, parsed by fastjson.
 */
package com.cyrimex.android.json.config;

import com.alibaba.fastjson.annotation.JSONField;

public class WSJson {
    @JSONField(name = "enable")
    public boolean enable;
    @JSONField(name = "hb")
    public int hb;
    @JSONField(name = "url")
    public String url;
}
