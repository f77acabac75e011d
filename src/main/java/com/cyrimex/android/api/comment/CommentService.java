/*
 * Declares the comment endpoints as Retrofit POST methods. Each takes a caller-built JSONObject as
 * the request body and returns an RxJava Observable of the parsed reply type. CommentApi builds
 * these bodies for the calls it wraps.
 */
package com.cyrimex.android.api.comment;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.comment.CommentListJson;
import com.cyrimex.android.json.comment.PostCommentJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Holds no state; CommentApi gets an instance from HttpEngine's create call.
 */
public interface CommentService {

    //帖子详情评论
    @POST("/api/comment/post_query_v2")
    Observable<PostCommentJson> postComment(@Body JSONObject requestBody);

    //个人主页评论列表
    @POST("/api/comment/query")
    Observable<PostCommentJson> comment(@Body JSONObject requestBody);

    //评论点赞
    @POST("/api/favor/update_comment_likes")
    Observable<EmptyJson> commentLike(@Body JSONObject requestBody);

    //评论删除
    @POST("/api/comment/delete")
    Observable<EmptyJson> commentDelete(@Body JSONObject requestBody);

    //评论会话
    @POST("/api/comment/conversation_query")
    Observable<CommentListJson> commentConversation(@Body JSONObject requestBody);

    //创建评论
    @POST("/api/comment/create")
    Observable<CommentJson> commentCreate(@Body JSONObject requestBody);
}
