/*
 * An int mode and a closeCurrent flag; mode stays 0 if its key is missing.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSOpenCreatePost implements JSData {
    @JSONField(name = "closeCurrent")
    public boolean closeCurrent;
    @JSONField(name = "mode")
    public int mode;
}
