/*
 * Keeps an in-memory, ordered list of read post ids, used to mark posts as read, capped at the 500
 * most recent. loadCache and saveCache move the list to and from a JSON file on an RxJava io
 * thread. Both hold the instance lock only while touching the list, so putPost and isRead can run
 * during the file work.
 */
package com.cyrimex.android.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyrimex.android.AppController;
import com.cyrimex.android.manager.PathManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class PostReadUtil {

    /**
     * Ordered from oldest to newest read; every access synchronizes on this instance, and the
     * field is replaced rather than edited when trimmed or merged.
     */
    private List<String> list = new ArrayList<>();

    private PostReadUtil() {
    }

    private static PostReadUtil sInstance = null;

    public static PostReadUtil getInstance() {
        if (sInstance == null) {
            sInstance = new PostReadUtil();
        }
        return sInstance;
    }

    public synchronized void putPost(String pid) {
        // Removing first moves an already-read id to the end, so ids never repeat and the end
        // holds the newest.
        list.remove(pid);
        list.add(pid);
        // e.g. after the 501st distinct id the list keeps indices 1 to 500 of 0 to 500, dropping
        // the single oldest entry.
        if (list.size() > 500) {
            // keep the 500 most recently read posts
            list = new ArrayList<>(list.subList(list.size() - 500, list.size()));
        }
    }

    public synchronized boolean isRead(String pid) {
        // Linear search over at most 500 entries, or more right after loadCache.
        return list.contains(pid);
    }

    public void saveCache() {
        Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String jsonString;
                synchronized (PostReadUtil.this) {
                    // The list is serialized under the lock and written to disk outside it, so the
                    // snapshot is consistent and the slow file write does not block putPost.
                    jsonString = JSON.toJSONString(list);
                }
                try {
                    FileEx.saveToFile(jsonString, new File(getCachePath()), AppController.kDataCacheCharsetUTF8.name());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Completion is signalled only through onNext; the subscriber ignores every
                // callback, so save failures are only printed.
                subscriber.onNext(new Object());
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

    public void loadCache() {
        Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String data;
                File file = new File(getCachePath());
                data = FileEx.loadFromFileStr(file, AppController.kDataCacheCharsetUTF8.name());
                if (!TextUtils.isEmpty(data)) {
                    List<String> loaded = JSON.parseArray(data, String.class);
                    if (loaded != null) {
                        synchronized (PostReadUtil.this) {
                            // Ids read this session are removed from the loaded list and appended,
                            // so they rank as newest; e.g. file [a,b,c] and memory [b,d] give
                            // [a,c,b,d]. The merged list is not trimmed until the next putPost.
                            loaded.removeAll(list);
                            loaded.addAll(list);
                            list = loaded;
                        }
                    }
                }
                subscriber.onNext(new Object());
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

    private String getCachePath() {
        return PathManager.instance().dataDir() + "post_read.dat";
    }
}
