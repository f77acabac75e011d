/*
 * Video post editor: one picked video plus optional text. The picker result arrives either in the
 * launching Intent or through onActivityResult, and both paths go through setVideo, which stores
 * medias and re-runs checkEnable. Publishing builds a VideoTask from postBody(30) and edit
 * statistics, announces it with InsertPublishEvent, queues it and closes the screen.
 */
package com.cyrimex.android.ui.post.create;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.event.InsertPublishEvent;
import com.cyrimex.android.ui.selectmedia.MatisseHelper;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.widget.WebImageView;
import com.zhihu.matisse.ResultItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Video post editor (ptype 30): one picked video and optional text. Publishing hands a VideoTask
 * to PostCreateManager, which uploads the video before creating the post, and closes the screen.
 */
public class PostCreateVideoActivity extends PostCreateTextActivity {

    @BindView(R.id.wiv_cover)
    WebImageView wiv_cover;

    /**
     * Null until a non-empty pick arrives; canPublish and hasInput both key on it.
     */
    private List<ResultItem> medias;

    /**
     * Opens the video picker first.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, PostCreateVideoActivity.class);
        refer = BHUtils.getSimpleName(context);
        context.startActivity(intent);
    }

    /**
     * Copies the picker's result extras, read back with MatisseHelper.obtainResult(getIntent()).
     */
    public static void open(Context context, Intent data) {
        Intent intent = new Intent(context, PostCreateVideoActivity.class);
        refer = BHUtils.getSimpleName(context);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    @Override
    protected int getEventType() {
        return Constants.POST_CREATE_VIDEO;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_title.setText(R.string.post_create_video_title);
        iv_add_photo.setVisibility(View.VISIBLE);
        setVideo(MatisseHelper.obtainResult(getIntent()));
        // No result came with the Intent, so the picker opens at once. Cancelling it leaves medias
        // null and publishing disabled.
        if (medias == null) {
            MatisseHelper.openForOnlySingleVideoSelect(this, kRequestCodeSelectVideo, true);
        }
    }

    /**
     * An empty or missing result keeps the video chosen before.
     */
    private void setVideo(List<ResultItem> items) {
        if (items != null && !items.isEmpty()) {
            medias = items;
            ResultItem item = items.get(0);
            wiv_cover.setVisibility(View.VISIBLE);
            wiv_cover.setImageURI("file://" + (TextUtils.isEmpty(item.thumbnailPath) ? item.path : item.thumbnailPath));
        }
        // Runs even for an empty result, so the button look is refreshed either way.
        checkEnable();
    }

    @Override
    protected boolean canPublish() {
        // Text is optional here, even blank, but it is still capped at 300 characters.
        return medias != null && et_content.length() <= 300;
    }

    @Override
    protected boolean hasInput() {
        return super.hasInput() || medias != null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks fall through untouched.
        if (RESULT_OK == resultCode && kRequestCodeSelectVideo == requestCode) {
            setVideo(MatisseHelper.obtainResult(data));
        }
    }

    @OnClick({R.id.iv_add_photo, R.id.wiv_cover})
    @Override
    public void onClick(View v) {
        // Both the add button and the cover reopen the picker. Other clicks, tv_option included,
        // go to the text editor's onClick, so clearDelete runs only for those.
        if (v.getId() == R.id.iv_add_photo || v.getId() == R.id.wiv_cover) {
            MatisseHelper.openForOnlySingleVideoSelect(this, kRequestCodeSelectVideo, true);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void publish() {
        String text = et_content.getText().toString().trim();
        VideoTask task = new VideoTask();
        task.object = postBody(30);
        task.eventType = getEventType();
        // The current time in milliseconds serves as the task id.
        task.id = System.currentTimeMillis();
        task.refer = refer;
        // Edits per trimmed character: 20 edits for 10 characters gives 2.0. Empty text gives 0
        // instead of dividing by zero.
        task.ratio = text.length() == 0 ? 0 : (float) editCount / text.length();
        task.medias = medias;
        task.lenght = text.length();
        if (mTag != null) {
            task.tid = mTag.tid;
        }
        // The event goes out before the manager gets the task, and the screen closes without
        // waiting for the upload.
        EventBus.getDefault().post(new InsertPublishEvent(task));
        PostCreateManager.getInstance().publish(task);
        finish();
    }
}
