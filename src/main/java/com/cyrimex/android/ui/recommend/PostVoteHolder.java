/*
 * Shows a vote post in a list. For type 20 posts, bind fills the title and body text, then
 * initOptions builds a VoteOptionView from the post's options and the sum of their likes. Choosing
 * an option calls doVote, which sends the choice to the server. On success the OptionJson is
 * posted on EventBus, and updateVoteShow, subscribed only while the row is attached, matches it by
 * pid and updates the count. On failure the option view gets voteFailed. When mType is 2, line
 * breaks are kept and taps do not open the detail page.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.R;
import com.cyrimex.android.api.post.PostService;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.post.OptionJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.PostReadUtil;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.post.PostContentTextView;
import com.cyrimex.android.widget.post.VoteOptionView;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PostVoteHolder extends PostBaseHolder {

    @BindView(R.id.tv_news_content)
    TextView tv_news_content;

    @BindView(R.id.vote_option_container)
    LinearLayout vote_option_container;

    @BindView(R.id.vote_count)
    TextView vote_count;

    public PostVoteHolder(View itemView) {
        super(itemView);
    }

    public PostVoteHolder(ViewGroup parent, @LayoutRes int res, int type) {
        super(parent, res, type);
    }

    @Override
    public void bind(final PostJson item, int index) {
        super.bind(item, index);
        // Only type 20 posts get their text filled here. initOptions below runs for every post.
        if (item.type == 20) {

            String postTitle = item.title;
            // Outside mode 2 the title is trimmed and CR/LF are removed so it reads as one line.
            // For example, " A\nB " becomes "AB".
            if (mType != 2) {
                postTitle = item.title.trim().replace("\n", "")
                        .replace("\r", "");
            }
            // An empty title leaves postContent's visibility as it was; there is no branch that
            // hides it.
            if (!TextUtils.isEmpty(postTitle)) {
                postContent.setPostText(BHUtils.cropString(postTitle));
                postContent.setVisibility(View.VISIBLE);
            }

            // From here on this local String shadows the inherited postContent view used just
            // above.
            String postContent = item.text;
            if (mType != 2) {
                postContent = item.text.trim().replace("\n", "")
                        .replace("\r", "");
            }
            if (!TextUtils.isEmpty(postContent)) {
                // A PostContentTextView gets the text through setPostText; a plain TextView gets
                // setText.
                if (tv_news_content instanceof PostContentTextView) {
                    ((PostContentTextView) tv_news_content).setPostText(BHUtils.cropString(postContent));
                } else {
                    tv_news_content.setText(BHUtils.cropString(postContent));
                }

                // Read posts are dimmed to CT_3 only outside mode 2. Mode 2 always uses CT_2.
                if (PostReadUtil.getInstance().isRead(item.pid) && mType != 2) {
                    tv_news_content.setTextColor(itemView.getResources().getColor(R.color
                            .CT_3));
                } else {
                    tv_news_content.setTextColor(itemView.getResources().getColor(R.color
                            .CT_2));
                }
                tv_news_content.setVisibility(View.VISIBLE);
            } else {
                tv_news_content.setVisibility(View.GONE);
            }
        }
        initOptions(item);
    }

    /**
     * The option view built by the last initOptions, which updateVoteShow updates. It stays null
     * until a post with options is bound.
     */
    private VoteOptionView voteOptionView;

    private void initOptions(final PostJson item) {
        // Outside mode 2, tapping the option area or the body opens the post detail.
        if (mType != 2) {
            vote_option_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostDetailActivity.open(itemView.getContext(), item, false);
                }
            });
            tv_news_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PostDetailActivity.open(itemView.getContext(), item, false);
                }
            });
        }

        tv_news_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showBottom();
                return true;
            }
        });

        List<OptionJson> optionJsons = item.options;
        // With no options the method returns before removeAllViews, so the container and
        // vote_count keep what an earlier bind left in them.
        if (optionJsons == null || optionJsons.size() == 0) {
            return;
        }
        vote_option_container.removeAllViews();

        //初始化VoteSlice
        VoteOptionView.VoteSlice voteSlice = new VoteOptionView.VoteSlice();
        voteSlice.isVoted = false;

        for (OptionJson optionJson : optionJsons) {
            if (optionJson.liked) {
                voteSlice.isVoted = true;
            }
            voteSlice.voteCount += optionJson.likes;
        }

        voteOptionView = new VoteOptionView.Builder(vote_option_container.getContext(),
                optionJsons, voteSlice)
                .setListener(new VoteOptionView.CheckedListener() {
                    @Override
                    public void onChecked(VoteOptionView v, OptionJson optionJson) {

                        doVote(v, optionJson, item);
                    }

                    @Override
                    public boolean onLongClick() {
                        showBottom();
                        return true;
                    }

                    @Override
                    public void onClick() {
                        if (mType != 2) {
                            PostDetailActivity.open(itemView.getContext(), item, false);
                        }

                    }
                }).create();

        vote_option_container.addView(voteOptionView);

        // The total is shown only once the user has voted; otherwise the count line is emptied and
        // hidden.
        if (voteSlice.isVoted) {
            vote_count.setText(String.format(Locale.getDefault(), "%d votes", voteSlice.voteCount));
            vote_count.setVisibility(View.VISIBLE);
        } else {
            vote_count.setText("");
            vote_count.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Registering on attach and unregistering on detach means only rows on screen receive vote
        // events. The two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVoteShow(OptionJson optionJson) {
        // Every attached vote holder receives each OptionJson, so the comparison with mPost's pid
        // keeps other rows from changing.
        if (mPost.pid.equals(optionJson.pid)) {
            // voteSuccess returns the new total, which replaces the shown count.
            int vote_sum = voteOptionView.voteSuccess(optionJson);
            vote_count.setText(String.format(Locale.getDefault(), "%d votes", vote_sum));
            vote_count.setVisibility(View.VISIBLE);
        }
    }

    private void doVote(final VoteOptionView voteOptionView, final OptionJson optionJson, PostJson postJson) {
        // The option is stamped with the post's pid so subscribers can match it when it comes back
        // through EventBus.
        optionJson.pid = postJson.pid;
        JSONObject object = new JSONObject();
        object.put("pid", postJson.pid);
        object.put("opid", optionJson.opid);
        object.put("action", 1);
        // The request body holds pid, opid and action 1. Results are observed on the main thread
        // so the toast and view calls run on the UI thread.
        HttpEngine.getInstance()
                .create(PostService.class)
                .optionUpdateLikes(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EmptyJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                        voteOptionView.voteFailed(optionJson);
                    }

                    @Override
                    public void onNext(EmptyJson o) {
                        // Success does not touch this row directly. It posts the option so each
                        // attached holder with the same pid updates through updateVoteShow.
                        EventBus.getDefault().post(optionJson);
                    }
                });
    }
}
