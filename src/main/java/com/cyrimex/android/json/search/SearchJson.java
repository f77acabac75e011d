/*
 * Holds one search item as an int type plus four slots, one each for a member, tag, post and quote
 * pair. The class itself does not tie type to which slot is set.
 */
package com.cyrimex.android.json.search;

import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.json.quote.QuotePairJson;

public class SearchJson {
    public int type;
    public MemberJson memberJson;
    public BaseTagJson tagJson;
    public PostJson postJson;
    public QuotePairJson quotePairJson;
}
