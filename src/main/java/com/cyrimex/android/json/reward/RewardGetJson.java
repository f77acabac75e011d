/*
 * Maps one reward entry from JSON and also carries type and dataJson, two public fields with no
 * @JSONField annotation, unlike the rest.
 */
package com.cyrimex.android.json.reward;

import com.alibaba.fastjson.annotation.JSONField;

public class RewardGetJson {
    public int type;
    public RewardGetDataJson dataJson;

    @JSONField(name = "title")
    public String title;
    @JSONField(name = "total_prize_pvt")
    public String total_prize_pvt;
    @JSONField(name = "received_times")
    public int received_times;
    @JSONField(name = "remain_receive_times")
    public int remain_receive_times;
    /**
     * The field is spelled waite_pvt while its JSON key is wait_pvt; only the annotation binds
     * them.
     */
    @JSONField(name = "wait_pvt")
    public String waite_pvt;
    @JSONField(name = "ct")
    public long ct;
}
