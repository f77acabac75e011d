/*
 * Holds one page of PostJson entries under the key list, with a cursor string and has_more flag.
 */
package com.cyrimex.android.json.folllow;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.post.PostJson;

import java.util.List;

public class FollowPostJson {
    @JSONField(name = "cursor")
    public String cursor;
    @JSONField(name = "has_more")
    public boolean has_more;
    @JSONField(name = "list")
    public List<PostJson> list;
}
