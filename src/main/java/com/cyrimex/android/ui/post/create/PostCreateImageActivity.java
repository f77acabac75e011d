/*
 * Runs the screen for writing an image post: trimmed text plus up to nine picked images, with
 * optional tags and an "original" flag. Each open variant records the caller in the shared refer
 * field, then starts the screen with an optional draft, tag or preselected media. initViews
 * restores that state and watches the text to toggle the publish button. publish turns the screen
 * state into a request body and an ImageTask, announces it with InsertPublishEvent, hands it to
 * PostCreateManager, clears the draft and closes. onSaveInstanceState keeps unsent work as a
 * DraftInfo in common preferences under "key_post_draft".
 */
package com.cyrimex.android.ui.post.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.bean.DraftInfo;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.event.InsertPublishEvent;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.ui.selectmedia.MatisseHelper;
import com.cyrimex.android.upload.AWSUploader;
import com.cyrimex.android.upload.IndexProgressCallback;
import com.cyrimex.android.upload.UploadFinishCallback;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.Util;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.PublishPostPicturesView;
import com.cyrimex.android.widget.SDProgressHUD;
import com.zhihu.matisse.ResultItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PostCreateImageActivity extends PostCreateBaseActivity implements PublishPostPicturesView.Listener {

    /**
     * Upper bound on selected pictures, handed to pictures_view.init in initViews.
     */
    public static final int kMaxPictureCount = 9;
    @BindView(R.id.pictures_view)
    PublishPostPicturesView pictures_view;
    @BindView(R.id.iv_img_add)
    ImageView iv_img_add;
    private AWSUploader mUploader;

    /**
     * Every open variant stores the caller's simple name in the static refer field before
     * starting, and publish later copies it into the task for reporting.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, PostCreateImageActivity.class);
        refer = BHUtils.getSimpleName(context);
        context.startActivity(intent);
    }

    /**
     * Copies all extras from data, so picker results it carries are read back by
     * MatisseHelper.obtainResult in initViews.
     */
    public static void open(Context context, Intent data) {
        Intent intent = new Intent(context, PostCreateImageActivity.class);
        refer = BHUtils.getSimpleName(context);
        intent.putExtras(data);
        context.startActivity(intent);
    }


    /**
     * The draft extra is a DraftInfo JSON string, parsed back in initViews.
     */
    public static void open(Context context, String draft) {
        Intent intent = new Intent(context, PostCreateImageActivity.class);
        intent.putExtra("draft", draft);
        refer = BHUtils.getSimpleName(context);
        context.startActivity(intent);
    }

    /**
     * Sends the tag under the "tag" extra.
     */
    public static void open(Context context, BaseTagJson tag) {
        Intent intent = new Intent(context, PostCreateImageActivity.class);
        intent.putExtra("tag", tag);
        refer = BHUtils.getSimpleName(context);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_post_create_img;
    }

    @Override
    protected void initViews() {
        // pictures_view is given its cap before initDraft or the preselected media fill it.
        super.initViews();
        pictures_view.init(kMaxPictureCount, this);
        String draftData = getIntent().getStringExtra("draft");
        // A missing or empty draft extra leaves draft unset and skips restoring.
        if (!TextUtils.isEmpty(draftData)) {
            draft = JSON.parseObject(draftData, DraftInfo.class);
            initDraft();
        }
        tv_title.setText("Image Post");
        // The keyboard request is posted with a 300 ms delay, so it runs after this method returns
        // rather than during setup.
        et_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.showSoftInput(et_content, PostCreateImageActivity.this);
            }
        }, 300);
        // The watcher is added after initDraft, so the text restored from a draft does not count
        // toward editCount.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // editCount counts each change to the text, and publish divides it by the final
                // length to get the edit ratio.
                editCount++;
                checkEnable();
                // The counter refresh is posted so it runs after this change has been applied.
                et_content.post(new Runnable() {
                    @Override
                    public void run() {
                        setTextCount();
                    }
                });
            }
        });
        List<ResultItem> medias = MatisseHelper.obtainResult(getIntent());
        // Media passed in through open(Context, Intent) fills the picture view, and the add button
        // is hidden because a selection now exists.
        if (medias != null && !medias.isEmpty()) {
            pictures_view.setSelectMedias(medias);
            iv_img_add.setVisibility(View.GONE);
        }

    }

    private void initDraft() {
        // Only drafts of type 2, the type onSaveInstanceState writes, are restored, and the cursor
        // is placed after the restored text.
        if (draft != null && draft.type == 2) {
            et_content.setText(draft.text);
            et_content.setSelection(draft.text.length());
            if (draft.medias != null) {
                pictures_view.setSelectMedias(draft.medias);
            }
            et_content.post(new Runnable() {
                @Override
                public void run() {
                    setTextCount();
                }
            });
        }
    }

    /**
     * The add button starts the picker with request code 100, which onActivityResult matches, and
     * clearDelete runs after every handled click.
     */
    @OnClick({R.id.iv_img_add, R.id.back, R.id.ll_original, R.id.et_content, R.id.tv_option, 2131296627})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_img_add:
                ArrayList<String> selectPaths = new ArrayList<>();
                for (ResultItem item : pictures_view.getSelectedItems()) {
                    selectPaths.add(item.path);
                }
                List<ResultItem> selectedItems = pictures_view.getSelectedItems();
                // With nothing selected the image-only picker opens; otherwise the current
                // selection is passed so the picker starts with it.
                if (selectedItems.size() == 0) {
                    MatisseHelper.openForOnlyImageSelect(this, 100);
                } else {
                    MatisseHelper.openForSelectWithSelected(this, 100, selectedItems);
                }
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_option:
                clickCreate();
                break;
            case R.id.et_content:
                Util.showSoftInput(et_content, this);
                break;
            case R.id.ll_original:
                // Flips the original flag, which publish and onSaveInstanceState read only while
                // ll_original is visible.
                if (iv_original.isSelected()) {
                    iv_original.setSelected(false);
                }else {
                    iv_original.setSelected(true);
                }
                break;
            default:
                break;
        }
        clearDelete();
    }

    /**
     * 点击创建按钮
     */
    private void clickCreate() {
        // Images are checked first, so with neither images nor text only image_tip is shown;
        // checkTag runs only when both checks pass.
        if (pictures_view.getSelectedItems().isEmpty()) {
            ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.image_tip));
            return;
        }
        if (et_content.getText().toString().trim().length() == 0) {
            ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.title_tip));
            return;
        }

        checkTag();
    }

    /**
     * 检查按钮是否可以点击
     */
    private void checkEnable() {
        // The selected state of tv_option marks it as enabled: it is false when the trimmed text
        // is empty or no image is chosen.
        if (et_content.getText().toString().trim().length() == 0 || pictures_view.getSelectedItems().isEmpty()) {
            tv_option.setSelected(false);
        } else {
            tv_option.setSelected(true);
        }
        // The 300-character limit uses the untrimmed text, so 301 characters turn the button off
        // even with images chosen.
        if (et_content.getText().toString().length() > 300) {
            tv_option.setSelected(false);
        }
    }

    @Override
    public void onPictureChanged() {
        // Only a change to an empty selection is handled: the add button comes back and the
        // publish button is turned off.
        if (pictures_view.getSelectedItems().isEmpty()) {
            checkEnable();
            iv_img_add.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with code 100 is handled; a cancelled pick leaves the
        // selection unchanged.
        if (RESULT_OK == resultCode && 100 == requestCode) {
            List<ResultItem> medias = MatisseHelper.obtainResult(data);
            // A null result keeps the previous selection, and the add button's visibility then
            // follows whatever the view holds.
            if (medias != null) {
                pictures_view.setSelectMedias(medias);
            }
            if (!pictures_view.getSelectedItems().isEmpty()) {
                iv_img_add.setVisibility(View.GONE);
                checkEnable();
            } else {
                iv_img_add.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void publish() {
        // Builds the request body: trimmed text, ptype 2, tag ids in tagList order, and is_org
        // true only when the original row is visible and selected.
        JSONObject object = new JSONObject();
        object.put("text", et_content.getText().toString().trim());
        object.put("ptype", 2);
        JSONArray array = new JSONArray();
        for (BaseTagJson json : tagList) {
            array.add(json.tid);
        }
        object.put("tids", array);
        if (ll_original.getVisibility() == View.VISIBLE && iv_original.isSelected()) {
            object.put("is_org", true);
        } else {
            object.put("is_org", false);
        }
        String s = et_content.getText().toString().trim();
        float ratio;
        // An empty text gives a ratio of 0 to avoid dividing by zero; for example, 45 edits on a
        // 15-character text give 45 / 15 = 3.0.
        if (s.length() == 0) {
            ratio = 0;
        } else {
            ratio = (float) editCount / s.length();
        }

        // The task id is the current time in milliseconds, and medias holds the list returned by
        // the picture view.
        ImageTask imageTask = new ImageTask();
        imageTask.object =object;
        imageTask.eventType = 1;
        imageTask.id = System.currentTimeMillis();
        imageTask.refer = refer;
        imageTask.ratio = ratio;
        imageTask.medias = pictures_view.getSelectedItems();
        imageTask.lenght = s.length();
        if (mTag != null) {
            imageTask.tid = mTag.tid;
        }

        // Listeners get the insert event before the manager starts the task; the draft is then
        // cleared and the screen closes.
        EventBus.getDefault().post(new InsertPublishEvent(imageTask));
        PostCreateManager.getInstance().publish(imageTask);
        clearDraftData();

        ReportManager.getInstance().reportClickUploadPic(AccountManager.getInstance().getId(), 1);
        finish();
    }

    @Override
    protected int getEventType() {
        return Constants.POST_CREATE_IMG;
    }

    /**
     * Uploads the selected items, and on success pairs each returned URL by index with that item's
     * width, height and type (1 for GIF, else 0) in img_infos before calling createPost. Items
     * past the number of URLs are skipped: three items with two URLs give two entries. A failed
     * upload shows a network toast and dismisses the progress HUD.
     */
    private void upload(final JSONObject object) {

        mUploader = new AWSUploader();
        mUploader.upload(pictures_view.getSelectedItems(), new IndexProgressCallback() {
            @Override
            public void onUploadProgressUpdate(double percent, int index) {
            }
        }, new UploadFinishCallback() {
            @Override
            public void onUploadSuccess(JSONArray array) {
                SDProgressHUD.dismiss(PostCreateImageActivity.this);
                JSONArray infos = new JSONArray();
                List<ResultItem> medias = pictures_view.getSelectedItems();
                for (int i = 0; i < medias.size(); i++) {
                    ResultItem media = medias.get(i);
                    if (i < array.size()) {
                        JSONObject info = new JSONObject();
                        info.put("url", array.get(i));
                        info.put("w", media.width);
                        info.put("h", media.height);
                        if (media.isGif()) {
                            info.put("type", 1);
                        } else {
                            info.put("type", 0);
                        }
                        infos.add(info);
                    }
                }
                object.put("img_infos", infos);
                createPost(object);
            }

            @Override
            public void onUploadFailed() {
                ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.net_error));
                SDProgressHUD.dismiss(PostCreateImageActivity.this);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A draft is written only when there is text or at least one image; the text is saved
        // untrimmed and the type is 2 so that initDraft accepts it.
        if (!TextUtils.isEmpty(et_content.getText().toString()) || !pictures_view.getSelectedItems().isEmpty()) {
            DraftInfo info = new DraftInfo();
            info.type = 2;
            info.text = et_content.getText().toString();
            if (ll_original.getVisibility() == View.VISIBLE && iv_original.isSelected()) {
                info.isOri = true;
            } else {
                info.isOri = false;
            }
            info.medias = pictures_view.getSelectedItems();
            AppInstances.getCommonPreference().edit().putString("key_post_draft", JSON.toJSONString(info)).apply();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When there is text or any selected image, the alert is shown instead of leaving;
        // otherwise back works normally.
        if (et_content.length() > 0 || (pictures_view.getSelectedItems() != null && !pictures_view.getSelectedItems().isEmpty())) {
            showAlert();
        } else {
            super.onBackPressed();
        }
    }
}
