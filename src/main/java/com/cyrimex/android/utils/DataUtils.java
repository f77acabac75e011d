package com.cyrimex.android.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyrimex.android.AppController;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.post.PostDataJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.manager.PathManager;
import com.cyrimex.android.ui.post.detail.PostDetailAdapter;
import com.cyrimex.android.ui.recommend.PostAdapter;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * List helpers for the post and comment adapters. Posts and comments are the same item when
 * their pid or cid is (PostJson.equals, CommentJson.equals).
 */
public class DataUtils {

    /**
     * Index of the post with that pid in an adapter's data, or -1. Rows that are no PostJson are
     * skipped.
     */
    public static int findPostPositionByPid(List<?> data, String pid) {
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            if (item instanceof PostJson && TextUtils.equals(((PostJson) item).pid, pid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Drops from the new page the posts the adapter already holds.
     */
    public static void removeDup(PostAdapter adapter, List<PostJson> list) {
        if (list != null) {
            list.removeAll(adapter.getData());
        }
    }

    /**
     * Drops from the new page the posts the adapter already holds and any post repeated within
     * the page itself, keeping its first copy.
     */
    public static void removeAllDup(PostAdapter adapter, List<PostJson> list) {
        removeDup(adapter, list);
        if (list != null) {
            Set<String> seen = new HashSet<>();
            for (Iterator<PostJson> it = list.iterator(); it.hasNext(); ) {
                if (!seen.add(it.next().pid)) {
                    it.remove();
                }
            }
        }
    }

    public static void removeCommentDup(PostDetailAdapter adapter, List<CommentJson> list) {
        if (list != null) {
            list.removeAll(adapter.getData());
        }
    }

    /**
     * Writes the changed post over its copy in the recommend feed's cache file (see
     * RecommendModel.getCachePath), on an io thread. Nothing is written when the file or the
     * post isn't there.
     */
    public static void saveCache(final PostJson post) {
        Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                synchronized (DataUtils.class) {
                    File file = new File(PathManager.instance().dataDir() + "post_recommend_list_tale.dat");
                    String charset = AppController.kDataCacheCharsetUTF8.name();
                    PostDataJson postDataJson = JSON.parseObject(FileEx.loadFromFileStr(file, charset), PostDataJson.class);
                    if (postDataJson == null || postDataJson.posts == null) {
                        return;
                    }
                    int index = postDataJson.posts.indexOf(post);
                    if (index == -1) {
                        return;
                    }
                    postDataJson.posts.set(index, post);
                    FileEx.saveToFile(JSON.toJSONString(postDataJson), file, charset);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }
}
