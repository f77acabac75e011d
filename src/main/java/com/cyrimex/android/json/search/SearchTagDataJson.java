/*
 * Holds one page of BaseTagJson search results read from the list key, together with the cursor
 * and has_more values.
 */
package com.cyrimex.android.json.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.BaseTagJson;

import java.util.List;

public class SearchTagDataJson {
    @JSONField(name = "cursor")
    public String cursor;
    @JSONField(name = "has_more")
    public boolean has_more;
    @JSONField(name = "list")
    public List<BaseTagJson> list;
}
