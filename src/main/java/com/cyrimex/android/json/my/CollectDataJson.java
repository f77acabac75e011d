/*
 * Holds a list of PostJson from the JSON list key, with the has_more flag and cursor string sent
 * beside it.
 */
package com.cyrimex.android.json.my;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.post.PostJson;

import java.util.List;

public class CollectDataJson {

    @JSONField(name = "list")
    public List<PostJson> list;
    @JSONField(name = "has_more")
    public boolean has_more;
    @JSONField(name = "cursor")
    public String cursor;
}
