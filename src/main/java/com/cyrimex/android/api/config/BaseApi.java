/*
 * Wraps the general account calls (report, not-interested, badge counts and common notice reads).
 * Each call packs its arguments into a new JSONObject and passes it to the BaseService proxy,
 * which returns an RxJava Observable for the caller to subscribe to. The proxy field is the only
 * state the class keeps.
 */
package com.cyrimex.android.api.config;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.my.BadgeJson;

import rx.Observable;

public class BaseApi {

    /**
     * Created once per BaseApi from the HttpEngine singleton and used by every method here.
     */
    private BaseService baseService = HttpEngine.getInstance().create(BaseService.class);

    /**
     * 举报
     * report_type (int): 举报类型
     * report_id (string): 被举报的id
     * reason (string): 举报原因
     */
    public Observable<EmptyJson> report(String reportId, int type, String reason) {
        JSONObject object = new JSONObject();
        object.put("report_type", type);
        object.put("report_id", reportId);
        object.put("reason", reason);
        return baseService.report(object);
    }

    /**
     * 不感兴趣
     * isUid true uid false tid
     */
    public Observable<EmptyJson> updateInterest(boolean isUid, String id) {
        JSONObject object = new JSONObject();
        // Exactly one key is sent. With isUid=true and id "42" the body is {"no_rec_uid":"42"},
        // and with isUid=false it is {"no_rec_tid":"42"}.
        if (isUid) {
            object.put("no_rec_uid", id);
        } else {
            object.put("no_rec_tid", id);
        }
        return baseService.updateInterest(object);
    }

    /**
     * 角标 消息数量
     */
    public Observable<BadgeJson> badge(long last_post_rt, long last_flash_ct) {
        JSONObject object = new JSONObject();
        // Both last-seen values are sent as longs. This is what sets this call apart from badgeMe,
        // which posts to the same badge endpoint.
        object.put("last_post_rt", last_post_rt);
        object.put("last_flash_ct", last_flash_ct);
        return baseService.badge(object);
    }

    /**
     * 角标 消息数量
     */
    public Observable<BadgeJson> badgeMe() {
        // Sends an empty {} body to the same badge endpoint as badge(long, long), without the two
        // last-seen values.
        JSONObject object = new JSONObject();
        return baseService.badge(object);
    }

    /**
     * 通用通知计数更新
     */
    public Observable<EmptyJson> setCommonNoticeRead(int notice_count) {
        JSONObject object = new JSONObject();
        object.put("notice_count", notice_count);
        return baseService.setCommonNoticeRead(object);
    }

}
