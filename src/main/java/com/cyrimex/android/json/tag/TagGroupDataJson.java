/*
 * Reads the groups JSON array into the field list as TagGroupJson objects.
 */
package com.cyrimex.android.json.tag;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TagGroupDataJson {
    @JSONField(name = "groups")
    public List<TagGroupJson> list;
}
