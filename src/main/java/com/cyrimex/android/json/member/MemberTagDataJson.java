/*
 * Parses the JSON array under the tags key into a list of MemberTagJson.
 */
package com.cyrimex.android.json.member;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MemberTagDataJson {

    @JSONField(name = "tags")
    public List<MemberTagJson> list;
}
