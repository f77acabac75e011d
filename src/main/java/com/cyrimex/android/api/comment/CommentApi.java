/*
 * Builds the JSON bodies for comment requests on posts and passes each one to a CommentService
 * proxy, returning that proxy's RxJava Observable unchanged. Each method fills its own new
 * fastjson JSONObject, so calls share no body state; the proxy field is the only thing they share.
 * A few optional keys are left out by small checks: cursor when it is null or empty, and ctype
 * when it is 1.
 */
package com.cyrimex.android.api.comment;

import android.text.TextUtils;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.comment.CommentListJson;
import com.cyrimex.android.json.comment.PostCommentJson;

import rx.Observable;

public class CommentApi {

    /**
     * Created once per CommentApi from the HttpEngine singleton; every method below sends its body
     * through this proxy.
     */
    private CommentService commentService = HttpEngine.getInstance().create(CommentService.class);


    public Observable<PostCommentJson> postComment(String pid, String cursor, String c_uid, int type,
                                                   String top_cid, int ctype) {
        JSONObject object = new JSONObject();
        object.put("pid", pid);
        object.put("cursor", cursor);
        object.put("c_uid", c_uid);
        // The int parameter named type goes out under the key sort_type.
        object.put("sort_type", type);
        object.put("top_cid", top_cid);
        // A ctype of 1 leaves the key out of the body entirely; any other value, for example 2, is
        // sent as "ctype":2.
        if (ctype != 1) {
            object.put("ctype", ctype);
        }
        return commentService.postComment(object);
    }

    public Observable<PostCommentJson> userComment(String uid, String cursor) {
        JSONObject object = new JSONObject();
        object.put("c_uid", uid);
        // need_post is sent as 1 on every call, whatever the arguments are.
        object.put("need_post", 1);
        // A null or empty cursor is left out of the body rather than sent as an empty string;
        // conversation queries below use the same check.
        if (!TextUtils.isEmpty(cursor)) {
            object.put("cursor", cursor);
        }
        return commentService.comment(object);
    }

    public Observable<EmptyJson> commentLike(String pid, String cid, String uid, int action) {
        JSONObject object = new JSONObject();
        object.put("pid", pid);
        object.put("cid", cid);
        object.put("c_uid", uid);
        object.put("action", action);
        return commentService.commentLike(object);
    }

    public Observable<EmptyJson> commentDelete(String cid) {
        JSONObject object = new JSONObject();
        object.put("cid", cid);
        return commentService.commentDelete(object);
    }

    public Observable<CommentListJson> commentConversation(String pid, String root_cid, int sort_type, String cursor) {
        JSONObject object = new JSONObject();
        object.put("pid", pid);
        object.put("root_cid", root_cid);
        object.put("sort_type", sort_type);
        if (!TextUtils.isEmpty(cursor)) {
            object.put("cursor", cursor);
        }
        return commentService.commentConversation(object);
    }

}
