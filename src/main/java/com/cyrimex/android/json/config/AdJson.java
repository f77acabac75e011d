/*
 * Holds the ad settings inside the configuration response: an int ad_index, a boolean recommend_ad
 * and two id strings.
 */
package com.cyrimex.android.json.config;

import com.alibaba.fastjson.annotation.JSONField;

public class AdJson {
    @JSONField(name = "ad_index")
    public int ad_index;
    @JSONField(name = "recommend_ad")
    public boolean recommend_ad;
    @JSONField(name = "recommend_ad_id_1")
    public String recommend_ad_id_1;
    @JSONField(name = "recommend_ad_id_2")
    public String recommend_ad_id_2;
}
