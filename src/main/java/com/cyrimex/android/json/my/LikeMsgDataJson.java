/*
 * Maps the JSON likes array to list, with the has_more flag and cursor string of the same
 * response.
 */
package com.cyrimex.android.json.my;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LikeMsgDataJson {

    @JSONField(name = "likes")
    public List<LikeMsgJson> list;
    @JSONField(name = "has_more")
    public boolean has_more;
    @JSONField(name = "cursor")
    public String cursor;
}
