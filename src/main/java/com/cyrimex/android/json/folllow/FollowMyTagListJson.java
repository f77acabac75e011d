/*
 * Holds a list of BaseTagJson that fastjson reads from the JSON key tags.
 */
package com.cyrimex.android.json.folllow;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.BaseTagJson;

import java.util.List;

public class FollowMyTagListJson {
    @JSONField(name = "tags")
    public List<BaseTagJson> list;
}
