/*
 * Parses the JSON key "tag" into one TagDetailJson held in tag.
 */
package com.cyrimex.android.json.tagdetail;

import com.alibaba.fastjson.annotation.JSONField;

public class TagDetailDataJson {
    @JSONField(name = "tag")
    public TagDetailJson tag;
}
