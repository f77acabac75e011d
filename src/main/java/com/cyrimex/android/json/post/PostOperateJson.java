/*
 * Carries counts and state for one post keyed by pid: participation, comments, likes, whether it
 * is liked, bull and bear numbers, and fine comments. It is a plain JSON holder with no parceling,
 * and its fields mirror same-named fields of PostJson.
 */
package com.cyrimex.android.json.post;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.comment.CommentJson;

import java.util.List;

public class PostOperateJson {

    @JSONField(name = "pid")
    public String pid;

    @JSONField(name = "participate_num")
    public int participate_num;

    @JSONField(name = "cmts")
    public int cmts;

    @JSONField(name = "likes")
    public int likes;

    @JSONField(name = "liked")
    public boolean liked;

    @JSONField(name = "bull_num")
    public int bull_num;

    @JSONField(name = "bear_num")
    public int bear_num;

    @JSONField(name = "fine_comments")
    public List<CommentJson> fine_comments;
}
