/*
 * Holds one page of BaseTagJson entries from the list key, with cursor and has_more. Unlike
 * DiscoverDataJson, its items are plain tags.
 */
package com.cyrimex.android.json.tag;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.BaseTagJson;

import java.util.List;

public class TagDiscoverJson {
    @JSONField(name = "cursor")
    public String cursor;
    @JSONField(name = "has_more")
    public boolean has_more;
    @JSONField(name = "list")
    public List<BaseTagJson> list;
}
