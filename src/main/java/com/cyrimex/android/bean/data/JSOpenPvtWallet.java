/*
 * A single closeCurrent flag, false when the JSON omits it.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSOpenPvtWallet implements JSData {
    @JSONField(name = "closeCurrent")
    public boolean closeCurrent;

}
