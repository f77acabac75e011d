/*
 * Turns follow-related arguments into JSON bodies for the FollowService proxy. The calls cover
 * following or unfollowing users and tags, fan and following lists, followed tags, user groups,
 * group feeds, a favored-people search and the follow flow. Every method builds a new JSONObject
 * and returns the service's Observable directly, so the proxy field is the only shared state. The
 * paged fan and following lists leave out a null or empty cursor. The group-feed, favored-people
 * search and flow calls put cursor without that check.
 */
package com.cyrimex.android.api.follow;

import android.text.TextUtils;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.api.ServerHelper;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.UserGroupDataJson;
import com.cyrimex.android.json.UserGroupJson;
import com.cyrimex.android.json.folllow.FollowFlowJson;
import com.cyrimex.android.json.folllow.FollowMyTagListJson;
import com.cyrimex.android.json.folllow.FunsDataJson;
import com.cyrimex.android.json.member.MemberFavoredDataJson;
import com.cyrimex.android.json.member.MemberTagDataJson;
import com.cyrimex.android.json.post.PostDataJson;

import rx.Observable;

public class FollowApi {

    /**
     * Created once per FollowApi from the HttpEngine singleton; every method below calls through
     * it.
     */
    private FollowService followService = HttpEngine.getInstance().create(FollowService.class);

    /**
     * Sends exactly one of four keys. cancel picks del_ over new_, and isUid picks uids over
     * tids. For example, cancel=true with isUid=false gives {"del_tids":[id]}.
     */
    public Observable<EmptyJson> follow(boolean cancel, boolean isUid, String id) {
        JSONObject object = new JSONObject();
        // All four possible keys take an array, so the single id is wrapped as a one-element list,
        // for example ["42"].
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(id);
        if (cancel) {
            if (isUid) {
                object.put("del_uids", jsonArray);
            } else {
                object.put("del_tids", jsonArray);
            }
        } else {
            if (isUid) {
                object.put("new_uids", jsonArray);
            } else {
                object.put("new_tids", jsonArray);
            }
        }
        return followService.follow(object);
    }

    public Observable<FollowMyTagListJson> followTags() {
        JSONObject object = new JSONObject();
        return followService.followTags(object);
    }

    /**
     * 我的粉丝
     */
    public Observable<FunsDataJson> myFunsData(boolean reset, String cursor) {
        JSONObject object = new JSONObject();
        // reset_badge is sent on every call, true or false, next to the optional cursor.
        object.put("reset_badge", reset);
        if (!TextUtils.isEmpty(cursor)) {
            object.put("cursor", cursor);
        }
        return followService.myFunsData(object);
    }

    /**
     * 其他人主页粉丝
     */
    public Observable<FunsDataJson> userFunsData(String uid, String cursor) {
        JSONObject object = new JSONObject();
        // The target user goes under to_uid here, but under dst_uid in userFollowsData and
        // userFollowTagsData.
        object.put("to_uid", uid);
        if (!TextUtils.isEmpty(cursor)) {
            object.put("cursor", cursor);
        }
        return followService.userFunsData(object);
    }

    /**
     * 其他人主页的关注
     */
    public Observable<FunsDataJson> userFollowsData(String uid, String cursor) {
        JSONObject object = new JSONObject();
        object.put("dst_uid", uid);
        if (!TextUtils.isEmpty(cursor)) {
            object.put("cursor", cursor);
        }
        return followService.userFollowsData(object);
    }

    /**
     * 个人主页的关注
     */
    public Observable<FunsDataJson> myFollowsData(String cursor) {
        JSONObject object = new JSONObject();
        // With a null or empty cursor the body sent is just {}.
        if (!TextUtils.isEmpty(cursor)) {
            object.put("cursor", cursor);
        }
        return followService.myFollowsData(object);
    }

    /**
     * 其他人关注的tag
     */
    public Observable<MemberTagDataJson> userFollowTagsData(String uid) {
        // Sends no cursor, so this call carries only the target user's id.
        JSONObject object = new JSONObject();
        object.put("dst_uid", uid);
        return followService.userFollowTagsData(object);
    }

