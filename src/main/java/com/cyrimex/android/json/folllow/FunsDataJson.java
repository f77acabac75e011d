/*
 * Holds one page of MemberJson users read from the key users, with a cursor string and has_more
 * flag.
 */
package com.cyrimex.android.json.folllow;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.MemberJson;

import java.util.List;

public class FunsDataJson {
    @JSONField(name = "cursor")
    public String cursor;
    @JSONField(name = "has_more")
    public boolean has_more;
    @JSONField(name = "users")
    public List<MemberJson> list;
}
