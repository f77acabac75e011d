/*
 * Wraps a list of per-post interaction summaries parsed from the JSON key list.
 */
package com.cyrimex.android.json.post;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PostOperateData {

    @JSONField(name = "list")
    public List<PostOperateJson> list;
}
