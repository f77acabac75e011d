/*
 * Receives one record of a price series from fastjson, which fills each public field from the JSON
 * key named in its @JSONField annotation. Besides time, open, high, low, close and the two volume
 * fields, it carries ready-made values for keys such as ma5, macd_diff, kdj_k, rsi and boll_up,
 * plus inflow and outflow. Nothing is calculated in this class.
 */
package com.cyrimex.android.json.kline;

import com.alibaba.fastjson.annotation.JSONField;

public class KlineBean {

    /**
     * A key missing from the JSON leaves its field at the Java default of 0.
     */
    @JSONField(name = "time")
    public long time;
    @JSONField(name = "open")
    public double open;
    @JSONField(name = "high")
    public double high;
    @JSONField(name = "low")
    public double low;
    @JSONField(name = "close")
    public double close;
    @JSONField(name = "volumefrom")
    public double volumefrom;
    @JSONField(name = "volumeto")
    public double volumeto;
    @JSONField(name = "ma5")
    public double ma5;
    @JSONField(name = "ma10")
    public double ma10;
    @JSONField(name = "ma30")
    public double ma30;
    @JSONField(name = "ma60")
    public double ma60;
    @JSONField(name = "macd_diff")
    public double macd_diff;
    @JSONField(name = "macd_bar")
    public double macd_bar;
    @JSONField(name = "macd_dea")
    public double macd_dea;
    @JSONField(name = "kdj_k")
    public double kdj_k;
    @JSONField(name = "kdj_d")
    public double kdj_d;
    @JSONField(name = "kdj_j")
    public double kdj_j;
    @JSONField(name = "rsi")
    public double rsi;
    @JSONField(name = "boll_up")
    public double boll_up;
    @JSONField(name = "boll_mb")
    public double boll_mb;
    @JSONField(name = "boll_dn")
    public double boll_dn;
    @JSONField(name = "inflow")
    public double inflow;
    @JSONField(name = "outflow")
    public double outflow;
}
