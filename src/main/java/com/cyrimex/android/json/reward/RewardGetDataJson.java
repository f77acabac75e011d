/*
 * Holds one page of RewardGetJson entries with cursor and has_more, plus the summary strings
 * total_rewards_pvt, received_pvt and wait_pvt.
 */
package com.cyrimex.android.json.reward;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RewardGetDataJson {
    @JSONField(name = "cursor")
    public String cursor;
    @JSONField(name = "has_more")
    public boolean has_more;
    /**
     * The JSON key is rewards while the field is named list; the annotation makes the link.
     */
    @JSONField(name = "rewards")
    public List<RewardGetJson> list;
    @JSONField(name = "total_rewards_pvt")
    public String total_rewards_pvt;
    @JSONField(name = "received_pvt")
    public String received_pvt;
    @JSONField(name = "wait_pvt")
    public String wait_pvt;
}
