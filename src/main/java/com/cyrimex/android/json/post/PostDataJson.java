/*
 * Wraps one page of posts from JSON together with a cursor, a has_more flag and a message string.
 */
package com.cyrimex.android.json.post;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PostDataJson {
    @JSONField(name = "cursor")
    public String cursor;

    @JSONField(name = "has_more")
    public boolean has_more;

    @JSONField(name = "message")
    public String message;

    @JSONField(name = "posts")
    public List<PostJson> posts;
}
