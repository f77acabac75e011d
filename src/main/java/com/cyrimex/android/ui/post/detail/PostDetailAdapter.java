/*
 * Feeds a RecyclerView of comment rows. Each CommentJson's type is both its layout id and its view
 * type, and CommentHolderFactory builds the matching holder. On attach, the adapter connects a
 * ScrollCalculatorHelper to scroll events, so the video player in view can be played, paused and
 * released through play(), pause() and release(). insertComment puts a new reply under its parent,
 * or a new top-level comment ahead of the existing comments.
 */
package com.cyrimex.android.ui.post.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cyrimex.android.R;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.base.HeaderAdapter;
import com.cyrimex.android.ui.recommend.PostBaseHolder;
import com.cyrimex.android.ui.recommend.ScrollCalculatorHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.ArrayList;

/**
 * Post详情页adapter
 */
public class PostDetailAdapter extends HeaderAdapter<CommentJson> {
    private RecyclerView mRecyclerView;
    ScrollCalculatorHelper scrollCalculatorHelper;

    public boolean isPlay;
    LinearLayoutManager linearLayoutManager;


    public PostDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        //可视范围
        int canPlayTopHeight = 0;

        // The playable window runs from the top of the screen (0) to the full screen height.
        int canPlayBottomHeight = CommonUtil.getScreenHeight(mContext);
        // Assumes a LinearLayoutManager; any other layout manager fails this cast.
        linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, canPlayTopHeight, canPlayBottomHeight);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Passes last minus first as the count; for example, positions 2 to 5 give 3.
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
            }
        });
    }

    /**
     * Does nothing until the adapter has been attached, because the helper is created there.
     */
    public void play() {
        if (scrollCalculatorHelper != null)
            scrollCalculatorHelper.playVideo(mRecyclerView, true);
    }

    public void insertComment(CommentJson data) {
        // A comment with an original user and a parent cid is a reply; any other comment is added
        // at the top level.
        if (data.org_user != null && !TextUtils.isEmpty(data.org_cid)) {
            for (int i = 0; i < mDataList.size(); i++) {
                CommentJson json = mDataList.get(i);
                if (TextUtils.equals(json.cid, data.org_cid)) {
                    if (json.son_cmts == null) {
                        json.son_cmts = new ArrayList<>();
                    }
                    // The reply goes first in the parent's sub-list, and the parent's reply count
                    // grows by one. If no row has the matching cid, nothing is inserted.
                    json.son_cmts.add(0, data);
                    json.son_cmt_num += 1;
                    notifyDataSetChanged();
                    return;
                }
            }
        } else {
            // For example, with rows [post, tip, commentA], index becomes 2 and the new comment
            // lands before commentA, at the top of the comments.
            int index = -1;
            for (int i = 0; i < mDataList.size(); i++) {
                CommentJson json = mDataList.get(i);
                if (json.type == R.layout.item_comment) {
                    index = i;
                    break;
                }
            }
            // No item_comment row at all falls through to appending at the
            // end.
            if (index >= 0) {
                mDataList.add(index, data);
                notifyDataSetChanged();
            } else {
                ArrayList<CommentJson> l = new ArrayList<>();
                l.add(data);
                addData(l);
            }
        }
    }

    @Override
    public void onBindAdapterViewHolder(BaseViewHolder holder, int position) {
        // Post holders bind the row's embedded postJson; all other holders bind the CommentJson
        // row itself.
        if (holder instanceof PostBaseHolder) {
            ((PostBaseHolder) holder).bind(mDataList.get(position).postJson, position);
        } else {
            holder.bind(mDataList.get(position), position);
        }
    }

    @Override
    public BaseViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = CommentHolderFactory.generateViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public int getViewType(int position) {
        return mDataList.get(position).type;
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Forwards attach and detach to the holder so it can start or stop its own work.
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    public void pause() {
        if (scrollCalculatorHelper != null)
            scrollCalculatorHelper.pause();
    }

    public void release() {
        // isPlay is cleared even when no helper exists yet.
        isPlay = false;
        if (scrollCalculatorHelper != null)
            scrollCalculatorHelper.release();
    }
}
