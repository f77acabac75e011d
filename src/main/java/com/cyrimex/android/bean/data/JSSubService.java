/*
 * Two int codes, sub_type and sub_status, plus an args string; missing ints stay 0.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSSubService implements JSData {
    @JSONField(name = "sub_type")
    public int sub_type;
    @JSONField(name = "sub_status")
    public int sub_status;
    @JSONField(name = "args")
    public String args;
}
