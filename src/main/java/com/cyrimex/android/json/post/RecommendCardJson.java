/*
 * Wraps one PostJson read from the JSON key rec_card.
 */
package com.cyrimex.android.json.post;

import com.alibaba.fastjson.annotation.JSONField;

public class RecommendCardJson {
    @JSONField(name = "rec_card")
    public PostJson rec_card;
}
