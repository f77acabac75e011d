/*
 * Single text string bound from the JSON key text.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSToast implements JSData {
    @JSONField(name = "text")
    public String text;
}
