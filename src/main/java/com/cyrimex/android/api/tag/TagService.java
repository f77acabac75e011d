/*
 * Retrofit interface for tag endpoints, mostly under /api/tag, plus the pin endpoint under
 * /api/favor and the favored-users endpoint under /api/center. Each method is a POST whose
 * JSONObject body is serialized as passed, with the reply parsed into the declared Json type and
 * emitted as an RxJava Observable. TagApi builds the bodies for the methods it wraps.
 */
package com.cyrimex.android.api.tag;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.UserDataJson;
import com.cyrimex.android.json.tag.DiscoverDataJson;
import com.cyrimex.android.json.tag.TagDiscoverJson;
import com.cyrimex.android.json.tag.TagGroupDataJson;
import com.cyrimex.android.json.tag.TagListJson;
import com.cyrimex.android.json.tagdetail.TagDetailDataJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * tagCoin, searchTag, tagGroupQuery and tagDiscover all parse into TagDiscoverJson, so a change to
 * that class affects all four. tagGroups is the only method here without a body.
 */
public interface TagService {

    /**
     * 标签搜索
     */
    @POST("/api/tag/query")
    Observable<TagListJson> tagQuery(@Body JSONObject jo);

    /**
     * 查看标签详情
     */
    @POST("/api/tag/detail")
    Observable<TagDetailDataJson> tagDetail(@Body JSONObject jo);

    /**
     * 标签置顶
     */
    @POST("/api/favor/update_top_tag")
    Observable<EmptyJson> tagTop(@Body JSONObject jo);

    /**
     * 标签热议用户列表
     */
    @POST("/api/center/get_tag_favored_users")
    Observable<UserDataJson> tagUsers(@Body JSONObject jo);

    /**
     * 币圈发现标签 - 返回关注的币圈标签信息
     * 类似单纯的查询关注的币圈标签
     */
    @POST("/api/tag/search_exc_query")
    Observable<TagDiscoverJson> tagCoin(@Body JSONObject jo);

    /**
     * 搜索标签
     */
    @POST("/api/tag/search_tag_query")
    Observable<TagDiscoverJson> searchTag(@Body JSONObject jo);



    /**
     * 发现标签 - 返回标签精选信息
     */
    @POST("/api/tag/group_query")
    Observable<TagDiscoverJson> tagGroupQuery(@Body JSONObject jo);

    /**
     * 精选 - 获取标签分组
     */
    @POST("/api/tag/get_groups")
    Observable<TagGroupDataJson> tagGroups();

    /**
     * 精选 - 分页获取热门标签
     */
    @POST("/api/tag/hot_query")
    Observable<DiscoverDataJson> tagHotQuery(@Body JSONObject jo);

    /**
     * 发现 - 返回标签发现信息
     */
    @POST("/api/tag/discovery_query")
    Observable<TagDiscoverJson> tagDiscover(@Body JSONObject jo);
}
