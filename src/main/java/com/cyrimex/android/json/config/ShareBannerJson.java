/*
 * Holds banner, desc and title strings for a share item, parsed by fastjson.
 */
package com.cyrimex.android.json.config;

import com.alibaba.fastjson.annotation.JSONField;

public class ShareBannerJson {
    @JSONField(name = "banner")
    public String banner;
    @JSONField(name = "desc")
    public String desc;
    @JSONField(name = "title")
    public String title;
}
