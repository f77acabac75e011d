/*
 * Carries from_ccode and to_ccode strings plus a closeCurrent flag, which stays false when the key
 * is absent.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSOpenCoinExchange implements JSData {
    @JSONField(name = "closeCurrent")
    public boolean closeCurrent;
    @JSONField(name = "from_ccode")
    public String from_ccode;
    @JSONField(name = "to_ccode")
    public String to_ccode;
}
