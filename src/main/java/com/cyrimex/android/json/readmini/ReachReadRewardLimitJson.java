package com.cyrimex.android.json.readmini;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 达到简讯阅读奖励上限
 */
public class ReachReadRewardLimitJson {
    /**
     * 达到了阅读上限
     */
    @JSONField(name = "reach_max")
    public boolean reach_max;
}
