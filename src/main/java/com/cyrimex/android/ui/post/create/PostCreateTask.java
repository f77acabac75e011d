/*
 * Carries the data for one post publish and records its outcome. Callers fill the public fields
 * and register callbacks, then the manager calls execute, which resets the outcome flags.
 * createPost sends the JSON body through PostService and handles the reply on the main thread. On
 * success it reports, stores mPostJson, notifies callbacks, sets isSuccess and posts home and
 * tag-detail insert events. On error it shows a toast, sets isFailed and notifies callbacks.
 * cancle only empties the callback lists, so a later reply still sets the flags and posts events
 * without notifying anyone.
 */
package com.cyrimex.android.ui.post.create;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.api.post.PostService;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.post.event.InsertHomeEvent;
import com.cyrimex.android.ui.post.event.InsertTagDetailEvent;
import com.cyrimex.android.upload.IndexProgressCallback;
import com.cyrimex.android.upload.PublishSuccessCallback;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.zhihu.matisse.ResultItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PostCreateTask {

    public PostJson mPostJson;
    public String refer;
    public int eventType;
    public int lenght;
    public float ratio;
    public List<ResultItem> medias;
    public String tid;
    public boolean isSuccess;
    public boolean isFailed;

    public long id;

    public JSONObject object;

    public List<IndexProgressCallback> indexProgressCallbacks = new ArrayList<>();

    public List<PublishSuccessCallback> publishSuccessCallbacks = new ArrayList<>();

    /**
     * Only resets both flags so a task starts with no outcome; subtypes such as ImageTask, which
     * the manager accepts, can add their work after it.
     */
    public void execute() {

        isSuccess = false;
        isFailed = false;
    }

    protected void createPost(JSONObject object) {
        // observeOn moves the reply to the main thread, so toasts, callbacks and EventBus posts
        // all run on the UI thread.
        HttpEngine.getInstance().create(PostService.class).postCreate(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PostJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                        isFailed = true;
                        if (publishSuccessCallbacks != null && !publishSuccessCallbacks.isEmpty()) {
                            for (PublishSuccessCallback p : publishSuccessCallbacks) {
                                p.onFailed();
                            }
                        }
                    }

                    @Override
                    public void onNext(PostJson o) {
                        // The report uses the task's refer, eventType, length and ratio together
                        // with the new post id.
                        ReportManager.getInstance().clickCreatePost(refer, eventType, o.pid, lenght, ratio);
                        mPostJson = o;
                        if (publishSuccessCallbacks != null && !publishSuccessCallbacks.isEmpty()) {
                            for (PublishSuccessCallback p : publishSuccessCallbacks) {
                                p.onSusscee(o);
                            }
                        }
                        // isSuccess is set only after the callbacks have run, so a callback that
                        // reads it still sees false.
                        isSuccess = true;
                        EventBus.getDefault().post(new InsertTagDetailEvent(o));
                        EventBus.getDefault().post(new InsertHomeEvent(o));
                    }
                });
    }


    public void addProgressCallback(IndexProgressCallback indexProgressCallback) {
        indexProgressCallbacks.add(indexProgressCallback);
    }

    public void addPublishSuccessCallback(PublishSuccessCallback publishSuccessCallback) {
        publishSuccessCallbacks.add(publishSuccessCallback);
    }

    /**
     * Clears both callback lists; this does not stop a request that has already been sent.
     */
    public void cancle() {
        publishSuccessCallbacks.clear();
        indexProgressCallbacks.clear();
    }
}
