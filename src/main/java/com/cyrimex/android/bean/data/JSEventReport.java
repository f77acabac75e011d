/*
 * Event name plus options, where options arrive as one string rather than a parsed object.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSEventReport implements JSData {
    @JSONField(name = "eventName")
    public String eventName;
    @JSONField(name = "options")
    public String options;
}
