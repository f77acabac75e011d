/*
 * A search word plus a closeCurrent flag that defaults to false.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSOpenSearch implements JSData {
    @JSONField(name = "word")
    public String word;
    @JSONField(name = "closeCurrent")
    public boolean closeCurrent;
}
