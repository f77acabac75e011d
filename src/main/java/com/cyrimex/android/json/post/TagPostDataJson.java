/*
 * Holds one page of posts plus a separate top_posts list from JSON, with a cursor string and a
 * has_more flag.
 */
package com.cyrimex.android.json.post;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TagPostDataJson {
    @JSONField(name = "posts")
    public List<PostJson> posts;

    @JSONField(name = "top_posts")
    public List<PostJson> top_posts;

    @JSONField(name = "cursor")
    public String cursor;

    @JSONField(name = "has_more")
    public boolean has_more;
}
