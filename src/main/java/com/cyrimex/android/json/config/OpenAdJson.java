/*
 * Holds two image strings, a scheme string, and start_ts and end_ts read as ints, all parsed by
 * fastjson.
 */
package com.cyrimex.android.json.config;

import com.alibaba.fastjson.annotation.JSONField;

public class OpenAdJson {
    @JSONField(name = "img_long")
    public String img_long;
    @JSONField(name = "img_short")
    public String img_short;
    @JSONField(name = "start_ts")
    public int start_ts;
    @JSONField(name = "end_ts")
    public int end_ts;
    @JSONField(name = "scheme")
    public String scheme;
}
