/*
 * Payment fields; JSON key package maps to packageStr since package is a Java keyword, and ts is a
 * long.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSPay {
    @JSONField(name = "app_id")
    public String app_id;
    @JSONField(name = "ts")
    public long ts;
    @JSONField(name = "package")
    public String packageStr;
    @JSONField(name = "sign")
    public String sign;
}
