/*
 * One page of QuotePairJson entries, with has_more and cursor carried as paging fields.
 */
package com.cyrimex.android.json.quote;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class QuotePairDataJson {
    @JSONField(name = "xch_pairs")
    public List<QuotePairJson> xch_pairs;
    @JSONField(name = "has_more")
    public boolean has_more;
    @JSONField(name = "cursor")
    public String cursor;
}
