/*
 * Wraps a nested onRecaptcha object, parsed into RecaptchaJson with its hyphenated keys, plus a
 * closeCurrent flag.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.bean.RecaptchaJson;

public class JSRecaptcha implements JSData {
    @JSONField(name = "closeCurrent")
    public boolean closeCurrent;
    @JSONField(name = "onRecaptcha")
    public RecaptchaJson onRecaptcha;
}
