/*
 * Wraps the single object under the xch_pair key, parsed as a QuotePairJson.
 */
package com.cyrimex.android.json.kline;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.quote.QuotePairJson;

public class XchPair {

    @JSONField(name = "xch_pair")
    public QuotePairJson xch_pair;
}
