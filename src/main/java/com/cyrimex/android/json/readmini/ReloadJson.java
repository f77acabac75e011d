/*
 * Holds the reload totals as strings, a scheme url, a banner flag with its image url, and et, all
 * read from JSON.
 */
package com.cyrimex.android.json.readmini;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * profile - reload数据
 */
public class ReloadJson {

    /**
     * 总量
     */
    @JSONField(name = "total")
    public  String total;

    /**
     * 已解锁
     */
    @JSONField(name = "received")
    public String received;

    /**
     * 待解锁
     */
    @JSONField(name = "to_receive")
    public String to_receive;

    /**
     * 预估提现接口
     */
    @JSONField(name = "scheme_url")
    public String scheme_url;

    /**
     * 是否banner载体
     */
    @JSONField(name = "is_banner")
    public boolean is_banner;

    /**
     * img_url
     */
    @JSONField(name = "img_url")
    public String img_url;

    /**
     * et is read as a long, so it can hold values beyond the int range.
     */
    @JSONField(name = "et")
    public long et;


}
