/*
 * Declares three Retrofit POST endpoints under /api/center for likes and replies aimed at the user
 * and for the user's notices. Each one takes the body that MyApi builds and is parsed into its own
 * response type.
 */
package com.cyrimex.android.api.my;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.my.CommentMsgDataJson;
import com.cyrimex.android.json.my.LikeMsgDataJson;
import com.cyrimex.android.json.my.NotifyDataJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface MyService {

    @POST("/api/center/get_likes_to_me_history")
    Observable<LikeMsgDataJson> likeMsg(@Body JSONObject body);

    @POST("/api/center/get_reply_to_me_history")
    Observable<CommentMsgDataJson> commentMsg(@Body JSONObject body);

    @POST("/api/center/get_my_notices")
    Observable<NotifyDataJson> notify(@Body JSONObject body);
}
