/*
 * Holds a portfolio's uid and its list of QuotePairJson exchange pairs, as read from JSON.
 */
package com.cyrimex.android.json.quote;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * @see QuotePairJson
 */
public class QuotePortfolioJson {
    @JSONField(name = "uid")
    public String uid;

    @JSONField(name = "xch_pairs")
    public List<QuotePairJson> xch_pairs;


}
