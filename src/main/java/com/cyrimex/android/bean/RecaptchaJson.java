/*
 * fastjson binds the hyphenated g-recaptcha-sitekey and g-recaptcha-response keys to these plain
 * Java fields.
 */
package com.cyrimex.android.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class RecaptchaJson {
    @JSONField(name = "g-recaptcha-sitekey")
    public String sitekey;
    @JSONField(name = "g-recaptcha-response")
    public String response;
}
