/*
 * Only a closeCurrent flag, false unless the JSON sets it.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSOpenWallet implements JSData {
    @JSONField(name = "closeCurrent")
    public boolean closeCurrent;

}
