/*
 * Reply-messages screen on top of MsgListActivity: it supplies the title, an adapter that renders
 * each CommentMsgJson as avatar, nick, reply text and the quoted comment or post, and a fetch that
 * chooses between the new-replies and all-replies requests. open passes the unread count as the
 * "count" extra, which MsgListActivity reads to decide whether a trailing "See all" row appears.
 * Results come back on the main thread and go through loaded or failed.
 */
package com.cyrimex.android.ui.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyrimex.android.R;
import com.cyrimex.android.api.my.MyApi;
import com.cyrimex.android.json.my.CommentMsgDataJson;
import com.cyrimex.android.json.my.CommentMsgJson;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Replies to the user's posts and comments: the reply under the comment or post it answers. A
 * row opens the post at the reply.
 */
public class MyCommentMsgActivity extends MsgListActivity<CommentMsgJson> {

    private MyApi myApi = new MyApi();

    /**
     * newCount 0 opens the full history directly; a positive value loads just that many newest
     * replies first.
     */
    public static void open(Context context, int newCount) {
        Intent intent = new Intent(context, MyCommentMsgActivity.class);
        intent.putExtra("count", newCount);
        context.startActivity(intent);
    }

    @Override
    int titleRes() {
        return R.string.msg_replies_title;
    }

    @Override
    MsgAdapter<CommentMsgJson> createAdapter() {
        return new MsgAdapter<CommentMsgJson>(this) {
            @Override
            int typeOf(CommentMsgJson item) {
                // type doubles as the view type; 1 is reserved for the "See all" row built by
                // moreRow.
                return item.type;
            }

            @Override
            void bindRow(Row row, CommentMsgJson item) {
                // Prefers the text of the comment replied to; without one it uses the post's text,
                // or its title when that text is empty, so to_post must then be non-null.
                String quote = item.to_cmt != null ? item.to_cmt.text : TextUtils.isEmpty(item.to_post.text) ? item.to_post.title : item.to_post.text;
                row.show(item.user.avatar, item.user.nick, item.from_cmt.text, quote, item.ct);
            }

            @Override
            void open(CommentMsgJson item) {
                // Uses to_post.pid with from_cmt.cid, opening the post at the reply itself rather
                // than at the comment it answered.
                PostDetailActivity.openFromComment(MyCommentMsgActivity.this, item.to_post.pid, item.from_cmt.cid);
            }
        };
    }

    @Override
    CommentMsgJson moreRow() {
        // Only type is set; the "See all" row never reaches bindRow or open, so its other fields
        // may stay null.
        CommentMsgJson more = new CommentMsgJson();
        more.type = 1;
        return more;
    }

    @Override
    void fetch(final boolean isRefresh, String cursor, int count) {
        // Non-zero count requests commentNew(cursor, count); count 0, as after "See all", requests
        // commentMsg from the same cursor.
        Observable<CommentMsgDataJson> observable = count != 0 ? myApi.commentNew(cursor, count) : myApi.commentMsg(cursor);
        // observeOn delivers onNext and onError on the main thread, which loaded and failed need
        // because they change views.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommentMsgDataJson>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                failed(isRefresh, e);
            }

            @Override
            public void onNext(CommentMsgDataJson data) {
                // has_more and cursor go to loaded, which keeps the cursor for the next load-more
                // and appends "See all" when count is non-zero and nothing more is left.
                loaded(isRefresh, data.list, data.has_more, data.cursor);
            }
        });
    }
}
