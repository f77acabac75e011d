/*
 * A uid string and a closeCurrent flag that defaults to false.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSOpenUser implements JSData {
    @JSONField(name = "uid")
    public String uid;
    @JSONField(name = "closeCurrent")
    public boolean closeCurrent;

}
