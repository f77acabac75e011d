/*
 * Carries a ccode string and a closeCurrent flag that is false unless the JSON sets it.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSOpenCoinWalletDetail implements JSData {
    @JSONField(name = "closeCurrent")
    public boolean closeCurrent;
    @JSONField(name = "ccode")
    public String ccode;

}
