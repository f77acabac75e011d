/*
 * Maps the JSON list array to NotifyJson entries, with the has_more flag and cursor string of the
 * same response.
 */
package com.cyrimex.android.json.my;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class NotifyDataJson {

    @JSONField(name = "list")
    public List<NotifyJson> list;
    @JSONField(name = "has_more")
    public boolean has_more;
    @JSONField(name = "cursor")
    public String cursor;
}
