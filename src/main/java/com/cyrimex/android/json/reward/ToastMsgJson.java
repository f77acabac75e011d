/*
 * Holds a single toast_msg string read from the JSON key of the same name.
 */
package com.cyrimex.android.json.reward;

import com.alibaba.fastjson.annotation.JSONField;

public class ToastMsgJson {
    @JSONField(name = "toast_msg")
    public String toast_msg;
}
