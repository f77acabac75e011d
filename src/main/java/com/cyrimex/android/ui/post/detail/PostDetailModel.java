/*
 * Loads a post's comments through CommentApi and writes them into the PostDetailAdapter given by
 * setAdapter, reporting results to the RefreshListener. Responses are handled on the main thread.
 * refresh() fetches the first page with an empty cursor, removes the old tip row and everything
 * after it, then appends a fresh tip row followed by the comments; on error only the tip row is
 * added. loadMore() continues from the cursor saved from the last response and appends the page
 * after removing duplicates. setAdapter must be called before any response arrives, since both
 * callbacks read the adapter without a null check.
 */
package com.cyrimex.android.ui.post.detail;

import android.arch.lifecycle.ViewModel;

import com.cyrimex.android.R;
import com.cyrimex.android.api.comment.CommentApi;
import com.cyrimex.android.common.RefreshListener;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.comment.PostCommentJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 文章详情Model
 */
public class PostDetailModel extends ViewModel {

    private CommentApi commentApi = new CommentApi();
    /**
     * Paging cursor from the most recent successful response; it stays null until one arrives.
     */
    private String cursor;
    /**
     * Post from the last refresh(); loadMore stamps it on each fetched comment.
     */
    private PostJson postJson;

    private RefreshListener listener;
    private PostDetailAdapter adapter;

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setAdapter(PostDetailAdapter adapter) {
        this.adapter = adapter;
    }

    public void refresh(final PostJson postJson, String c_uid, int type, String top_cid, int ctype) {
        this.postJson = postJson;
        // An empty cursor requests the first page.
        commentApi.postComment(postJson.pid, "", c_uid, type, top_cid, ctype).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PostCommentJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 如果有提示，先删除
                        int index = -1;
                        // Finds the first tip row; rows before it, such as the post header, are
                        // kept.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (adapter.getData().get(i).type == R.layout.item_comment_tip) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            List<CommentJson> list = new ArrayList<>();
                            // For example, rows [post, tip, c1, c2] give index 1 and keep only
                            // [post]; the data is replaced without a notify of its own.
                            list.addAll(adapter.getData().subList(0, index));
                            adapter.setDataWithoutNotify(list);
                        }
                        // 插入提示切换
                        CommentJson tipJson = new CommentJson();
                        tipJson.type = R.layout.item_comment_tip;
                        tipJson.postJson = postJson;
                        List<CommentJson> list = new ArrayList<>();
                        list.add(tipJson);
                        // On failure the list ends with a single tip row and no comments.
                        adapter.addData(list);

                        if (listener != null) {
                            // A failed refresh reports a count of 0 and no further pages.
                            listener.onRefreshed(false, BHUtils.getNetErrorMsg(), 0, false);
                        }
                    }

                    @Override
                    public void onNext(PostCommentJson commentstJson) {
                        if (commentstJson != null) {
                            // The cursor is saved even when list is null.
                            cursor = commentstJson.cursor;
                        }
                        if (commentstJson != null && commentstJson.list != null) {
                            // 如果有提示，先删除
                            int index = -1;
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                if (adapter.getData().get(i).type == R.layout.item_comment_tip) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index != -1) {
                                List<CommentJson> list = new ArrayList<>();
                                list.addAll(adapter.getData().subList(0, index));
                                adapter.setDataWithoutNotify(list);
                            }
                            // Counted before the tip row is added, so 20 fetched comments report
                            // 20 while 21 rows are appended.
                            int count = commentstJson.list.size();
                            for (CommentJson commentJson : commentstJson.list) {
                                commentJson.post = postJson;
                            }
                            // 插入提示切换
                            CommentJson tipJson = new CommentJson();
                            tipJson.type = R.layout.item_comment_tip;
                            tipJson.postJson = postJson;
                            // Putting the tip row at the head places it directly above the new
                            // comments and marks where the next refresh truncates.
                            commentstJson.list.add(0, tipJson);

                            adapter.addDataRange(commentstJson.list);
                            if (listener != null) {
                                listener.onRefreshed(true, "", count, commentstJson.has_more);
                            }
                        }
                    }
                });
    }

    public void loadMore(String pid, String c_uid, int type, String top_cid, int ctype) {
        // Uses the cursor from the last response; if no refresh has succeeded, it is still null.
        commentApi.postComment(pid, cursor, c_uid, type, top_cid, ctype).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PostCommentJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // Reports failure with the third argument true, where a success passes
                            // has_more.
                            listener.onLoadMore(false, BHUtils.getNetErrorMsg(), true);
                        }
                    }

                    @Override
                    public void onNext(PostCommentJson commentstJson) {
                        if (commentstJson != null && commentstJson.list != null) {
                            for (CommentJson listData : commentstJson.list) {
                                // Comments are linked to the post from the last refresh(), not to
                                // the pid argument.
                                listData.post = postJson;
                            }

                            cursor = commentstJson.cursor;
                            // Drops fetched comments that already appear in the adapter before
                            // appending.
                            DataUtils.removeCommentDup(adapter, commentstJson.list);
                            adapter.addDataRange(commentstJson.list);
                            if (listener != null) {
                                listener.onLoadMore(true, "", commentstJson.has_more);
                            }
                        }
                    }
                });
    }
}