    /**
     * 我自己关注的tag
     */
    public Observable<MemberTagDataJson> myFollowTagsData() {
        // Sends an empty {} body; the server works out the current user from the request itself
        // rather than from any key here.
        JSONObject object = new JSONObject();
        return followService.myFollowTagsData(object);
    }

    /**
     * 编辑用户分组
     */
    public Observable<EmptyJson> followUpdateUserGroup(
            String user_group_id, String name, JSONArray new_uids, JSONArray del_uids) {
        // This form sends a single user_group_id. The overload below sends user_group_ids as an
        // array instead, and both post to the same update endpoint. new_uids and del_uids are put
        // exactly as the caller passes them.
        JSONObject object = new JSONObject();
        object.put("user_group_id", user_group_id);
        object.put("name", name);
        object.put("new_uids", new_uids);
        object.put("del_uids", del_uids);
        return followService.followUpdateUserGroup(object);
    }

    /**
     * Same as the single-id overload, but with an array under user_group_ids, for example
     * ["g1","g2"], in place of user_group_id; name and both uid arrays are put unchanged.
     */
    public Observable<EmptyJson> followUpdateUserGroup(
            JSONArray user_group_ids, String name, JSONArray new_uids, JSONArray del_uids) {
        JSONObject object = new JSONObject();
        object.put("user_group_ids", user_group_ids);
        object.put("name", name);
        object.put("new_uids", new_uids);
        object.put("del_uids", del_uids);
        return followService.followUpdateUserGroup(object);
    }

    /**
     * 新建用户分组
     */
    public Observable<UserGroupJson> followCreateUserGroup(String name) {
        // Only the name is sent; the created group comes back as UserGroupJson, the same type the
        // detail call returns.
        JSONObject object = new JSONObject();
        object.put("name", name);
        return followService.followCreateUserGroup(object);
    }

    /**
     * 删除分组
     */
    public Observable<EmptyJson> followDeleteUserGroup(String user_group_id) {
        JSONObject object = new JSONObject();
        object.put("user_group_id", user_group_id);
        return followService.followDeleteUserGroup(object);
    }

    /**
     * 查看一个分组的详情
     */
    public Observable<UserGroupJson> followUserGroupDetail(String user_group_id) {
        JSONObject object = new JSONObject();
        object.put("user_group_id", user_group_id);
        return followService.followUserGroupDetail(object);
    }

    /**
     * 获得自己的分组
     */
    public Observable<UserGroupDataJson> followMyUserGroups() {
        // Sends an empty {} body and parses the reply into UserGroupDataJson.
        JSONObject object = new JSONObject();
        return followService.followMyUserGroups(object);
    }

    /**
     * 获取一个分组或标签正在关注用户的动态
     */
    public Observable<PostDataJson> followFavorUserPosts(String cursor, String tid, String user_group_id) {
        JSONObject object = new JSONObject();
        // Unlike the list calls above, cursor, tid and user_group_id are all put without an
        // emptiness check, so the caller decides which of tid and user_group_id to fill.
        object.put("cursor", cursor);
        object.put("tid", tid);
        object.put("user_group_id", user_group_id);
        return followService.followFavorUserPosts(object);
    }

    //搜索我关注的人
    public Observable<MemberFavoredDataJson> myFavoredPeople(String cursor, String word) {
        // cursor and word are put as given. This posts to the same endpoint as myFollowsData but
        // parses the reply into MemberFavoredDataJson instead of FunsDataJson.
        JSONObject object = new JSONObject();
        object.put("cursor", cursor);
        object.put("word", word);
        return followService.myFavoredPeople(object);
    }

    //我的关注
    public Observable<FollowFlowJson> followFlow(String cursor) {
        JSONObject object = new JSONObject();
        // ptypes and ftypes are read from ServerHelper on each call, so every flow request carries
        // its current post-type and flow-type values.
        object.put("ptypes", ServerHelper.getPostType());
        object.put("ftypes", ServerHelper.getFlowType());
        object.put("cursor", cursor);
        return followService.followFlow(object);
    }

}
