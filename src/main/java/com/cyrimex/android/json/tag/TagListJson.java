/*
 * Reads the tags JSON array into the field list as BaseTagJson objects.
 */
package com.cyrimex.android.json.tag;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.BaseTagJson;

import java.util.List;

public class TagListJson {
    @JSONField(name = "tags")
    public List<BaseTagJson> list;
}
