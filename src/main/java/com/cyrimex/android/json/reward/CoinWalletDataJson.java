/*
 * Holds one page of CoinWalletJson entries together with cursor and has_more values, the wallet's
 * coin_num, wid and cname, and a nested ReloadJson read from reload_info.
 */
package com.cyrimex.android.json.reward;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.readmini.ReloadJson;

import java.util.List;

public class CoinWalletDataJson {
    @JSONField(name = "cursor")
    public String cursor;
    @JSONField(name = "has_more")
    public boolean has_more;
    /**
     * coin_num is kept as a String rather than parsed into a number, so callers must parse it
     * before doing arithmetic.
     */
    @JSONField(name = "coin_num")
    public String coin_num;
    @JSONField(name = "wid")
    public String wid;
    @JSONField(name = "cname")
    public String cname;
    @JSONField(name = "list")
    public List<CoinWalletJson> list;
    @JSONField(name = "help_pid")
    public String help_pid;
    @JSONField(name = "reload_info")
    public ReloadJson reload_info;
}
