/*
 * Wraps the tags JSON array as a list of TagQuoteJson entries.
 */
package com.cyrimex.android.json.quote;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * @see TagQuoteJson
 */
public class TagQuoteDataJson {
    @JSONField(name = "tags")
    public List<TagQuoteJson> tags;

}
