package com.cyrimex.android.json.readmini;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 *
 *  小游戏增减http返回统一接口
 */
public class ReadMiniJson {
    /**
     * 预计可提现
     */
    @JSONField(name = "balance")
    public String balance;

    /**
     * 黑名单申诉id
     */
    @JSONField(name = "black_appeal_pid")
    public String black_appeal_pid;

    /**
     * true: 黑名单
     */
    @JSONField(name = "is_black")
    public boolean is_black;

    /**
     * 今日获取积分
     */
    @JSONField(name = "today_pdo")
    public String today_pdo;

    /**
     * 等待的bonus
     */
    @JSONField(name = "wait_bonus")
    public ReadMiniBonusJson wait_bonus;

    /**
     *
     * 今日币种列表
     */
    @JSONField(name = "today_bonus_v2")
    public List<ReadMiniBonusJson> today_bonus;

    /**
     * 等待币种列表
     */
    @JSONField(name = "wait_receive_bonus_v2")
    public List<ReadMiniBonusJson> wait_receive_bonus;

}
