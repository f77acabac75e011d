/*
 * Base for feed rows that show a retweet: the retweet's own text and comments on top, and a nested
 * block for the original post below. bind sets up the retweet text, its read colouring and its
 * click handling. When the item carries an original, bind fills the nick line via setTextData and
 * hands the original to the subclass's setPostData. With mType 2, the text shows in full, taps on
 * the text and the row open nothing, and the operate bar is hidden.
 */
package com.cyrimex.android.ui.recommend;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.member.MemberDetailActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.utils.PostReadUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.widget.CommentReplyTextView;
import com.cyrimex.android.widget.RetweetTextView;

public abstract class PostRetweetBaseHolder extends PostBaseHolder {

    @BindView(R.id.tv_retweet)
    RetweetTextView tv_retweet;

    @BindView(R.id.tv_ori_nick)
    CommentReplyTextView tv_ori_nick;

    @BindView(R.id.ll_ori_post)
    View ll_ori_post;

    /**
     * Original post of the last bound item, or null when it had none; subclass click handlers read
     * it.
     */
    public PostJson oriPost;

    /**
     * Screen width less 16 dp on each side; e.g. a 1080 px screen at density 3 gives 1080 − 96 =
     * 984 px.
     */
    public int viewWidth = UIUtils.getScreenWidth() - UIUtils.dpToPx(16 * 2);

    public PostRetweetBaseHolder(View itemView) {
        super(itemView);
    }

    public PostRetweetBaseHolder(ViewGroup parent, int viewType, int type) {
        super(parent, viewType, type);
    }

    public int position;
    private PostJson mItem;

    @Override
    public void bind(final PostJson item, int position) {
        super.bind(item, position);
        this.position = position;
        this.mItem = item;
        if (mType == 2) {
            tv_retweet.setMaxLines(Integer.MAX_VALUE);
        } else {
            tv_retweet.setMaxLines(5);
        }
        tv_retweet.setComments(item.feed_comments);
        // Listeners are reassigned on every bind because the holder is reused for other items;
        // each closure captures the current item.
        tv_retweet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType != 2) {
                    PostDetailActivity.open(itemView.getContext(), item.pid, false);
                }
            }
        });
        tv_retweet.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showBottom();
                return true;
            }
        });
        // Read posts are drawn in CT_3 and unread ones in CT_1; with mType 2 the text always uses
        // CT_1, whatever its read state.
        if (PostReadUtil.getInstance().isRead(mItem.pid) && mType != 2) {
            tv_retweet.setTextColor(itemView.getResources().getColor(R.color.CT_3));
        } else {
            tv_retweet.setTextColor(itemView.getResources().getColor(R.color.CT_1));
        }
        if (mType == 2) {
            operateView.setVisibility(View.GONE);
        }
        if (item.org_post != null) {
            ll_ori_post.setVisibility(View.VISIBLE);
            oriPost = item.org_post;
            setTextData(item.org_post);
            ll_ori_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A vote original (type 20 with at least one option) opens the detail screen
                    // by pid; any other original is passed as the whole object.
                    if (item.org_post.type == 20 && item.org_post.options != null && item.org_post.options.size() > 0) {
                        PostDetailActivity.open(itemView.getContext(), item.org_post.pid, false);
                    } else {
                        PostDetailActivity.open(itemView.getContext(), item.org_post, false);
                    }
                }
            });
            ll_ori_post.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showBottom();
                    return true;
                }
            });
        } else {
            // Clearing the field and both listeners stops a reused row from acting on the previous
            // item's original.
            oriPost = null;
            ll_ori_post.setVisibility(View.GONE);
            ll_ori_post.setOnClickListener(null);
            ll_ori_post.setOnLongClickListener(null);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType != 2) {
                    PostDetailActivity.open(itemView.getContext(), item.pid, false);
                }
            }
        });
    }

    private void setTextData(final PostJson org_post) {
        // The base content view is hidden here; a subclass may show it again in setPostData.
        postContent.setVisibility(View.GONE);
        // When user is null, the nick line's text and visibility are left unchanged, but
        // setPostData below still runs.
        if (org_post.user != null) {
            String text;
            // Card-based posts take their text from the card title
            if (org_post.type == 1 || org_post.type == 3 || org_post.type == 40) {
                // Newlines and carriage returns are stripped so the text reads as one line; types
                // 1, 3 and 40 need a non-null card title, and other types need non-null text.
                text = org_post.card.title.trim().replace("\n", "").replace("\r", "");
            } else {
                text = org_post.text.trim().replace("\n", "").replace("\r", "");
            }
            // Empty text hides tv_ori_nick.
            if (!TextUtils.isEmpty(text)) {
                tv_ori_nick.setVisibility(View.VISIBLE);
                tv_ori_nick.setNewText(text, org_post.user.nick, null);
                tv_ori_nick.setOnMemberClickListener(new CommentReplyTextView.OnMemberClickListener() {
                    @Override
                    public void onClick(int id) {
                        MemberDetailActivity.open(itemView.getContext(), org_post.user.uid);
                    }

                    @Override
                    public void onLongClick() {

                    }
                });
                tv_ori_nick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PostDetailActivity.open(itemView.getContext(), org_post.pid, false);
                    }
                });

            } else {
                tv_ori_nick.setVisibility(View.GONE);
            }
        }
        setPostData(org_post);
    }

    /**
     * Overridden with an empty body; the retweet's text is shown through tv_retweet in bind.
     */
    @Override
    public void setContentText(PostJson item) {

    }

    /**
     * Called from setTextData only when the item has an original post, and given that original;
     * subclasses fill the media area from it.
     */
    protected abstract void setPostData(PostJson postData);

}
