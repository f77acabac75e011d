/*
 * Builds fastjson request bodies for the tag endpoints and returns TagService's Observables
 * unchanged. It covers keyword search with an optional type filter, tag detail, pinning or
 * unpinning a tag, paging the users who favored a tag, followed coin tags, tag search, tag groups
 * and paged hot tags. The paged calls add cursor only when it is non-empty, so a null or "" cursor
 * sends the request without one. Nothing here subscribes, schedules or handles errors.
 */
package com.cyrimex.android.api.tag;

import android.text.TextUtils;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.api.ServerHelper;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.UserDataJson;
import com.cyrimex.android.json.tag.DiscoverDataJson;
import com.cyrimex.android.json.tag.TagDiscoverJson;
import com.cyrimex.android.json.tag.TagGroupDataJson;
import com.cyrimex.android.json.tag.TagListJson;
import com.cyrimex.android.json.tagdetail.TagDetailDataJson;

import rx.Observable;

public class TagApi {

    private TagService tagService;

    public TagApi() {
        // One TagService proxy per TagApi instance, created from HttpEngine's instance.
        tagService = HttpEngine.getInstance().create(TagService.class);
    }

    /**
     * 标签搜索
     */
    public Observable<TagListJson> tagQuery(String keyword) {
        JSONObject jo = new JSONObject();
        // This overload omits the ttypes key entirely instead of sending an empty array.
        jo.put("keyword", keyword);
        return tagService.tagQuery(jo);
    }

    /**
     * 标签搜索 根据类型过滤
     *
     * @param ttypes  标签类型，"exc" - 币圈标签，"rec" - 大厅精选，"blk" - 黑名单
     */
    public Observable<TagListJson> tagQuery(String keyword, JSONArray ttypes) {
        JSONObject jo = new JSONObject();
        jo.put("keyword", keyword);
        // The caller's JSONArray is stored by reference, so mutating it before serialization
        // changes the filter that is sent.
        jo.put("ttypes", ttypes);
        return tagService.tagQuery(jo);
    }

    /**
     * 查看标签详情
     *
     * @param reset_favor 是否重置未看作品数量
     */
    public Observable<TagDetailDataJson> tagDetail(String tid, boolean reset_favor) {
        JSONObject jo = new JSONObject();
        jo.put("tid", tid);
        jo.put("reset_favor", reset_favor);
        // price_symbol is fixed to USD on every detail request, and callers have no parameter to
        // pick another currency.
        jo.put("price_symbol", "USD");
        return tagService.tagDetail(jo);
    }


    /**
     * 标签置顶/取消置顶
     *
     * @param tid   标签id
     * @param isTop ture：置顶 false:取消置顶
     */
    public Observable<EmptyJson> tagTop(String tid, boolean isTop) {
        JSONObject jo = new JSONObject();
        // Pin and unpin share one endpoint, and the key name selects the action: new_tid for true,
        // del_tid for false. Exactly one of the two keys is sent.
        if (isTop) {
            jo.put("new_tid", tid);
        } else {
            jo.put("del_tid", tid);
        }
        return tagService.tagTop(jo);
    }


    /**
     * 标签热议用户列表
     *
     * @param tid    标签id
     */
    public Observable<UserDataJson> tagJoinUsers(String cursor, String tid) {
        JSONObject jo = new JSONObject();
        // The parameters are ordered cursor then tid; both are Strings, so swapping them at a call
        // site still compiles but sends the wrong values.
        jo.put("tid", tid);
        if (!TextUtils.isEmpty(cursor)) {
            jo.put("cursor", cursor);
        }
        return tagService.tagUsers(jo);
    }

    /**
     * 币圈发现标签 - 返回关注的币圈标签信息
     * 类似单纯的查询关注的币圈标签
     */
    public Observable<TagDiscoverJson> tagCoin() {
        JSONObject jo = new JSONObject();
        // An empty body is sent because tagCoin declares @Body.
        return tagService.tagCoin(jo);
    }

    /**
     * 搜索标签
     */
    public Observable<TagDiscoverJson> searchTag() {
        JSONObject jo = new JSONObject();
        return tagService.searchTag(jo);
    }

    /**
     * 精选 - 获取标签分组
     */
    public Observable<TagGroupDataJson> tagGroups() {
        // No body is built, because tagGroups is declared without @Body.
        return tagService.tagGroups();
    }

    /**
     * 标签发现 - 分页获取热门标签
     */
    public Observable<DiscoverDataJson> tagHotQuery(String cursor) {
        JSONObject jo = new JSONObject();
        // ptypes is read from ServerHelper.getPostType() on each call, the same source the
        // recommendation feeds use.
        jo.put("ptypes", ServerHelper.getPostType());
        if (!TextUtils.isEmpty(cursor)) {
            jo.put("cursor", cursor);
        }
        return tagService.tagHotQuery(jo);
    }

}
