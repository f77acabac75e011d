/*
 * Holds one entry from JSON that ties a user to a post, a cmt comment, an action code and a ct
 * value, and it is keyed by hid.
 */
package com.cyrimex.android.json.my;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.post.PostJson;

public class LikeMsgJson {

    @JSONField(name = "hid")
    public String hid;
    @JSONField(name = "user")
    public MemberJson user;
    @JSONField(name = "post")
    public PostJson post;
    @JSONField(name = "ct")
    public long ct;
    @JSONField(name = "action")
    public int action;
    @JSONField(name = "cmt")
    public CommentJson cmt;

    /**
     * LOCAL
     */
    public int type = 0;

    /**
     * Matches entries by hid alone through TextUtils.equals. Two entries with null hids therefore
     * count as equal, and fields such as action or post never affect the result.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LikeMsgJson))
            return false;
        LikeMsgJson other = (LikeMsgJson) obj;
        return TextUtils.equals(hid, other.hid);
    }
}
