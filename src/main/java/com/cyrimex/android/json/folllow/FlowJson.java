/*
 * Holds one feed entry parsed by fastjson: an fid string, a long ft and an int ftype, plus post,
 * comment and user objects. Each of these objects stays null when its key is missing from the
 * entry.
 */
package com.cyrimex.android.json.folllow;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.post.PostJson;

public class FlowJson {
    @JSONField(name = "fid")
    public String fid;
    @JSONField(name = "ft")
    public long ft;
    @JSONField(name = "ftype")
    public int ftype;
    @JSONField(name = "desc")
    public String desc;
    @JSONField(name = "post")
    public PostJson post;
    @JSONField(name = "comment")
    public CommentJson comment;
    @JSONField(name = "user")
    public MemberJson user;
}
