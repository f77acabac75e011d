/*
 * Reads the tags_price_ticks JSON object into a HashMap whose values are lists of unparsed tick
 * strings.
 */
package com.cyrimex.android.json.quote;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.List;

public class TagQuotePriceDataJson {

    /**
     * key - tag_id
     * value - price_ticks
     */
    @JSONField(name = "tags_price_ticks")
    public HashMap<String, List<String>> tags_price_ticks;

}
