/*
 * Retrofit interface for post recommendation and recommendation-card endpoints. Each method is a
 * POST taking a JSONObject body built by RecommendApi, with the reply parsed into the declared
 * Json type and emitted through an RxJava Observable.
 */
package com.cyrimex.android.api.recommend;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.post.PostDataJson;
import com.cyrimex.android.json.post.PostListJson;
import com.cyrimex.android.json.post.PostOperateData;
import com.cyrimex.android.json.post.RecommendCardJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The three feed queries return PostDataJson, while the history query returns PostListJson, so the
 * two kinds of response are parsed differently.
 */
public interface RecommendService {

    //推荐列表
    @POST("/api/post/recommend_query_v2")
    Observable<PostDataJson> recommend(@Body JSONObject jo);

    //推荐列表（视觉模式专用）
    @POST("/api/post/recommend_video_query")
    Observable<PostDataJson> recommendVideo(@Body JSONObject jo);

    /**
     * Image-feed variant of the recommend query; RecommendApi sends it the same ptypes body as the
     * general and video feeds.
     */
    @POST("/api/post/recommend_img_query")
    Observable<PostDataJson> recommendImage(@Body JSONObject jo);

    //用于获取 大于2的post 上次get请求返回的后台cursor
    @POST("/api/post/history_recommend_query")
    Observable<PostListJson> recommendHis(@Body JSONObject jo);

    //获取post base count 数据
    @POST("/api/post/recommend_base_query")
    Observable<PostOperateData> postBaseQuery(@Body JSONObject jo);

    //曝光确认
    @POST("/api/post/recommend_confirm")
    Observable<EmptyJson> postRecommendConfirm(@Body JSONObject jo);


    //获取推荐插卡
    @POST("/api/recommend/get_rec_card")
    Observable<RecommendCardJson> recommendGetCard(@Body JSONObject jo);

    //获取关注标签插卡
    @POST("/api/recommend/get_rec_card_v2")
    Observable<RecommendCardJson> recommendGetCardV2(@Body JSONObject jo);

}
