/*
 * Declares the Retrofit POST endpoints for fetching another user's homepage and the caller's own
 * homepage, each taking a JSON object as the request body.
 */
package com.cyrimex.android.api.member;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.member.MemberDataJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface MemberService {

    @POST("/api/center/get_user_homepage")
    Observable<MemberDataJson> member(@Body JSONObject body);

    @POST("/api/center/get_my_homepage")
    Observable<MemberDataJson> myDetail(@Body JSONObject body);
}
