/*
 * Builds the JSON request bodies for post feeds, post actions and user lists, and passes each one
 * to the matching PostService method, returning its Observable unchanged. The list and detail
 * queries attach ServerHelper.getPostType() under ptypes, while the flash, like, delete, recommend
 * and user-list calls do not. Paging is cursor based: a cursor is added only when
 * TextUtils.isEmpty reports it non-empty, so a null or "" cursor leaves the key out entirely. The
 * only state is the single PostService created in the constructor.
 */
package com.cyrimex.android.api.post;

import android.text.TextUtils;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.api.ServerHelper;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.UserDataJson;
import com.cyrimex.android.json.post.PostDataJson;
import com.cyrimex.android.json.post.PostDetailJson;
import com.cyrimex.android.json.post.PostListJson;
import com.cyrimex.android.json.post.TagPostDataJson;

import rx.Observable;

public class PostApi {

    /**
     * Created once per PostApi from the shared HttpEngine instance and used by every method below.
     */
    private PostService postService;

    public PostApi() {
        this.postService = HttpEngine.getInstance().create(PostService.class);
    }

    /**
     * qtype is sent as is. ptypes comes from ServerHelper, as on the other list queries.
     */
    public Observable<TagPostDataJson> tagPostQuery(int qtype, String tid, String cursor) { //查询  标签  动态列表
        JSONObject json = new JSONObject();
        json.put("ptypes", ServerHelper.getPostType());
        json.put("tid", tid);
        json.put("qtype", qtype);
        // Leaving the key out when the cursor is null or empty avoids sending a blank value; the
        // same check recurs in the other paged queries here.
        if(!TextUtils.isEmpty(cursor))
            json.put("cursor", cursor);
        return this.postService.tagPostQuery(json);
    }

    public Observable<PostListJson> postPartner(String cursor) { //查询 认证 动态列表
        JSONObject json = new JSONObject();
        json.put("ptypes", ServerHelper.getPostType());
        if(!TextUtils.isEmpty(cursor))
            json.put("cursor", cursor);
        return this.postService.postPartner(json);
    }

    public Observable<EmptyJson> postPartnerRec(String postID) { //认证 推荐
        JSONObject json = new JSONObject();
        json.put("pid", postID);
        return this.postService.postPartnerRec(json);
    }

    /**
     * One user's posts are selected by p_uid and sent to postQuery, which returns PostDataJson
     * rather than the PostListJson used by the feed queries.
     */
    public Observable<PostDataJson> userPostQuery(String userID, String cursor) { //查询 某人的动态列表
        JSONObject json = new JSONObject();
        json.put("ptypes", ServerHelper.getPostType());
        json.put("p_uid", userID);
        if(!TextUtils.isEmpty(cursor))
            json.put("cursor", cursor);
        return this.postService.postQuery(json);
    }

    public Observable<PostListJson> postDiscoverQuery(String cursor) { //查询 发现 动态列表
        JSONObject json = new JSONObject();
        json.put("ptypes", ServerHelper.getPostType());
        if(!TextUtils.isEmpty(cursor))
            json.put("cursor", cursor);
        return this.postService.postDiscoverQuery(json);
    }

    /**
     * show_flag is always sent while the cursor stays optional; postFreshQuery builds the same
     * body but reaches the fresh_query endpoint through postProjectQuery.
     */
    public Observable<PostListJson> postFeaturedQuery(String cursor, int show_flag) { //精选 内容 列表
        JSONObject json = new JSONObject();
        json.put("ptypes", ServerHelper.getPostType());
        if(!TextUtils.isEmpty(cursor))
            json.put("cursor", cursor);
        json.put("show_flag", show_flag);
        return this.postService.postFeaturedQuery(json);
    }

    public Observable<PostListJson> postFreshQuery(String cursor, int show_flag) { //项目 内容 列表
        JSONObject json = new JSONObject();
        json.put("ptypes", ServerHelper.getPostType());
        json.put("show_flag", show_flag);
        if(!TextUtils.isEmpty(cursor))
            json.put("cursor", cursor);
        return this.postService.postProjectQuery(json);
    }

    /**
     * action is passed through unchanged. The owner id is sent along with the post id.
     */
    public Observable<EmptyJson> postLike(String postID, String ownerID, int action) { //动态点赞
        JSONObject json = new JSONObject();
        json.put("pid", postID);
        json.put("p_uid", ownerID);
        json.put("action", action);
        return this.postService.postLike(json);
    }


    public Observable<PostDetailJson> postDetail(String postID) { //动态详情
        JSONObject json = new JSONObject();
        json.put("ptypes", ServerHelper.getPostType());
        json.put("pid", postID);
        // The detail request always fixes the price currency to USD, and callers cannot choose
        // another.
        json.put("price_symbol", "USD");
        return this.postService.postDetail(json);
    }

    public Observable<EmptyJson> postDelete(String postID) {
        JSONObject json = new JSONObject();
        json.put("pid", postID);
        return this.postService.postDelete(json);
    }

    /**
     * Flash queries send no ptypes, so a null or empty cursor produces an empty body object.
     */
    public Observable<PostListJson> postFlash(String cursor) {
        JSONObject json = new JSONObject();
        if(!TextUtils.isEmpty(cursor))
            json.put("cursor", cursor);
        return this.postService.postFlash(json);
    }

    public Observable<PostListJson> postFlash(String cursor, String tid) {
        JSONObject json = new JSONObject();
        if(!TextUtils.isEmpty(cursor))
            json.put("cursor", cursor);
        // Unlike the cursor, tid is put without an emptiness check.
        json.put("tid", tid);
        return this.postService.postFlash(json);
    }

    public Observable<EmptyJson> postFlashPress(String postID, int press_type) {
        JSONObject json = new JSONObject();
        json.put("pid", postID);
        // flashBBUsers sends the same press_type field alongside the post id when it lists users.
        json.put("press_type", press_type);
        return this.postService.postFlashPress(json);
    }

    /**
     * The parameters come in the order cursor then pid, the reverse of postFlashPress; because
     * both are Strings, a swapped call still compiles.
     */
    public Observable<UserDataJson> postLikeUsers(String cursor, String pid) {
        JSONObject json = new JSONObject();
        json.put("pid", pid);
        if(!TextUtils.isEmpty(cursor))
            json.put("cursor", cursor);
        return this.postService.postLikeUsers(json);
    }

    public Observable<UserDataJson> flashBBUsers(String cursor, String pid, int press_type) {
        JSONObject json = new JSONObject();
        json.put("pid", pid);
        json.put("press_type", press_type);
        if(!TextUtils.isEmpty(cursor))
            json.put("cursor", cursor);
        return this.postService.flashBBUsers(json);
    }
}
