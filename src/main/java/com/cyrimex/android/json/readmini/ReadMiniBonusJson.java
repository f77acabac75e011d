/*
 * Holds one bonus entry: the coin amount, name and code as strings, a description, an int wait in
 * seconds, and a cent value with its own display setting.
 */
package com.cyrimex.android.json.readmini;

import com.alibaba.fastjson.annotation.JSONField;

/**
 *
 *  小游戏增减http返回统一接口
 */
public class ReadMiniBonusJson {
    /**
     * 预计可提现
     */
    @JSONField(name = "cnum")
    public String cnum;

    /**
     * 币种名字
     */
    @JSONField(name = "cname")
    public String cname;

    /**
     * bonus描述
     */
    @JSONField(name = "desc")
    public String desc;

    /**
     * 币种代号
     */
    @JSONField(name = "ccode")
    public String ccode;

    /**
     * 等待时间
     */
    @JSONField(name = "wait_secs")
    public int wait_secs;

    /**
     * The cent value is an int, and its display switch show_usd_cent is also an int rather than a
     * boolean, so callers compare it with a number.
     */
    @JSONField(name = "usd_cent")
    public int usd_cent;

    //是否show 美元
    @JSONField(name = "show_usd_cent")
    public int show_usd_cent;

    //在币种的前面填充
    @JSONField(name = "show_coin_num")
    public String show_coin_num;
}
