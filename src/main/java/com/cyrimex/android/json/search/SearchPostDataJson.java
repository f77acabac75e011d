/*
 * Holds one page of PostJson search results read from the list key, together with the cursor and
 * has_more values.
 */
package com.cyrimex.android.json.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.post.PostJson;

import java.util.List;

public class SearchPostDataJson {
    @JSONField(name = "cursor")
    public String cursor;
    @JSONField(name = "has_more")
    public boolean has_more;
    @JSONField(name = "list")
    public List<PostJson> list;
}
