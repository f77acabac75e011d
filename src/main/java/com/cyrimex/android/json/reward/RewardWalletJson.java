/*
 * Maps one reward wallet change, with a reason, the total and change pvt amounts as strings, and
 * ct as a long.
 */
package com.cyrimex.android.json.reward;

import com.alibaba.fastjson.annotation.JSONField;

public class RewardWalletJson {
    @JSONField(name = "reason")
    public String reason;
    @JSONField(name = "total_pvt_num")
    public String total_pvt_num;
    @JSONField(name = "change_pvt_num")
    public String change_pvt_num;
    @JSONField(name = "ct")
    public long ct;
    public RewardWalletDataJson dataJson;
    public int type;
}
