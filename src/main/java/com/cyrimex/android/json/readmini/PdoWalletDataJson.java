/*
 * One page of PdoWalletJson entries, with cursor and has_more carried alongside as paging fields.
 */
package com.cyrimex.android.json.readmini;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PdoWalletDataJson {
    //列表
    @JSONField(name = "list")
    public List<PdoWalletJson> list;
    //分页游标
    @JSONField(name = "cursor")
    public String cursor;
    //是否下一页
    @JSONField(name = "has_more")
    public boolean has_more;


}
