/*
 * Declares the follow, fan, favored-tag, user-group and followed-post endpoints as Retrofit POST
 * methods. Each takes a caller-built JSONObject body and returns an RxJava Observable of the
 * parsed reply. FollowApi fills these bodies for the calls it wraps. Two methods, myFollowsData
 * and myFavoredPeople, post to the same path but parse the reply into different types,
 * FunsDataJson and MemberFavoredDataJson. So the method the caller picks decides which type the
 * same reply is read as.
 */
package com.cyrimex.android.api.follow;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.UserGroupDataJson;
import com.cyrimex.android.json.UserGroupJson;
import com.cyrimex.android.json.folllow.FollowFlowJson;
import com.cyrimex.android.json.folllow.FollowMyTagListJson;
import com.cyrimex.android.json.folllow.FollowPostJson;
import com.cyrimex.android.json.folllow.FunsDataJson;
import com.cyrimex.android.json.member.MemberFavoredDataJson;
import com.cyrimex.android.json.member.MemberTagDataJson;
import com.cyrimex.android.json.post.PostDataJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface FollowService {

    //关注用户和标签
    @POST("/api/favor/update_my_favors")
    Observable<EmptyJson> follow(@Body JSONObject requestBody);

    //获取我关注的标签
    @POST("/api/favor/get_my_tags")
    Observable<FollowMyTagListJson> followTags(@Body JSONObject requestBody);

    //获取我的粉丝
    @POST("/api/center/get_my_fans")
    Observable<FunsDataJson> myFunsData(@Body JSONObject requestBody);

    //其他人的粉丝
    @POST("/api/center/get_user_fans")
    Observable<FunsDataJson> userFunsData(@Body JSONObject requestBody);

    //其他人关注的人
    @POST("/api/center/get_user_favored_people")
    Observable<FunsDataJson> userFollowsData(@Body JSONObject requestBody);

    //我的关注的人
    @POST("/api/center/get_my_favored_people")
    Observable<FunsDataJson> myFollowsData(@Body JSONObject requestBody);

    //他人关注的标签列表
    @POST("/api/center/get_user_favored_tags")
    Observable<MemberTagDataJson> userFollowTagsData(@Body JSONObject requestBody);

    //我关注的标签列表
    @POST("/api/center/get_my_favored_tags")
    Observable<MemberTagDataJson> myFollowTagsData(@Body JSONObject requestBody);

    //获得自己的分组
    @POST("/api/favor/get_my_user_groups")
    Observable<UserGroupDataJson> followMyUserGroups(@Body JSONObject requestBody);

    //查看一个分组的详情
    @POST("/api/favor/get_user_group_detail")
    Observable<UserGroupJson> followUserGroupDetail(@Body JSONObject requestBody);

    //删除一个分组
    @POST("api/favor/delete_user_group")
    Observable<EmptyJson> followDeleteUserGroup(@Body JSONObject requestBody);

    //新建用户一个分组
    @POST("/api/favor/create_user_group")
    Observable<UserGroupJson> followCreateUserGroup(@Body JSONObject requestBody);

    //更新分组
    @POST("/api/favor/update_user_group")
    Observable<EmptyJson> followUpdateUserGroup(@Body JSONObject requestBody);

    //获取一个分组或标签正在关注用户的动态
    @POST("/api/favor/get_favor_user_posts")
    Observable<PostDataJson> followFavorUserPosts(@Body JSONObject requestBody);

    //我关注的转发 或者 发布
    @POST("/api/post/favor_query")
    Observable<FollowPostJson> myFollowPosts(@Body JSONObject requestBody);

    //我关注的标签 转发 或者 发布
    @POST("/api/post/favor_tags_query")
    Observable<FollowPostJson> myFollowPostsFavorTagsQuery(@Body JSONObject requestBody);

    /**
     * 搜索我的关注
     * cursor
     * word
     */
    @POST("/api/center/get_my_favored_people")
    Observable<MemberFavoredDataJson> myFavoredPeople(@Body JSONObject requestBody);

    //我的关注
    @POST("/api/favor/get_favor_flow")
    Observable<FollowFlowJson> followFlow(@Body JSONObject requestBody);
}
