/*
 * Wraps the portfolio JSON object as a single QuotePortfolioJson.
 */
package com.cyrimex.android.json.quote;

import com.alibaba.fastjson.annotation.JSONField;

public class QuotePortfolioDataJson {
    @JSONField(name = "portfolio")
    public QuotePortfolioJson portfolio;
}
