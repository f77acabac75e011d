/*
 * Shows the user's unread counts for likes, comments and notices from a BadgeJson passed in the
 * launching Intent, and opens the matching list screen when a row is tapped. open() stores the
 * badge under the "badge" extra, initViews reads it back, and setBadge fills the three count
 * labels. Each row tap hides that row's label, zeroes the matching count on the shared badgeJson
 * and posts a RefreshRingEvent carrying that same object, so subscribers see the updated counts.
 * The comment and like rows send a guest through LoginActivity first and open their list only from
 * the login callback.
 */
package com.cyrimex.android.ui.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.json.my.BadgeJson;
import com.cyrimex.android.ui.auth.LoginActivity;
import com.cyrimex.android.ui.auth.LoginSuccessCallback;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.my.event.RefreshRingEvent;

import org.greenrobot.eventbus.EventBus;

public class MsgActivity extends BaseActivity{

    @BindView(R.id.tv_msg_like_count)
    TextView tv_msg_like_count;
    @BindView(R.id.tv_msg_comment_count)
    TextView tv_msg_comment_count;
    @BindView(R.id.tv_msg_notify_count)
    TextView tv_msg_notify_count;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Held for the whole screen and changed in place by onClick; it is null when the launching
     * Intent had no badge, and then every row tap except back returns early.
     */
    BadgeJson badgeJson;

    public static void open(Context context, BadgeJson badgeJson){
        Intent intent = new Intent(context,MsgActivity.class);
        // The badge travels as a Parcelable extra and is read back with getParcelableExtra under
        // the same "badge" key.
        intent.putExtra("badge",badgeJson);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_msg;
    }

    @Override
    protected void initViews() {
        tv_title.setText("Messages");
        badgeJson = getIntent().getParcelableExtra("badge");
        // Without a badge the count labels keep their layout defaults.
        if(badgeJson != null){
            setBadge(badgeJson);
        }
    }

    @OnClick({R.id.ll_msg_comment,R.id.ll_notify, R.id.ll_msg_like,R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_msg_comment:
                if(badgeJson == null)
                    return;
                // Copied before the field is zeroed further down, because the login callback runs
                // later and would otherwise read 0.
                final int cmtCount = badgeJson.new_cmt_to_me;
                if (AccountManager.getInstance().getAccount().isGuest()) {
                    LoginActivity.open(this, 5, new LoginSuccessCallback() {
                        @Override
                        public void loginSuccess() {
                            MyCommentMsgActivity.open(MsgActivity.this,cmtCount);
                        }
                    });
                } else {
                    MyCommentMsgActivity.open(this,badgeJson.new_cmt_to_me);
                }
                // The label is hidden and the count cleared at once, without waiting for a guest's
                // login callback.
                tv_msg_comment_count.setVisibility(View.INVISIBLE);
                badgeJson.new_cmt_to_me = 0;
                // Subscribers receive the same badgeJson instance, now with new_cmt_to_me at 0.
                EventBus.getDefault().post(new RefreshRingEvent(badgeJson));
                break;
            case R.id.ll_msg_like:
                if(badgeJson == null)
                    return;
                final int likeCount = badgeJson.new_likes_to_me;
                if (AccountManager.getInstance().getAccount().isGuest()) {
                    LoginActivity.open(this, 5, new LoginSuccessCallback() {
                        @Override
                        public void loginSuccess() {
                            MyLikeMsgActivity.open(MsgActivity.this,likeCount);
                        }
                    });
                } else {
                    MyLikeMsgActivity.open(this,badgeJson.new_likes_to_me);
                }
                tv_msg_like_count.setVisibility(View.INVISIBLE);
                // Zeroed after likeCount was captured, so the guest callback still opens the list
                // with the original count.
                badgeJson.new_likes_to_me = 0;
                EventBus.getDefault().post(new RefreshRingEvent(badgeJson));
                break;
            case R.id.ll_notify:
                if(badgeJson == null)
                    return;
                // Notices open without a login check, passing the current count and a true flag.
                MyNotifyActivity.open(this,badgeJson.new_notices_to_me,true);
                tv_msg_notify_count.setVisibility(View.INVISIBLE);
                badgeJson.new_notices_to_me = 0;
                EventBus.getDefault().post(new RefreshRingEvent(badgeJson));
                break;
        }
    }


    /**
     * A label is made visible and filled only when its count qualifies; otherwise it keeps its
     * earlier visibility. Likes need a positive count, while comments and notices show for any
     * non-zero value. Counts above 99 collapse: 150 shows "99+", 7 shows "7".
     */
    private void setBadge(BadgeJson badgeJson) {
        String count;
        if (badgeJson.new_likes_to_me > 0) {
            tv_msg_like_count.setVisibility(View.VISIBLE);
            if (badgeJson.new_likes_to_me > 99) {
                count = "99+";
            } else {
                count = String.valueOf(badgeJson.new_likes_to_me);
            }
            tv_msg_like_count.setText(count);
        }
        if (badgeJson.new_cmt_to_me != 0) {
            tv_msg_comment_count.setVisibility(View.VISIBLE);
            if (badgeJson.new_cmt_to_me > 99) {
                count = "99+";
            } else {
                count = String.valueOf(badgeJson.new_cmt_to_me);
            }
            tv_msg_comment_count.setText(count);
        }
        if(badgeJson.new_notices_to_me != 0){
            tv_msg_notify_count.setVisibility(View.VISIBLE);
            if (badgeJson.new_notices_to_me > 99) {
                count = "99+";
            } else {
                count = String.valueOf(badgeJson.new_notices_to_me);
            }
            tv_msg_notify_count.setText(count);
        }
    }

}
