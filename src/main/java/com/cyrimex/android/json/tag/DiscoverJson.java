/*
 * Extends BaseTagJson with view_num and a hot_posts list of PostJson, and compares entries by the
 * inherited tid alone.
 */
package com.cyrimex.android.json.tag;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.post.PostJson;

import java.util.List;

public class DiscoverJson extends BaseTagJson {
    @JSONField(name = "view_num")
    public int view_num;
    @JSONField(name = "hot_posts")
    public List<PostJson> hot_posts;
    public List<BaseTagJson> list;
    public int type;

    /**
     * Rejects null and any non-DiscoverJson, then compares tid with TextUtils.equals. Two entries
     * with tid "t1" are equal even when view_num differs, and two null tids also count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof DiscoverJson)){
            return false;
        }
        DiscoverJson tmpData = (DiscoverJson)obj;
        return TextUtils.equals(this.tid, tmpData.tid);
    }
}
