/*
 * Supplies MsgListActivity with what a list of likes needs: a title, an adapter that draws and
 * opens each like, a placeholder row and a page fetch. fetch chooses its request by whether count
 * is nonzero. It hands each page or error back to the base class through loaded or failed on the
 * main thread, with the same isRefresh flag it was given.
 */
package com.cyrimex.android.ui.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyrimex.android.R;
import com.cyrimex.android.api.my.MyApi;
import com.cyrimex.android.json.my.LikeMsgDataJson;
import com.cyrimex.android.json.my.LikeMsgJson;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Likes given to the user's posts and comments: who liked what, and when. A row opens the post,
 * at the comment for a liked comment.
 */
public class MyLikeMsgActivity extends MsgListActivity<LikeMsgJson> {

    private MyApi myApi = new MyApi();

    public static void open(Context context, int newCount) {
        Intent intent = new Intent(context, MyLikeMsgActivity.class);
        // newCount is stored under the "count" extra as given, so 0 is sent as well.
        intent.putExtra("count", newCount);
        context.startActivity(intent);
    }

    @Override
    int titleRes() {
        return R.string.msg_likes_title;
    }

    @Override
    MsgAdapter<LikeMsgJson> createAdapter() {
        return new MsgAdapter<LikeMsgJson>(this) {
            @Override
            int typeOf(LikeMsgJson item) {
                return item.type;
            }

            @Override
            void bindRow(Row row, LikeMsgJson item) {
                // The quote is the liked comment's text; for a liked post it is the post text, or
                // the post title when that text is null or empty. Example: cmt null, text "",
                // title "Hi" quotes "Hi". item.user, and for a liked post item.post, are
                // dereferenced without checks.
                String quote = item.cmt != null ? item.cmt.text : TextUtils.isEmpty(item.post.text) ? item.post.title : item.post.text;
                row.show(item.user.avatar, item.user.nick, getResources().getString(item.cmt != null ? R.string.msg_liked_comment : R.string.msg_liked_post), quote, item.ct);
            }

            @Override
            void open(LikeMsgJson item) {
                // A liked comment opens by post id and comment id; a liked post passes the whole
                // post object with false.
                if (item.cmt != null) {
                    PostDetailActivity.openFromComment(MyLikeMsgActivity.this, item.post.pid, item.cmt.cid);
                } else {
                    PostDetailActivity.open(MyLikeMsgActivity.this, item.post, false);
                }
            }
        };
    }

    @Override
    LikeMsgJson moreRow() {
        LikeMsgJson more = new LikeMsgJson();
        // typeOf returns this 1 for the placeholder; its user, post and comment stay unset.
        more.type = 1;
        return more;
    }

    @Override
    void fetch(final boolean isRefresh, String cursor, int count) {
        // A count of 0 calls likeMsg(cursor); any other count calls likeMsgNew(cursor, count).
        // Example: count 3 requests likeMsgNew with 3.
        Observable<LikeMsgDataJson> observable = count != 0 ? myApi.likeMsgNew(cursor, count) : myApi.likeMsg(cursor);
        // Results arrive on the main thread, so loaded and failed may touch views; onCompleted
        // does nothing because onNext carries the page.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LikeMsgDataJson>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                failed(isRefresh, e);
            }

            @Override
            public void onNext(LikeMsgDataJson data) {
                // Passes the page's list, has_more flag and next cursor back to the base class.
                loaded(isRefresh, data.list, data.has_more, data.cursor);
            }
        });
    }
}
