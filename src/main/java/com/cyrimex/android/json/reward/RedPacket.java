/*
 * Holds the pvt and desc strings of the red_bag object that RewardDataJson nests.
 */
package com.cyrimex.android.json.reward;

import com.alibaba.fastjson.annotation.JSONField;

public class RedPacket {
    @JSONField(name = "pvt")
    public String pvt;
    @JSONField(name = "desc")
    public String desc;
}
