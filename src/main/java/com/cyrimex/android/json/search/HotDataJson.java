/*
 * Reads the hot_words JSON array of strings into the field named list.
 */
package com.cyrimex.android.json.search;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class HotDataJson {
    @JSONField(name = "hot_words")
    public List<String> list;
}
