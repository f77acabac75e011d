/*
 * Screen for reposting one post. The post arrives as an intent extra, its author and text are
 * shown, and an editor counts the comment against a 300-character limit. The send action checks
 * the limit, then login, logging a guest in first. repost sends the create request and, on
 * success, posts an InsertHomeEvent with the returned post and closes. mPost is set in initViews
 * and read by repost.
 */
package com.cyrimex.android.ui.post;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.post.PostService;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.auth.LoginActivity;
import com.cyrimex.android.ui.auth.LoginSuccessCallback;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.post.event.InsertHomeEvent;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.Util;
import com.cyrimex.android.widget.SDProgressHUD;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Reposts a post with an optional comment: a post of type 10 whose org_pid is the reposted post.
 * The new post goes to the top of the home feed.
 */
public class RetweetActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_text_count)
    TextView tv_text_count;
    @BindView(R.id.tv_ori_nick)
    TextView tv_ori_nick;
    @BindView(R.id.tv_ori_text)
    TextView tv_ori_text;

    /**
     * Set from the "post" extra in initViews; its pid becomes org_pid in repost.
     */
    private PostJson mPost;

    public static void open(Context context, PostJson post) {
        Intent intent = new Intent(context, RetweetActivity.class);
        // initViews reads this back with getParcelableExtra under the same "post" key.
        intent.putExtra("post", post);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_retweet;
    }

    /**
     * The original shows as its author and its text, or the card title for card posts.
     */
    @Override
    protected void initViews() {
        // mPost must be non-null here; the next line dereferences it without a check.
        mPost = getIntent().getParcelableExtra("post");
        // Without a user the nick view keeps its layout text.
        if (mPost.user != null) {
            tv_ori_nick.setText("@" + mPost.user.nick);
        }
        // A non-empty card title wins; otherwise the text, falling back to the title when the text
        // is null or empty. Example: card null, text "", title "T" shows "T".
        if (mPost.card != null && !TextUtils.isEmpty(mPost.card.title)) {
            tv_ori_text.setText(mPost.card.title);
        } else {
            tv_ori_text.setText(TextUtils.isEmpty(mPost.text) ? mPost.title : mPost.text);
        }
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change: 305 characters reads "305/300" in color CR, while 300 or
                // fewer use CT_3.
                tv_text_count.setText(s.length() + "/300");
                tv_text_count.setTextColor(getResources().getColor(s.length() > 300 ? R.color.CR : R.color.CT_3));
            }
        });
        // The keyboard request is posted to the editor's queue and runs on the main thread 300 ms
        // later.
        et_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.showSoftInput(et_content, RetweetActivity.this);
            }
        }, 300);
    }

    @OnClick({R.id.back, R.id.tv_option})
    public void onClick(View view) {
        // Any other id is tv_option, the send action. The length check comes before the login
        // check, so an over-long comment never reaches LoginActivity.
        if (view.getId() == R.id.back) {
            finish();
        } else if (et_content.length() > 300) {
            ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.post_create_content_long));
        } else if (AccountManager.getInstance().getAccount().isGuest()) {
            // A guest goes to LoginActivity with 2 and a callback; repost runs only from
            // loginSuccess.
            LoginActivity.open(this, 2, new LoginSuccessCallback() {
                @Override
                public void loginSuccess() {
                    repost();
                }
            });
        } else {
            repost();
        }
    }

    private void repost() {
        JSONObject object = new JSONObject();
        // Type 10 with org_pid marks the repost. The text is trimmed, so an all-space comment is
        // sent as an empty string.
        object.put("ptype", 10);
        object.put("org_pid", mPost.pid);
        object.put("text", et_content.getText().toString().trim());
        // The HUD shown here is dismissed in both onError and onNext.
        SDProgressHUD.showProgressHUB(this);
        HttpEngine.getInstance().create(PostService.class).postCreate(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PostJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open with the text intact, so the user can
                        // send again; the toast shows the exception's message.
                        SDProgressHUD.dismiss(RetweetActivity.this);
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                    }

                    @Override
                    public void onNext(PostJson postJson) {
                        SDProgressHUD.dismiss(RetweetActivity.this);
                        ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.post_sent));
                        // The created post goes out on the default EventBus before the screen
                        // closes.
                        EventBus.getDefault().post(new InsertHomeEvent(postJson));
                        finish();
                    }
                });
    }
}
