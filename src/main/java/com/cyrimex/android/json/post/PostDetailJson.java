/*
 * Wraps a single post parsed from the JSON key post.
 */
package com.cyrimex.android.json.post;

import com.alibaba.fastjson.annotation.JSONField;

public class PostDetailJson {
    @JSONField(name = "post")
    public PostJson post;
}
