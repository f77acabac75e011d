/*
 * Holds a users list of MemberJson together with the cursor string and has_more flag sent beside
 * it in the same JSON.
 */
package com.cyrimex.android.json.member;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.MemberJson;

import java.util.List;

public class MemberFavoredDataJson {

    @JSONField(name = "cursor")
    public String cursor;
    @JSONField(name = "has_more")
    public boolean has_more;

    @JSONField(name = "users")
    public List<MemberJson> users;
}
