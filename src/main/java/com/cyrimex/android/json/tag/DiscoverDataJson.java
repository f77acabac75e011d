/*
 * Holds one page of DiscoverJson entries from the list key, with the cursor and has_more values
 * beside them.
 */
package com.cyrimex.android.json.tag;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DiscoverDataJson {
    @JSONField(name = "cursor")
    public String cursor;
    @JSONField(name = "has_more")
    public boolean has_more;
    @JSONField(name = "list")
    public List<DiscoverJson> list;
}
