/*
 * Maps one coin wallet record from JSON: ids (cid, wid, withdraw_id), change and total amounts as
 * strings, a reason, a memo, an int status and ct as a long.
 */
package com.cyrimex.android.json.reward;

import com.alibaba.fastjson.annotation.JSONField;

public class CoinWalletJson {
    @JSONField(name = "cid")
    public String cid;
    @JSONField(name = "wid")
    public String wid;
    @JSONField(name = "type")
    public String type;
    /**
     * Both change_coin_num and total_coin_num are Strings, so any sum or comparison needs an
     * explicit parse by the caller.
     */
    @JSONField(name = "change_coin_num")
    public String change_coin_num;
    @JSONField(name = "total_coin_num")
    public String total_coin_num;
    @JSONField(name = "change_coin")
    public String change_coin;
    @JSONField(name = "reason")
    public String reason;
    @JSONField(name = "ct")
    public long ct;
    @JSONField(name = "withdraw_id")
    public String withdraw_id;
    @JSONField(name = "status")
    public int status;
    @JSONField(name = "memo")
    public String memo;
}
