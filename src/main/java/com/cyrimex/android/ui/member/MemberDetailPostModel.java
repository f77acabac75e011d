package com.cyrimex.android.ui.member;

import android.arch.lifecycle.ViewModel;

import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.common.RefreshListener;
import com.cyrimex.android.json.post.PostDataJson;
import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.DataUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Holds the paging state for one member's post list and fills a PostAdapter supplied by the
 * fragment, reporting each outcome to a RefreshListener. refresh always asks for the start of the
 * list with a null cursor. loadMore sends the cursor saved from the previous successful response.
 * The adapter is used without a null check, so setAdapter must be called before any response
 * arrives.
 */
public class MemberDetailPostModel extends ViewModel {
    private PostApi postApi = new PostApi();
    private String cursor;
    private RefreshListener listener;
    private PostAdapter adapter;

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setAdapter(PostAdapter adapter) {
        this.adapter = adapter;
    }

    public void refresh(String uid) {
        postApi.userPostQuery(uid, null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PostDataJson>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    // A failed refresh reports 0 items and hasMore true, so the fragment keeps
                    // load-more enabled beside its error view.
                    listener.onRefreshed(false, BHUtils.getNetErrorMsg(), 0, true);
                }
            }

            @Override
            public void onNext(PostDataJson json) {
                // When the body or its post list is missing, the callback returns without
                // reporting, and the listener hears nothing about this load.
                if (json == null || json.posts == null) {
                    return;
                }
                // An empty first page leaves the adapter's current rows in place. Only the
                // reported count of 0 tells the fragment to show its empty view.
                if (json.posts.size() != 0) {
                    adapter.setData(json.posts);
                }
                cursor = json.cursor;
                if (listener != null) {
                    listener.onRefreshed(true, "", json.posts.size(), json.has_more);
                }

            }
        });
    }

    public void loadMore(String uid) {
        postApi.userPostQuery(uid, cursor).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PostDataJson>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    // Unlike refresh, a load-more failure passes the exception's own message.
                    listener.onLoadMore(false, e.getMessage(), true);
                }
            }

            @Override
            public void onNext(PostDataJson json) {
                if (json == null || json.posts == null) {
                    return;
                }
                // The cursor moves forward only after a response with a post list, so a failed or
                // empty-bodied call repeats the same page next time.
                cursor = json.cursor;
                DataUtils.removeDup(adapter, json.posts);
                adapter.addData(json.posts);
                if (listener != null) {
                    listener.onLoadMore(true, "", json.has_more);
                }
            }
        });
    }
}
