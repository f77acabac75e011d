/*
 * Holds one entry parsed from JSON that links a user, a from_cmt and to_cmt comment pair, a
 * to_post post and a ct value, and it is identified by hid.
 */
package com.cyrimex.android.json.my;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.post.PostJson;

public class CommentMsgJson {

    @JSONField(name = "hid")
    public String hid;
    @JSONField(name = "user")
    public MemberJson user;
    @JSONField(name = "from_cmt")
    public CommentJson from_cmt;
    @JSONField(name = "to_cmt")
    public CommentJson to_cmt;
    @JSONField(name = "to_post")
    public PostJson to_post;
    @JSONField(name = "ct")
    public long ct;

    /**
     * LOCAL
     */
    public int type = 0;

    /**
     * Two entries are equal when their hid strings match, and TextUtils.equals also treats two
     * null hids as equal. All other fields are ignored, so list operations such as contains or
     * remove find an entry by hid alone.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CommentMsgJson))
            return false;
        CommentMsgJson other = (CommentMsgJson) obj;
        return TextUtils.equals(hid, other.hid);
    }
}
