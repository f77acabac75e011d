package com.cyrimex.android.ui.msg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.json.my.BadgeJson;
import com.cyrimex.android.ui.auth.LoginActivity;
import com.cyrimex.android.ui.auth.LoginSuccessCallback;
import com.cyrimex.android.ui.base.BaseFragment;
import com.cyrimex.android.ui.my.MyCommentMsgActivity;
import com.cyrimex.android.ui.my.MyLikeMsgActivity;
import com.cyrimex.android.ui.my.MyNotifyActivity;
import com.cyrimex.android.ui.my.event.RefreshRingEvent;
import com.cyrimex.android.utils.AppInstances;

import org.greenrobot.eventbus.EventBus;

/**
 * Message tab. It shows unread counts for replies, likes and notices and opens the screen for
 * each. The counts arrive through setBadge.
 */
public class MsgFragment extends BaseFragment {

    /**
     * Null until setBadge is called. Until then, every click is ignored.
     */
    BadgeJson badgeJson;

    @BindView(R.id.tv_msg_comment_count)
    TextView tv_msg_comment_count;

    @BindView(R.id.tv_msg_like_count)
    TextView tv_msg_like_count;

    @BindView(R.id.tv_msg_notify_count)
    TextView tv_msg_notify_count;

    public static MsgFragment newInstance() {
        MsgFragment msgFragment = new MsgFragment();
        return msgFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_msg, null);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick({R.id.ll_msg_comment, R.id.ll_msg_like, R.id.ll_notify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_msg_comment: //回复
                // A guest is sent to login first, and the reply screen opens only after login
                // succeeds. The badge is hidden and cleared right away in both cases.
                if (badgeJson != null) {
                    final int cmtCount = badgeJson.new_cmt_to_me;
                    if (AccountManager.getInstance().getAccount().isGuest()) {
                        LoginActivity.open(getActivity(), 5, new LoginSuccessCallback() {
                            @Override
                            public void loginSuccess() {
                                MyCommentMsgActivity.open(getActivity(), cmtCount);
                            }
                        });
                    } else {
                        MyCommentMsgActivity.open(getActivity(), badgeJson.new_cmt_to_me);
                    }
                    tv_msg_comment_count.setVisibility(View.INVISIBLE);
                    // The shared BadgeJson is zeroed and then posted, so subscribers to
                    // RefreshRingEvent redraw from the same object with this count cleared.
                    badgeJson.new_cmt_to_me = 0;
                    EventBus.getDefault().post(new RefreshRingEvent(badgeJson));
                }
                break;
            case R.id.ll_msg_like: //点赞
                if (badgeJson != null) {
                    final int likeCount = badgeJson.new_likes_to_me;
                    if (AccountManager.getInstance().getAccount().isGuest()) {
                        LoginActivity.open(getActivity(), 5, new LoginSuccessCallback() {
                            @Override
                            public void loginSuccess() {
                                MyLikeMsgActivity.open(getActivity(), likeCount);
                            }
                        });
                    } else {
                        MyLikeMsgActivity.open(getActivity(), badgeJson.new_likes_to_me);
                    }
                    tv_msg_like_count.setVisibility(View.INVISIBLE);
                    badgeJson.new_likes_to_me = 0;
                    EventBus.getDefault().post(new RefreshRingEvent(badgeJson));
                }
                break;
            case R.id.ll_notify: //通知
                if (badgeJson != null) {
                    // Notices open directly, with no guest check.
                    MyNotifyActivity.open(getActivity(), badgeJson.new_notices_to_me, true);
                    tv_msg_notify_count.setVisibility(View.INVISIBLE);
                    badgeJson.new_notices_to_me = 0;
                    EventBus.getDefault().post(new RefreshRingEvent(badgeJson));
                }
                break;
        }
    }

    /**
     * A badge is shown only for a non-zero count; likes need a positive one. Counts above 99 show
     * as "99+": 150 gives "99+", 99 gives "99". The argument is dereferenced, so it must not be
     * null, and the views must already be bound.
     */
    public void setBadge(BadgeJson badgeJson) {
        this.badgeJson = badgeJson;
        if (badgeJson.new_likes_to_me > 0) {
            tv_msg_like_count.setVisibility(View.VISIBLE);
            String str_new_likes_to_me = badgeJson.new_likes_to_me > 99 ? "99+" :
                    String.valueOf(badgeJson.new_likes_to_me);
            tv_msg_like_count.setText(str_new_likes_to_me);
        }
        if (badgeJson.new_cmt_to_me != 0) {
            tv_msg_comment_count.setVisibility(View.VISIBLE);
            String str_new_comment_to_me = badgeJson.new_cmt_to_me > 99 ? "99+" :
                    String.valueOf(badgeJson.new_cmt_to_me);
            tv_msg_comment_count.setText(str_new_comment_to_me);
        }
        // While configJson.android_in_review is set, the notice badge stays hidden whatever the
        // count.
        if (AppInstances.configJson.android_in_review) {
            tv_msg_notify_count.setVisibility(View.INVISIBLE);
        } else if (badgeJson.new_notices_to_me != 0) {
            tv_msg_notify_count.setVisibility(View.VISIBLE);
            String str_new_notices_to_me = badgeJson.new_notices_to_me > 99 ? "99+" :
                    String.valueOf(badgeJson.new_notices_to_me);
            tv_msg_notify_count.setText(str_new_notices_to_me);
        }
    }

}
