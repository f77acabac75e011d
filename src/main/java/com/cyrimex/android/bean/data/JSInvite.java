/*
 * Code and URL strings bound from the same-named JSON keys.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSInvite implements JSData {
    @JSONField(name = "code")
    public String code;
    @JSONField(name = "url")
    public String url;
}
