/*
 * Button text and a scheme string, bound from same-named JSON keys.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSSetBtn implements JSData {
    @JSONField(name = "text")
    public String text;
    @JSONField(name = "scheme")
    public String scheme;
}
