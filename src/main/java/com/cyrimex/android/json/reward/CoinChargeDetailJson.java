/*
 * Maps one JSON object of seven keys onto public fields through fastjson annotations, each field
 * named the same as its key. amount stays a string, while updated_time and status are numbers.
 */
package com.cyrimex.android.json.reward;

import com.alibaba.fastjson.annotation.JSONField;

public class CoinChargeDetailJson {
    @JSONField(name = "updated_time")
    public long updated_time;
    @JSONField(name = "address")
    public String address;
    @JSONField(name = "txid")
    public String txid;
    @JSONField(name = "status")
    public int status;
    @JSONField(name = "amount")
    public String amount;
    @JSONField(name = "cname")
    public String cname;
    @JSONField(name = "memo")
    public String memo;
}
