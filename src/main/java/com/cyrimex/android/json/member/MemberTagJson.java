/*
 * Extends BaseTagJson with plain fields: a type that starts at 4, a dataType, an isRec flag and
 * holders for a member, a tag, a tag group and a recommendation list.
 */
package com.cyrimex.android.json.member;

import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.RecListJson;
import com.cyrimex.android.json.tag.TagGroupJson;

import java.util.List;

public class MemberTagJson extends BaseTagJson {

    public int type = 4;

    public int dataType;

    public boolean isRec;

    public MemberJson memberJson;
    public BaseTagJson baseTagJson;
    public TagGroupJson tagGroupJson;
    public List<RecListJson> recListJsons;


}
