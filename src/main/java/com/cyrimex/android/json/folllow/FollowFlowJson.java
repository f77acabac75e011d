/*
 * Holds one page of FlowJson entries, together with a cursor string and a has_more flag, parsed by
 * fastjson.
 */
package com.cyrimex.android.json.folllow;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class FollowFlowJson {
    @JSONField(name = "cursor")
    public String cursor;
    @JSONField(name = "has_more")
    public boolean has_more;
    @JSONField(name = "list")
    public List<FlowJson> list;
}
