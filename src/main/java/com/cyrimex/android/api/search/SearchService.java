/*
 * Retrofit interface for search. It covers fetching hot words, updating a hot word's weight, and
 * searching across all kinds or limited to users, posts or tags. Each method is a POST whose reply
 * is parsed into its declared Json type and emitted through an RxJava Observable.
 */
package com.cyrimex.android.api.search;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.search.HotDataJson;
import com.cyrimex.android.json.search.SearchAllDataJson;
import com.cyrimex.android.json.search.SearchPostDataJson;
import com.cyrimex.android.json.search.SearchTagDataJson;
import com.cyrimex.android.json.search.SearchUserDataJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SearchService {
    /**
     * 获取热词
     */
    @POST("/api/search/get_hot_words")
    Observable<HotDataJson> hotData();


    /**
     * 搜索 - 更新热词权重
     */
    @POST("/api/search/update_hot_word")
    Observable<EmptyJson> updateHot(@Body JSONObject jo);

    /**
     * 搜索所有字段
     */
    @POST("/api/search/search_multi")
    Observable<SearchAllDataJson> searchAll(@Body JSONObject jo);


    /**
     * 搜索用户
     */
    @POST("/api/search/search_users")
    Observable<SearchUserDataJson> searchUser(@Body JSONObject jo);

    /**
     * 搜索作品
     */
    @POST("/api/search/search_posts")
    Observable<SearchPostDataJson> searchPost(@Body JSONObject jo);

    /**
     * 搜索标签
     */
    @POST("/api/search/search_tags")
    Observable<SearchTagDataJson> searchTag(@Body JSONObject jo);


}
