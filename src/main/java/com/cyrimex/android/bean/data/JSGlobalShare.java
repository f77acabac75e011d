/*
 * Share request fields bound one-to-one from JSON keys: an int type, a title, a description, an
 * image and three URL strings.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSGlobalShare implements JSData {
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "desc")
    public String desc;
    @JSONField(name = "image")
    public String image;
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "code_url")
    public String code_url;
    @JSONField(name = "raw_url")
    public String raw_url;
}
