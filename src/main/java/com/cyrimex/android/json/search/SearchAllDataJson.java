/*
 * Holds a combined search result made of four lists, users, posts, tags and xch_pairs, each with
 * its own has_more flag read from a key prefixed by that list's name.
 */
package com.cyrimex.android.json.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.json.quote.QuotePairJson;

import java.util.List;

public class SearchAllDataJson {
    @JSONField(name = "users")
    public List<MemberJson> users;
    @JSONField(name = "posts")
    public List<PostJson> posts;
    @JSONField(name = "tags")
    public List<BaseTagJson> tags;
    @JSONField(name = "xch_pairs")
    public List<QuotePairJson> xch_pairs;
    @JSONField(name = "users_has_more")
    public boolean users_has_more;
    @JSONField(name = "posts_has_more")
    public boolean posts_has_more;
    /**
     * Only posts has a cursor here. The users, tags and xch_pairs lists come with a has_more flag
     * but no cursor in this class, unlike the single-type search classes, which each carry one.
     */
    @JSONField(name = "posts_cursor")
    public String posts_cursor;
    @JSONField(name = "tags_has_more")
    public boolean tags_has_more;
    @JSONField(name = "xch_pairs_has_more")
    public boolean xch_pairs_has_more;
}
