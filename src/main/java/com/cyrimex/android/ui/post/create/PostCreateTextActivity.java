/*
 * Text-only post editor that the link and video editors subclass. initViews hooks the text field
 * so that every edit raises editCount and re-runs checkEnable. checkEnable paints tv_option from
 * canPublish, and subclasses change the rules by overriding canPublish and hasInput. A click on
 * the enabled tv_option goes to checkTag, and publish hands postBody(2) to createPost, both
 * inherited from the PostCreateBaseActivity side.
 */
package com.cyrimex.android.ui.post.create;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.R;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.Util;

/**
 * Text post editor (ptype 2 with text only). The link and video editors build on it: they share
 * its layout, where their own parts start hidden, and its request body.
 */
public class PostCreateTextActivity extends PostCreateBaseActivity {

    public static void open(Context context) {
        Intent intent = new Intent(context, PostCreateTextActivity.class);
        // refer is static, so it holds the simple name of whichever screen opened an editor last.
        refer = BHUtils.getSimpleName(context);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_post_create_text;
    }

    @Override
    protected int getEventType() {
        return Constants.POST_CREATE_TEXT;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_title.setText(R.string.post_create_text_title);
        // Starts with the disabled look, since nothing has been typed yet.
        tv_option.setSelected(false);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // editCount counts change events, not characters: typing "abc" key by key is
                // three, and one paste is one. The video editor divides it by the text length.
                editCount++;
                checkEnable();
                // setTextCount runs on a later main-thread turn, not inside the watcher.
                et_content.post(new Runnable() {
                    @Override
                    public void run() {
                        setTextCount();
                    }
                });
            }
        });
        // The keyboard is requested 300 ms after setup instead of at once.
        et_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.showSoftInput(et_content, PostCreateTextActivity.this);
            }
        }, 300);
    }

    /**
     * The selected state of tv_option is its enabled look, as in the other editors.
     */
    protected void checkEnable() {
        tv_option.setSelected(canPublish());
    }

    protected boolean canPublish() {
        // The trimmed text must be non-empty, but the 300 limit counts the raw length. 299
        // characters plus two trailing spaces is 301 and fails, and three spaces alone trim to
        // zero and fail.
        return et_content.getText().toString().trim().length() > 0 && et_content.length() <= 300;
    }

    /**
     * Whether leaving asks to discard.
     */
    protected boolean hasInput() {
        // Raw length, so whitespace alone still asks before leaving.
        return et_content.length() > 0;
    }

    /**
     * Trimmed text, the post type, the chosen communities and the original flag (only while its
     * row shows).
     */
    protected JSONObject postBody(int ptype) {
        JSONObject object = new JSONObject();
        object.put("text", et_content.getText().toString().trim());
        object.put("ptype", ptype);
        JSONArray tids = new JSONArray();
        // Community ids keep tagList's order, and an empty list sends tids as [].
        for (BaseTagJson json : tagList) {
            tids.add(json.tid);
        }
        object.put("tids", tids);
        // A selected original toggle counts for nothing while its row is hidden.
        object.put("is_org", ll_original.getVisibility() == View.VISIBLE && iv_original.isSelected());
        return object;
    }

    @Override
    protected void publish() {
        createPost(postBody(2));
    }

    @OnClick(R.id.tv_option)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_option) {
            // A click on tv_option while it looks disabled does nothing beyond clearDelete.
            if (tv_option.isSelected()) {
                checkTag();
            }
        } else {
            super.onClick(v);
        }
        // clearDelete runs after every click that reaches this method, whether handled here or by
        // the base.
        clearDelete();
    }

    @Override
    public void onBackPressed() {
        if (hasInput()) {
            showAlert();
        } else {
            super.onBackPressed();
        }
    }
}
