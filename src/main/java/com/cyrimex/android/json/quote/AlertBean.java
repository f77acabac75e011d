/*
 * Fastjson binding for an alert payload, grouping a quote, its alert thresholds and a notice
 * string.
 */
package com.cyrimex.android.json.quote;

import com.alibaba.fastjson.annotation.JSONField;

public class AlertBean {

    @JSONField(name = "quote_detail")
    public QuotePairJson quote_detail;

    @JSONField(name = "alert_detail")
    public AlertDetailBean alert_detail;

    @JSONField(name = "alert_notice")
    public String alert_notice;
}
