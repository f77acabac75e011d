/*
 * The JSON key text is bound to the Java field code, so the two names differ.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSCopy implements JSData {
    @JSONField(name = "text")
    public String code;
}
