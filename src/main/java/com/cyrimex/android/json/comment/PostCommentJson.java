/*
 * Same shape as CommentListJson, but its comment list is read from the JSON key cmts instead of
 * list.
 */
package com.cyrimex.android.json.comment;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PostCommentJson {
    @JSONField(name = "cursor")
    public String cursor;
    @JSONField(name = "has_more")
    public boolean has_more;
    @JSONField(name = "cmts")
    public List<CommentJson> list;
}
