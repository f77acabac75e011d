/*
 * Single text field bound from the JSON key text.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSSetTitle implements JSData {
    @JSONField(name = "text")
    public String text;
}
