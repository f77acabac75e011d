/*
 * Carries tid and xch_pair_id strings plus a closeCurrent flag bound from the matching JSON keys.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSOpenQuote implements JSData {
    @JSONField(name = "tid")
    public String tid;
    @JSONField(name = "closeCurrent")
    public boolean closeCurrent;
    @JSONField(name = "xch_pair_id")
    public String xch_pair_id;

}
