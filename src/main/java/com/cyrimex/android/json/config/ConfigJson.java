/*
 * Holds the configuration object that fastjson builds from one response, mostly as flat flags,
 * periods, URLs and strings. Nested objects come from the sibling classes in this package: AdJson,
 * DomainJson, ShareBannerJson, UpdateJson, DailyJson, WSJson and OpenAdJson. MissionJson and a
 * list of LinkExpJson entries come from other packages. Several fields are bound to JSON keys that
 * differ from their Java names, so search by annotation value when tracing a key.
 */
package com.cyrimex.android.json.config;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.airdrop.MissionJson;
import com.cyrimex.android.json.link.LinkExpJson;

import java.util.List;

public class ConfigJson {
    @JSONField(name = "user_homepage_updated")
    public int user_homepage_updated;
    @JSONField(name = "flash_flush_period")
    public long flash_flush_period;
    /**
     * The JSON key recommend_flush_period fills refreshTime, not a field of the same name.
     */
    @JSONField(name = "recommend_flush_period")
    public long refreshTime;
    /**
     * The key ad_info_v2 is read into ad_info, so a key named ad_info alone does not reach this
     * field.
     */
    @JSONField(name = "ad_info_v2")
    public AdJson ad_info;
    @JSONField(name = "domain")
    public DomainJson domain;
    @JSONField(name = "wallet_url")
    public String wallet_url;
    @JSONField(name = "invite_url")
    public String invite_url;
    @JSONField(name = "community_url")
    public String community_url;
    @JSONField(name = "admin_url")
    public String admin_url;
    @JSONField(name = "tag_share_info")
    public ShareBannerJson tag_share_info;
    @JSONField(name = "comment_share_info")
    public ShareBannerJson comment_share_info;
    @JSONField(name = "invite_ad")
    public String invite_ad;
    @JSONField(name = "third_source_google")
    public boolean third_source_google;
    @JSONField(name = "third_source_facebook")
    public boolean third_source_facebook;
    @JSONField(name = "report_post_reasons")
    public String report_post_reasons;
    @JSONField(name = "report_user_reasons")
    public String report_user_reasons;
    @JSONField(name = "report_comment_reasons")
    public String report_comment_reasons;


    @JSONField(name = "withdraw_coin")
    public boolean withdraw_coin;
    @JSONField(name = "crt_mission_info")
    public MissionJson crt_mission_info;
    @JSONField(name = "mission_box")
    public boolean mission_box;
    @JSONField(name = "allow_create_video")
    public boolean allow_create_video;
    @JSONField(name = "never_favor_uids")
    public List<String> never_favor_uids;
    /**
     * The initializer makes this true, and it stays true when the response omits the key, because
     * fastjson assigns only keys that are present.
     */
    @JSONField(name = "android_in_review")
    public boolean android_in_review = true;
    @JSONField(name = "show_coupon")
    public boolean show_coupon;
    @JSONField(name = "geetest")
    public boolean geetest;
    @JSONField(name = "update")
    public UpdateJson update;
    @JSONField(name = "mission_geetest")
    public boolean mission_geetest;

    @JSONField(name = "allow_deposit_guide")
    public boolean allow_deposit_guide;
    /**
     * Keeps its initial 300 when the key is absent, for the same reason as android_in_review.
     */
    @JSONField(name = "view_report_ms")
    public int view_report_ms = 300;
    @JSONField(name = "daily_open_toast")
    public DailyJson daily_open_toast;
    @JSONField(name = "share_image")
    public String share_image;
    @JSONField(name = "share_title_head")
    public String share_title_head;
    @JSONField(name = "share_title_tail")
    public String share_title_tail;
    @JSONField(name = "ws")
    public WSJson ws;
    @JSONField(name = "open_ad")
    public OpenAdJson open_ad;
    /**
     * The JSON key xpath fills this list of LinkExpJson entries.
     */
    @JSONField(name = "xpath")
    public List<LinkExpJson> list;
}
