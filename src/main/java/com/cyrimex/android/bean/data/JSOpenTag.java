/*
 * A tid string and a closeCurrent flag that defaults to false.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSOpenTag implements JSData {
    @JSONField(name = "tid")
    public String tid;
    @JSONField(name = "closeCurrent")
    public boolean closeCurrent;

}
