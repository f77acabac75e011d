/*
 * Shared base for the post-creation screens. At setup it reads the cached user record to decide
 * whether to show the original-content toggle and how many tags may be picked: 3 for vtype 2 or 5,
 * otherwise 1. It then fills the tag row with the current tag or an add chip. Tags picked on the
 * tag-select screen arrive as TagSelectEvent and become removable chips in fl_tags, kept in step
 * with tagList. Subclasses supply publish and getEventType. checkTag asks before publishing with
 * no tag, and createPost sends the request, reports analytics, clears the draft, posts a refresh
 * event and closes the screen.
 */
package com.cyrimex.android.ui.post.create;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.R;
import com.cyrimex.android.api.post.PostService;
import com.cyrimex.android.bean.DraftInfo;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.post.event.InsertHomeEvent;
import com.cyrimex.android.ui.post.event.InsertTagDetailEvent;
import com.cyrimex.android.ui.post.tag.TagSelectActivity;
import com.cyrimex.android.ui.post.tag.TagSelectEvent;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.BHAlertDialog;
import com.cyrimex.android.widget.FlowLayout;
import com.cyrimex.android.widget.PostCreateTipPopupWindow;
import com.cyrimex.android.widget.SDProgressHUD;
import com.zhihu.matisse.ResultItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public abstract class PostCreateBaseActivity extends BaseActivity {

    public static final int kRequestCodeSelectPicture = 100;
    public static final int kRequestCodeSelectVideo = 101;

    public static final String INTENT_TAG = "tag";
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_option)
    TextView tv_option;
    @BindView(R.id.tv_text_count)
    TextView tv_text_count;
    @BindView(R.id.iv_original)
    ImageView iv_original;
    @BindView(R.id.ll_original)
    View ll_original;
    @BindView(R.id.ll_bottom)
    View ll_bottom;
    @BindView(R.id.ll_content)
    View ll_content;
    @BindView(R.id.fl_tags)
    FlowLayout fl_tags;
    @BindView(R.id.iv_add_photo)
    ImageView iv_add_photo;

    /**
     * True when the cached user's vtype is 2 or 5. It raises the tag limit to 3 and makes initTag
     * show the add chip next to a preset tag.
     */
    protected boolean isVUser;
    private PostCreateTipPopupWindow popupWindow;

    protected BaseTagJson mTag;
    protected List<BaseTagJson> tagList = new ArrayList<>();

    /**
     * True when the cached user's utypes contains 9. It shows the original toggle and is passed to
     * the over-length popup.
     */
    protected boolean isOri;

    /**
     * Only read in initViews, so it must be set before then to preselect the original toggle.
     */
    protected DraftInfo draft;

    protected int editCount;//在草稿箱中编辑的次数
    public static String refer;// 埋点用
    protected ResultItem mCoverItem = new ResultItem();

    /**
     * Upper limit on tags in tagList. It is set in initViews before initTag runs.
     */
    protected int tagCount = 1;
    /**
     * Add chip created in initTag. It is removed and re-added so it always sits after the last tag
     * chip.
     */
    TextView tv_more;

    /**
     * Keeps the over-length popup to one showing per activity instance.
     */
    protected boolean isShowPop;

    @Override
    protected void initViews() {
        mTag = AppInstances.tagJson;

        // If the record is missing or empty, both user checks are skipped, leaving isVUser false
        // and tagCount at 1.
        String userData = AppInstances.getCommonPreference().getString("key_user_data", null);
        if (!TextUtils.isEmpty(userData)) {
            MemberJson self = JSON.parseObject(userData, MemberJson.class);
            if (self != null && self.utypes != null && self.utypes.contains(9)) {
                isOri = true;
                ll_original.setVisibility(View.VISIBLE);

                if (draft != null && draft.isOri) {
                    iv_original.setSelected(true);
                }
            }

            if (self != null) {
                isVUser = self.vtype == 2 || self.vtype == 5;
            }
        }
        // Must come before initTag, which reads isVUser to decide whether to add the add chip.
        tagCount = isVUser ? 3 : 1;
        initTag();
    }

    protected void setTextCount() {
        // The content limit is 300 characters.
        setTextCount(et_content.length(), 300);
    }

    protected void setTextCount(int count, int tip) {
        tv_text_count.setText(String.format(Locale.getDefault(), "%d/%d", count, tip));
        // Only counts above the limit turn the counter red. At 300 the colour stays normal; at 301
        // it turns red and the popup opens the first time.
        if (count > tip) {
            tv_text_count.setTextColor(getResources().getColor(R.color.CR));

            if (!isShowPop) {
                isShowPop = true;
                popupWindow = new PostCreateTipPopupWindow(this);
                popupWindow.show(tv_text_count, isOri);
            }
        } else {
            tv_text_count.setTextColor(getResources().getColor(R.color.CT_3));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tagSelect(final TagSelectEvent event) {

        if (event != null && event.tagJson != null) {

            // A tag whose tid is already in tagList is ignored, so picking the same tag twice adds
            // no second chip.
            for (BaseTagJson baseTagJson : tagList) {
                if (baseTagJson.tid.equals(event.tagJson.tid)) {
                    return;
                }
            }

            tagList.add(event.tagJson);

            // The view is inflated without a parent, so its layout params are set by hand below.
            final TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_create_tag, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dpToPx(26));
            layoutParams.setMargins(0, UIUtils.dpToPx(6), UIUtils.dpToPx(6), 0);
            textView.setLayoutParams(layoutParams);
            textView.setText(event.tagJson.name);
            textView.setSelected(false);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap selects the chip and shows a delete icon; a second tap removes
                    // the chip and its tag. The icon is shown only on API 17+, but selection
                    // toggles on every version.
                    if (textView.isSelected()) {
                        textView.setSelected(false);

                        if (Build.VERSION.SDK_INT >= 17) {
                            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        }

                        fl_tags.removeView(textView);
                        tagList.remove(event.tagJson);
                        if (tagList.size() < tagCount) {
                            // The chip is removed first because adding a view that already has a
                            // parent throws. Once below the limit, the add chip returns at the end
                            // of the row.
                            fl_tags.removeView(tv_more);
                            fl_tags.addView(tv_more);
                        }
                        if (tagList.size() == 0) {
                            tv_more.setText("+" + getResources().getString(R.string.choose_a_community));
                        } else {
                            tv_more.setText("+" + getResources().getString(R.string.choose_a_community));
                        }
                    } else {
                        textView.setSelected(true);
                        if (Build.VERSION.SDK_INT >= 17) {
                            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_tag_delete), null);
                        }
                    }
                }
            });

            // The add chip is taken out, the new chip appended, and the add chip put back unless
            // the limit has been reached. With tagCount 3, the third tag makes the size 3, so the
            // add chip stays hidden.
            fl_tags.removeView(tv_more);
            fl_tags.addView(textView);
            if (tagList.size() != tagCount) {
                fl_tags.addView(tv_more);
            }
            if (tagList.size() == 0) {
                tv_more.setText("+" + getResources().getString(R.string.choose_a_community));
            } else {
                tv_more.setText("+" + getResources().getString(R.string.choose_a_community));
            }
        }
    }

    @OnClick({R.id.back, R.id.ll_original})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ll_original:
                // Only the selected state changes here; subclasses read it when publishing.
                if (iv_original.isSelected()) {
                    iv_original.setSelected(false);
                } else {
                    iv_original.setSelected(true);
                }
                break;
        }
    }

    protected void checkTag() {
        // If no tag is chosen, a dialog offers to post anyway (cancel button) or to open the tag
        // picker (confirm button).
        if (tagList.isEmpty()) {
            new BHAlertDialog.Builder(this).
                    setMessage(getResources().getString(R.string.choose_community)).
                    setCancel(getResources().getString(R.string.post_now), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            publish();
                        }
                    }).
                    setConfirm(getResources().getString(R.string.choose), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TagSelectActivity.open(PostCreateBaseActivity.this);
                        }
                    }).show();
        } else {
            publish();
        }
    }

    protected void createPost(JSONObject object) {
        // 提交
        SDProgressHUD.showProgressHUB(this);


        // Results are delivered on the main thread, so the callbacks can touch views and dismiss
        // the progress HUD.
        HttpEngine.getInstance().create(PostService.class).
                postCreate(object).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<PostJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SDProgressHUD.dismiss(PostCreateBaseActivity.this);
                        // On failure the draft is kept and the screen stays open; only the HUD
                        // closes.
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                    }

                    @Override
                    public void onNext(PostJson postJson) {
                        SDProgressHUD.dismiss(PostCreateBaseActivity.this);
                        clearDraftData();

                        //已发送
                        ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.post_sent));

                        String content = et_content.getText().toString().trim();
                        // Example: 30 edits over 150 characters gives 0.2. Empty content gives 0
                        // instead of dividing by zero.
                        float editRate = content.length() == 0 ? 0f : (float) editCount / content.length();

                        ReportManager.getInstance().clickCreatePost(refer, getEventType(), postJson.pid, content.length(), editRate);
                        //重置编辑次数
                        editCount = 0;

                        // With no preset tag the home feed is told to insert the post; otherwise
                        // the tag detail page is.
                        if (mTag == null) {
                            // 通知首页刷新
                            EventBus.getDefault().post(new InsertHomeEvent(postJson));
                        } else {
                            // 通知圈子刷新
                            EventBus.getDefault().post(new InsertTagDetailEvent(postJson));
                        }

                        finish();
                    }
                });
    }

    protected abstract int getEventType();

    /**
     * Deselects every child of fl_tags, including the add chip, and clears its icon. Each child is
     * cast to TextView, so fl_tags must hold only TextViews.
     */
    public void clearDelete() {
        for (int i = 0; i < fl_tags.getChildCount(); i++) {
            TextView textView = (TextView) fl_tags.getChildAt(i);
            textView.setSelected(false);
            if (Build.VERSION.SDK_INT >= 17) {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * Builds the add chip, which opens the tag picker. A preset mTag gets a chip with no click
     * listener, so it cannot be removed here. It is also put into tagList, which counts it against
     * tagCount.
     */
    private void initTag() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dpToPx(26));
        tv_more = (TextView) LayoutInflater.from(this).inflate(R.layout.view_create_tag, null);
        layoutParams.setMargins(0, UIUtils.dpToPx(6), UIUtils.dpToPx(6), 0);
        tv_more.setLayoutParams(layoutParams);
        tv_more.setText(getResources().getString(R.string.choose_a_community));
        tv_more.setSelected(false);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagSelectActivity.open(PostCreateBaseActivity.this);
            }
        });
        if (mTag != null) {
            final TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_create_tag, null);
            layoutParams.setMargins(0, UIUtils.dpToPx(6), UIUtils.dpToPx(6), 0);
            textView.setLayoutParams(layoutParams);
            textView.setText(mTag.name);
            textView.setSelected(false);

            fl_tags.addView(textView);
            tv_more.setText(getResources().getString(R.string.choose_a_community));
            //V用户加"+"
            if (isVUser) {
                fl_tags.addView(tv_more);
            }

            tagList.add(mTag);
        } else {
            fl_tags.addView(tv_more);
        }
    }

    /**
     * Cancel only closes the dialog; confirm throws away the draft and closes the screen.
     */
    public void showAlert() {
        new BHAlertDialog.Builder(this).
                setMessage(getResources().getString(R.string.discard_tip)).
                setCancel(getResources().getString(R.string.cancel_upper), null).
                setConfirm(getResources().getString(R.string.discard), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearDraftData();
                        finish();
                    }
                }).show();
    }

    protected void clearDraftData() {
        // Overwrites the saved draft under key_post_draft. Runs after a successful post and when
        // the user confirms discarding.
        AppInstances.getCommonPreference().edit().putString("key_post_draft", "").apply();
    }

    /**
     * Called from checkTag, either directly when a tag is set or from the dialog's post-anyway
     * button.
     */
    protected abstract void publish();
}
