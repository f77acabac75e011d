package com.cyrimex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrimex.android.ui.post.event.DeleteCommentImgEvent;
import com.zhihu.matisse.ResultItem;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

/**
 * The pictures picked for a comment, four thumbnails a row. Removing one posts
 * DeleteCommentImgEvent; the view hides when none is left.
 */
public class CommentImgAddView extends PublishPostPicturesView {

    public CommentImgAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        columns = 4;
    }

    public void clear() {
        setSelectMedias(Collections.<ResultItem>emptyList());
        setVisibility(GONE);
    }

    @Override
    protected void onPictureRemoved() {
        if (getSelectedItems().isEmpty()) {
            setVisibility(GONE);
        }
        EventBus.getDefault().post(new DeleteCommentImgEvent());
    }
}
