/*
 * Screen for composing a vote post, built on the shared post-creation base activity. The title
 * goes in et_content, optional body text in ed_text, and the answers in an InputVoteOption widget.
 * initViews wires listeners that keep tv_option selected only while the title has non-blank text
 * and the widget reports two finished options, and tv_option acts on clicks only in that state.
 * publish checks lengths, then packs title, text, tag ids and trimmed options into a JSON object
 * for createPost. A non-empty title is saved as a DraftInfo in preferences on onSaveInstanceState,
 * and a draft is restored from a "draft" extra when the screen opens.
 */
package com.cyrimex.android.ui.post.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.R;
import com.cyrimex.android.bean.DraftInfo;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.post.OptionJson;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.Util;
import com.cyrimex.android.widget.post.InputVoteOption;

import java.util.List;

public class PostCreateVoteActivity extends PostCreateBaseActivity {

    @BindView(R.id.input_vote_option)
    InputVoteOption input_vote_option;

    @BindView(R.id.ed_text)
    EditText ed_text;

    public static void open(Context context) {
        Intent intent = new Intent(context, PostCreateVoteActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both extra-carrying variants record the caller's simple name in the static refer before
     * starting; initViews reads the "draft" extra back as DraftInfo JSON.
     */
    public static void open(Context context, String draft) {
        Intent intent = new Intent(context, PostCreateVoteActivity.class);
        intent.putExtra("draft", draft);
        refer = BHUtils.getSimpleName(context);
        context.startActivity(intent);
    }

    public static void open(Context context, BaseTagJson tag) {
        Intent intent = new Intent(context, PostCreateVoteActivity.class);
        intent.putExtra("tag", tag);
        refer = BHUtils.getSimpleName(context);
        context.startActivity(intent);
    }

    @Override
    protected int getEventType() {
        return Constants.POST_CREATE_VOTE;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vote_create;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Opens the keyboard on the title field 300 ms later, posted to the view's message queue
        // rather than called directly inside initViews.
        et_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.showSoftInput(et_content, PostCreateVoteActivity.this);
            }
        }, 300);

        tv_title.setText("Vote Post");
        tv_option.setSelected(false);

        // The draft is applied before the listeners below are attached, so setting the restored
        // text fires none of them; initDraft works out tv_option's state itself.
        String draftData = getIntent().getStringExtra("draft");
        if (!TextUtils.isEmpty(draftData)) {
            draft = JSON.parseObject(draftData, DraftInfo.class);
            initDraft();
        }
        // tv_option is recomputed from both inputs whenever the widget reports its two-option
        // state, so finishing the options after the title enables it and clearing one disables it.
        input_vote_option.setOnTwoOptionsFinish(new InputVoteOption.OnTwoOptionsFinish() {
            @Override
            public void onTwoOptionsFinished(boolean isFinish) {
                if (isFinish) {
                    tv_option.setSelected(et_content.getText().toString().trim().length() > 0);
                } else {
                    tv_option.setSelected(false);
                }
            }
        });

        // Focus on an option hides the counter; it comes back only when one of the two text fields
        // gains focus.
        input_vote_option.setOnFocusChanged(new InputVoteOption.OnFocusChanged() {
            @Override
            public void onFocus(View view, boolean isFocus) {
                if (isFocus) {
                    tv_text_count.setVisibility(View.GONE);
                }
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts each edit of the title; the counter itself lives in the base activity.
                editCount++;

                // Same gate as the options callback, e.g. a title of "  " with two options done
                // stays unselected because it is empty after trim.
                tv_option.setSelected(s.toString().trim().length() > 0 && input_vote_option.isTwoOptionsFinish());
                // The counter refresh is posted, so it runs after this change has been applied to
                // the view.
                et_content.post(new Runnable() {
                    @Override
                    public void run() {
                        setTextCount();
                    }
                });
            }
        });

