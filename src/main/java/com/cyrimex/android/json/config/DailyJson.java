/*
 * Pairs an image string with a scheme string, parsed by fastjson.
 */
package com.cyrimex.android.json.config;

import com.alibaba.fastjson.annotation.JSONField;

public class DailyJson {
    @JSONField(name = "img")
    public String img;
    @JSONField(name = "scheme")
    public String scheme;
}
