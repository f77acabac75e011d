package com.cyrimex.android.json.readmini;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * expires_t is an int, so it cannot hold a millisecond timestamp; such values exceed 2147483647.
 */
public class CoinChargeOrderJson {
    //help page id
    @JSONField(name = "help_pid")
    public String help_pid;
    //expire timestamp
    @JSONField(name = "expires_t")
    public int expires_t;
    //address
    @JSONField(name = "address")
    public String address;
    //last step info
    @JSONField(name = "info")
    public String info;
    //last step info (h5)
    @JSONField(name = "info_h5")
    public String info_h5;
    //coin_name
    @JSONField(name = "coin_name")
    public String coin_name;
    //vendor id
    @JSONField(name = "vendor")
    public String vendor;
    //是否显示过期时间
    @JSONField(name = "show_time")
    public boolean show_time;
}
