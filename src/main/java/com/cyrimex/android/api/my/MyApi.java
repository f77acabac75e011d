/*
 * Turns cursor-based paging arguments into JSON bodies for MyService's like, reply and notice
 * history endpoints and returns the service's Observable. Each endpoint has two entry points: one
 * sends need_max_num and the other leaves it out. Unlike PostApi, the cursor is put into the body
 * without an emptiness check.
 */
package com.cyrimex.android.api.my;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.my.CommentMsgDataJson;
import com.cyrimex.android.json.my.LikeMsgDataJson;
import com.cyrimex.android.json.my.NotifyDataJson;

import rx.Observable;

public class MyApi {

    private MyService myService;

    public MyApi() {
        this.myService = HttpEngine.getInstance().create(MyService.class);
    }

    public Observable<LikeMsgDataJson> likeMsgNew(String cursor, int max) {
        JSONObject json = new JSONObject();
        // Both the like and the reply queries set reset_badge to true on every call, while the
        // notice queries below never send it.
        json.put("reset_badge", true);
        json.put("cursor", cursor);
        json.put("need_max_num", max);
        return myService.likeMsg(json);
    }

    public Observable<LikeMsgDataJson> likeMsg(String cursor) {
        JSONObject json = new JSONObject();
        json.put("reset_badge", true);
        json.put("cursor", cursor);
        return myService.likeMsg(json);
    }

    public Observable<CommentMsgDataJson> commentNew(String cursor, int max) {
        JSONObject json = new JSONObject();
        json.put("reset_badge", true);
        json.put("cursor", cursor);
        json.put("need_max_num", max);
        return myService.commentMsg(json);
    }

    public Observable<CommentMsgDataJson> commentMsg(String cursor) {
        JSONObject json = new JSONObject();
        json.put("reset_badge", true);
        json.put("cursor", cursor);
        return myService.commentMsg(json);
    }

    /**
     * The caller's ntypes array goes into the body next to the cursor and page size.
     */
    public Observable<NotifyDataJson> notify(String cursor, int max, JSONArray ntypes) {
        JSONObject json = new JSONObject();
        json.put("cursor", cursor);
        json.put("need_max_num", max);
        json.put("ntypes", ntypes);
        return myService.notify(json);
    }

    /**
     * Same body as the overload above, but without need_max_num.
     */
    public Observable<NotifyDataJson> notify(String cursor, JSONArray ntypes) {
        JSONObject json = new JSONObject();
        json.put("cursor", cursor);
        json.put("ntypes", ntypes);
        return myService.notify(json);
    }

}
