/*
 * A key string and a value string, both left null when absent from the JSON.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSSetGetDB implements JSData {
    @JSONField(name = "key")
    public String key;
    @JSONField(name = "value")
    public String value;
}
