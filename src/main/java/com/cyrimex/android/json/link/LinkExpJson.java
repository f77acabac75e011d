/*
 * Holds four strings, img, title, host and text, each bound to the JSON key of the same name.
 */
package com.cyrimex.android.json.link;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkExpJson {

    @JSONField(name = "img")
    public String img;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "host")
    public String host;
    @JSONField(name = "text")
    public String text;
}
