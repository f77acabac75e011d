/*
 * Holds one page of comments parsed by fastjson, with the cursor string, has_more flag and the
 * list key.
 */
package com.cyrimex.android.json.comment;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CommentListJson {
    @JSONField(name = "cursor")
    public String cursor;
    @JSONField(name = "has_more")
    public boolean has_more;
    @JSONField(name = "list")
    public List<CommentJson> list;
}
