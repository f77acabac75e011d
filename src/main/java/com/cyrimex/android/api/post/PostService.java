/*
 * Declares the Retrofit POST endpoints for posts: partner, discover, featured, fresh, tag and
 * per-user lists, creation, likes, detail, deletion, flash queries and presses, and the users who
 * liked or pressed a post. The list queries return PostListJson, except the per-user and tag
 * queries, which have their own types. Actions with no payload return EmptyJson.
 */
package com.cyrimex.android.api.post;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.UserDataJson;
import com.cyrimex.android.json.post.PostDataJson;
import com.cyrimex.android.json.post.PostDetailJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.json.post.PostListJson;
import com.cyrimex.android.json.post.TagPostDataJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PostService {

    @POST("/api/partner/post_query")
    Observable<PostListJson> postPartner(@Body JSONObject body);

    @POST("/api/partner/post_rec")
    Observable<EmptyJson> postPartnerRec(@Body JSONObject body);

    @POST("/api/post/query")
    Observable<PostDataJson> postQuery(@Body JSONObject body);

    @POST("/api/post/discover_query")
    Observable<PostListJson> postDiscoverQuery(@Body JSONObject body);

    @POST("/api/post/flag_query")
    Observable<PostListJson> postFeaturedQuery(@Body JSONObject body);

    /**
     * PostApi's postFreshQuery reaches /api/post/fresh_query through this method, although the
     * method is named for projects.
     */
    @POST("/api/post/fresh_query")
    Observable<PostListJson> postProjectQuery(@Body JSONObject body);

    @POST("/api/post/tag_query")
    Observable<TagPostDataJson> tagPostQuery(@Body JSONObject body);

    @POST("/api/favor/update_post_likes")
    Observable<EmptyJson> postLike(@Body JSONObject body);

    @POST("/api/post/create")
    Observable<PostJson> postCreate(@Body JSONObject body);

    @POST("/api/post/option_update_likes")
    Observable<EmptyJson> optionUpdateLikes(@Body JSONObject body);

    @POST("/api/post/detail")
    Observable<PostDetailJson> postDetail(@Body JSONObject body);

    @POST("/api/post/delete")
    Observable<EmptyJson> postDelete(@Body JSONObject body);

    @POST("/api/post/flash_query")
    Observable<PostListJson> postFlash(@Body JSONObject body);

    @POST("/api/post/flash_press")
    Observable<EmptyJson> postFlashPress(@Body JSONObject body);

    /**
     * Both user lists live under /api/center rather than /api/post, and both return UserDataJson.
     */
    @POST("/api/center/get_post_liked_users")
    Observable<UserDataJson> postLikeUsers(@Body JSONObject body);

    @POST("/api/center/get_post_bb_users")
    Observable<UserDataJson> flashBBUsers(@Body JSONObject body);
}
