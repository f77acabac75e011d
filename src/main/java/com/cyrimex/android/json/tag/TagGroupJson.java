/*
 * Holds a tag group's name, gid and cover strings, each bound to the JSON key of the same name.
 */
package com.cyrimex.android.json.tag;

import com.alibaba.fastjson.annotation.JSONField;

public class TagGroupJson {
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "gid")
    public String gid;
    @JSONField(name = "cover")
    public String cover;
}
