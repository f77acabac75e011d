/*
 * URL and text strings bound from the same-named JSON keys.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSUpdate implements JSData{
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "text")
    public String text;
}
