/*
 * Loads the post list of one tag page by page through PostApi and feeds the results to a
 * PostAdapter and a RefreshListener, both of which are set from outside. refresh asks for the
 * first page with no cursor, replaces the adapter's data, posts the pinned top posts on the
 * EventBus as a RefreshStickTopHeaderEvent and stores the returned cursor. loadMore sends that
 * stored cursor, passes the page through DataUtils.removeDup and appends it. The cursor field is
 * the only state the two calls share, so loadMore continues from the right page only after a
 * refresh has succeeded. Callbacks run on the Android main thread.
 */
package com.cyrimex.android.ui.tagdetail;

import android.arch.lifecycle.ViewModel;

import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.common.RefreshListener;
import com.cyrimex.android.json.post.TagPostDataJson;
import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.DataUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TagDetailPostModel extends ViewModel {
    /**
     * Paging token from the last successful response. It stays null until a refresh succeeds, and
     * loadMore sends whatever is stored here.
     */
    private String cursor;
    private RefreshListener listener;
    /**
     * Must be set before any response arrives, because both onNext handlers call it without a null
     * check.
     */
    private PostAdapter adapter;
    private PostApi postApi;

    public TagDetailPostModel() {
        postApi = new PostApi();
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setAdapter(PostAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Passing a null cursor starts from the first page. The adapter's data is replaced by the
     * returned posts, so an empty first page clears the old list.
     */
    public void refresh(int type, String tid) {
        // observeOn moves every callback to the main thread, so the adapter and listener are only
        // touched there.
        postApi.tagPostQuery(type, tid, null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TagPostDataJson>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    // Failures report a count of 0 with hasMore true.
                    listener.onRefreshed(false, BHUtils.getNetErrorMsg(), 0, true);
                }
            }

            @Override
            public void onNext(TagPostDataJson tagPostDataJson) {
                // A null body or null posts list is reported to the listener as a failed refresh.
                if (tagPostDataJson == null || tagPostDataJson.posts == null) {
                    if (listener != null) {
                        listener.onRefreshed(false, BHUtils.getNetErrorMsg(), 0, true);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onRefreshed(true, "", tagPostDataJson.posts.size(), tagPostDataJson.has_more);
                }

                adapter.setData(tagPostDataJson.posts);

                RefreshStickTopHeaderEvent headerEvent = new RefreshStickTopHeaderEvent(tagPostDataJson.top_posts);
                EventBus.getDefault().post(headerEvent);

                cursor = tagPostDataJson.cursor;
            }
        });
    }

    public void loadMore(int type, String tid) {
        postApi.tagPostQuery(type, tid, cursor).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TagPostDataJson>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    // This path passes the exception's own message, while the empty-response path
                    // below uses the generic network error text.
                    listener.onLoadMore(false, e.getMessage(), true);
                }
            }

            @Override
            public void onNext(TagPostDataJson tagPostDataJson) {
                if (tagPostDataJson == null || tagPostDataJson.posts == null) {
                    if (listener != null) {
                        listener.onLoadMore(false, BHUtils.getNetErrorMsg(), true);
                    }
                    return;
                }
                // The cursor is updated before the listener is told, so a loadMore started from
                // that callback already sends the new token.
                cursor = tagPostDataJson.cursor;
                if (listener != null) {
                    listener.onLoadMore(true, "", tagPostDataJson.has_more);
                }

                DataUtils.removeDup(adapter, tagPostDataJson.posts);

                adapter.addData(tagPostDataJson.posts);
            }
        });
    }
}
