package com.cyrimex.android.ui.recommend;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cyrimex.android.R;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.base.HeaderAdapter;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * Post list of the feeds, search, member, tag and saved screens. Each post gets the layout id of
 * its kind (Post), from which PostHolderFactory builds the holder; videos autoplay as on the detail
 * page.
 */
public class PostAdapter extends HeaderAdapter<PostJson> {
    /**
     * The holders' list type: 1 home feeds, 4 member page, 7 tag page, 0 elsewhere.
     */
    private int mType;
    private RecyclerView mRecyclerView;
    private ScrollCalculatorHelper scrollCalculatorHelper;

    public PostAdapter(Context context) {
        this(context, 0);
    }

    public PostAdapter(Context context, int type) {
        super(context);
        this.mType = type;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, 0, CommonUtil.getScreenHeight(mContext));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                scrollCalculatorHelper.onScroll(recyclerView, first, last, last - first);
            }
        });
    }

    /**
     * Does nothing until the adapter is attached to a RecyclerView.
     */
    public void play() {
        if (scrollCalculatorHelper != null) {
            scrollCalculatorHelper.playVideo(mRecyclerView, true);
        }
    }

    public void pause() {
        if (scrollCalculatorHelper != null) {
            scrollCalculatorHelper.pause();
        }
    }

    public void release() {
        if (scrollCalculatorHelper != null) {
            scrollCalculatorHelper.release();
        }
    }

    /**
     * position is an adapter position (headers included), e.g. getHeadViewCount() for the first row
     * under the headers.
     */
    public void insertPosition(PostJson post, int position) {
        insert(position - getHeadViewCount(), post);
    }

    @Override
    public BaseViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        return PostHolderFactory.generateViewHolder(parent, viewType, mType);
    }

    @Override
    public void onBindAdapterViewHolder(BaseViewHolder holder, int position) {
        holder.bind(mDataList.get(position), position);
    }

    /**
     * Rec cards are type 1000 and ads 1994 (set by RecommendModel); 1 and 3 are articles, 10
     * reposts, 20 votes, 30 and 32 videos (YouTube when the video has a youtube_id).
     */
    @Override
    public int getViewType(int position) {
        PostJson post = mDataList.get(position);
        switch (post.type) {
            case 1000:
                return Post.POST_REC_LIST;
            case 1994:
                return Post.POST_AD;
            case 1:
            case 3:
                return Post.POST_POST_ARTICLE;
            case 10:
                return Post.POST_RETWEET;
            case 20:
                return Post.POST_VOTE;
            case 30:
            case 32:
                if (post.videos != null && !post.videos.isEmpty()) {
                    return TextUtils.isEmpty(post.videos.get(0).youtube_id) ? Post.POST_VIDEO : Post.POST_YTB_VIDEO;
                }
        }
        if (post.is_web) {
            return Post.POST_TYPE_FROM_WEB;
        }
        // Image type 1 or 2 is a GIF.
        if (post.imgs != null && post.imgs.size() == 1 && (post.imgs.get(0).type == 1 || post.imgs.get(0).type == 2)) {
            return Post.POST_ONE_GIF;
        }
        return Post.POST_COMMON;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }
}
