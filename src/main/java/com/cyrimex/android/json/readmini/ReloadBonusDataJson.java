/*
 * Holds reload totals as strings, a help page id, a scheme url and one page of CoinWalletJson
 * history records.
 */
package com.cyrimex.android.json.readmini;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.reward.CoinWalletJson;

import java.util.List;

/**
 * read reload
 * @see CoinWalletJson
 */
public class ReloadBonusDataJson {

    @JSONField(name = "total")
    public String total;
    @JSONField(name = "received")
    public String received;
    @JSONField(name = "to_receive")
    public String to_receive;
    @JSONField(name = "predict_scheme_url")
    public String predict_scheme_url;
    @JSONField(name = "help_pid")
    public String help_pid;

    /**
     * 列表记录
     */
    @JSONField(name = "reload_his")
    public List<CoinWalletJson> reload_his;


    /**
     * next_cursor_info works with has_more to page through reload_his.
     */
    @JSONField(name = "next_cursor_info")
    public String next_cursor_info;

    /**
     * 分页
     */
    @JSONField(name = "has_more")
    public boolean has_more;

}
