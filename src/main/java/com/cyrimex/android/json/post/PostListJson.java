/*
 * Holds one page of a recommended post list from JSON, alongside a cursor string and a has_more
 * flag.
 */
package com.cyrimex.android.json.post;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * @description: 推荐列表实体
 */
public class PostListJson {

    @JSONField(name = "list")
    public List<PostJson> list;

    @JSONField(name = "cursor")
    public String cursor;

    @JSONField(name = "has_more")
    public boolean has_more;
}