        ed_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ed_text.post(new Runnable() {
                    @Override
                    public void run() {
                        // The body counter uses a fixed limit of 300, the same limit publish
                        // enforces on ed_text.
                        setTextCount(ed_text.length(), 300);
                    }
                });
            }
        });

        // Each text field refreshes the shared tv_text_count with its own numbers when it gains
        // focus, so while visible the counter follows the last focused text field.
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setTextCount();
                    tv_text_count.setVisibility(View.VISIBLE);
                }
            }
        });

        ed_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setTextCount(ed_text.length(), 300);
                    tv_text_count.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Expects draft.text to be non-null, since its length puts the cursor at the end of the
     * restored title; vote_options are filled into the widget before tv_option's gate is
     * evaluated.
     */
    private void initDraft() {
        et_content.setText(draft.text);
        et_content.setSelection(draft.text.length());

        et_content.post(new Runnable() {
            @Override
            public void run() {
                setTextCount();
            }
        });
        ed_text.setText(draft.sub_text);
        input_vote_option.fillData(draft.vote_options);

        tv_option.setSelected(et_content.getText().toString().trim().length() > 0 && input_vote_option.isTwoOptionsFinish());
    }

    /**
     * Checks run in order and stop at the first failure: title over 300 characters, body over 300,
     * then any trimmed option over 26, e.g. a 27-character option shows a toast and returns
     * without posting.
     */
    @Override
    protected void publish() {
        if (et_content.length() > 300) {
            ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.post_create_title_long));
        } else if (ed_text.length() > 300) {
            ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.post_create_content_long));
        } else {
            List<OptionJson> jsons = input_vote_option.getOptionTextWithTrim();
            for (OptionJson json : jsons) {
                if (json.text != null && json.text.length() > 26) {
                    ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.post_create_vote_option_long));
                    return;
                }
            }
            // ptype 20 matches the type stored in drafts by onSaveInstanceState.
            JSONObject object = new JSONObject();
            object.put("title", et_content.getText().toString());
            object.put("text", ed_text.getText().toString());
            object.put("ptype", 20);
            JSONArray tids = new JSONArray();
            // Each selected tag adds its tid; an empty tagList yields an empty tids array.
            for (BaseTagJson tag : tagList) {
                tids.add(tag.tid);
            }
            object.put("tids", tids);

            JSONArray options = new JSONArray();
            // Options are the trimmed list already length-checked above.
            options.addAll(jsons);

            object.put("options", options);
            createPost(object);
        }
    }

    @Override
    @OnClick({R.id.back, R.id.btn_add_an_option, R.id.ll_original, R.id.tv_option})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_add_an_option:
                input_vote_option.addOption();
                break;
            case R.id.ll_original:
                super.onClick(v);
                break;
            case R.id.tv_option:
                // An unselected tv_option ignores clicks, so checkTag runs only once the title and
                // two options are filled.
                if (tv_option.isSelected()) {
                    checkTag();
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outInstanceState) {
        super.onSaveInstanceState(outInstanceState);

        // A draft is written only when the title is non-empty; options and body alone are not
        // saved. The draft keeps untrimmed option text, while publish sends the trimmed form.
        if (!TextUtils.isEmpty(et_content.getText().toString())) {
            DraftInfo draftInfo = new DraftInfo();
            draftInfo.type = 20;
            draftInfo.text = et_content.getText().toString();
            draftInfo.isOri = ll_original.getVisibility() == View.VISIBLE && iv_original.isSelected();
            draftInfo.sub_text = ed_text.getText().toString();
            draftInfo.vote_options = input_vote_option.getOptionText();
            AppInstances.getCommonPreference().edit().putString("key_post_draft", JSON.toJSONString(draftInfo)).apply();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves without the alert only when the title has length 0 and the two options are not
        // finished; a blank title with two filled options, or a title of spaces, still shows the
        // alert.
        if (et_content.length() <= 0 && !input_vote_option.isTwoOptionsFinish()) {
            super.onBackPressed();
        } else {
            showAlert();
        }
    }
}
