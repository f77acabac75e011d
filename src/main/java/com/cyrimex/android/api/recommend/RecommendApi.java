/*
 * Builds request bodies for the post recommendation endpoints and returns RecommendService's
 * Observables unchanged. The three feed queries and the history query each send
 * ServerHelper.getPostType() under "ptypes". The base-count and exposure-confirm calls send a
 * caller-supplied pids array. The two card calls send either refresh and guarantee flags or an
 * empty object. Nothing here subscribes, schedules or handles errors.
 */
package com.cyrimex.android.api.recommend;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.api.ServerHelper;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.post.PostDataJson;
import com.cyrimex.android.json.post.PostListJson;
import com.cyrimex.android.json.post.PostOperateData;
import com.cyrimex.android.json.post.RecommendCardJson;

import rx.Observable;

public class RecommendApi {

    private RecommendService recommendService;

    public RecommendApi() {
        // One service proxy per RecommendApi instance, created from HttpEngine's instance.
        recommendService = HttpEngine.getInstance().create(RecommendService.class);
    }


    //推荐列表
    public Observable<PostDataJson> recommend() {
        JSONObject jo = new JSONObject();
        // getPostType() is called on every request rather than stored in a field, so each body
        // carries the value current at call time.
        jo.put("ptypes", ServerHelper.getPostType());
        return recommendService.recommend(jo);
    }

    //推荐列表（视觉模式专用）
    public Observable<PostDataJson> recommendVideo() {
        JSONObject jo = new JSONObject();
        jo.put("ptypes", ServerHelper.getPostType());
        return recommendService.recommendVideo(jo);
    }

    public Observable<PostDataJson> recommendImage() {
        JSONObject jo = new JSONObject();
        jo.put("ptypes", ServerHelper.getPostType());
        // Same body as recommend() and recommendVideo(); only the endpoint differs.
        return recommendService.recommendImage(jo);
    }

    //临时接口 为了获取大于2的post的后台cursor值 计算给刷新接口的
    public Observable<PostListJson> recommendHis() {
        JSONObject jo = new JSONObject();
        jo.put("ptypes", ServerHelper.getPostType());
        return recommendService.recommendHis(jo);

    }

    //批量查询 post base count
    public Observable<PostOperateData> postBaseQuery(JSONArray pids) {
        JSONObject jo = new JSONObject();
        // fastjson's put stores the caller's JSONArray by reference, so changing that array after
        // this call but before the body is serialized changes what is sent.
        jo.put("pids", pids);
        return recommendService.postBaseQuery(jo);
    }

    //曝光确认
    public Observable<EmptyJson> postRecommendConfirm(JSONArray pids) {
        JSONObject jo = new JSONObject();
        jo.put("pids", pids);
        // Shares the pids body shape with postBaseQuery.
        return recommendService.postRecommendConfirm(jo);
    }

    //获取推荐插卡
    public Observable<RecommendCardJson> recommendGetCard(int isRefresh, boolean isGuarantee) {

        JSONObject jo = new JSONObject();
        // is_refresh goes out as a JSON number and guarantee as a JSON boolean, exactly as the
        // parameter types give them.
        jo.put("is_refresh", isRefresh);
        jo.put("guarantee", isGuarantee);
        return recommendService.recommendGetCard(jo);
    }

    //获取关注标签插卡
    public Observable<RecommendCardJson> recommendFollowTag() {
        JSONObject jo = new JSONObject();
        // An empty body is posted to the get_rec_card_v2 endpoint, not the get_rec_card endpoint
        // that recommendGetCard uses.
        return recommendService.recommendGetCardV2(jo);
    }

}
