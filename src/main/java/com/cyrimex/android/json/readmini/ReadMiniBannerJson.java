package com.cyrimex.android.json.readmini;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 分享图
 * 拉新
 */
public class ReadMiniBannerJson {

    /**
     * 分享图
     */
    @JSONField(name = "share_image")
    public String share_image;


    /**
     * deeplink
     */
    @JSONField(name = "scheme")
    public String scheme;



}
