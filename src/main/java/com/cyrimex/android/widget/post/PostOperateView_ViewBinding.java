/*
 * Connects each PostOperateView field to its view in the inflated layout and routes ll_comment
 * clicks to PostOperateView.onClick through a debouncing listener. The constructor runs from
 * ButterKnife.bind; unbind clears the fields and that listener, and may run only once.
 */
package com.cyrimex.android.widget.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.CommentTextView;

public class PostOperateView_ViewBinding<T extends PostOperateView> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener after the target's field has been nulled.
     */
    private View llCommentClickView;

    @UiThread
    public PostOperateView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if an id is missing from the layout, so every id here must exist
        // in view_post_operate.
        target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
        target.fl_like = Utils.findRequiredView(source, R.id.fl_like, "field 'fl_like'");
        target.ll_comment_action = Utils.findRequiredView(source, R.id.ll_comment_action, "field 'll_comment_action'");
        target.ll_share_action = Utils.findRequiredView(source, R.id.ll_share_action, "field 'll_share_action'");
        target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
        target.iv_dislike = Utils.findRequiredViewAsType(source, R.id.iv_dislike, "field 'iv_dislike'", ImageView.class);
        // ll_comment is both a field and a click target, so the view is stored in both places.
        view = Utils.findRequiredView(source, R.id.ll_comment, "field 'll_comment' and method 'onClick'");
        target.ll_comment = view;
        llCommentClickView = view;
        // DebouncingOnClickListener ignores taps that follow too closely after one another, which
        // keeps rapid taps from opening the detail screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_fine_count = Utils.findRequiredViewAsType(source, R.id.tv_fine_count, "field 'tv_fine_count'", TextView.class);
        target.tv_fine_comment = Utils.findRequiredViewAsType(source, R.id.tv_fine_comment, "field 'tv_fine_comment'", CommentTextView.class);
        target.ll_operate = Utils.findRequiredView(source, R.id.ll_operate, "field 'll_operate'");
        target.multiImgView = Utils.findRequiredViewAsType(source, R.id.multiImgView, "field 'multiImgView'", CommentMultiDraweeView.class);
        target.tv_comment_nick = Utils.findRequiredViewAsType(source, R.id.tv_comment_nick, "field 'tv_comment_nick'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws instead of doing nothing, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_share = null;
        target.tv_comment = null;
        target.tv_like = null;
        target.fl_like = null;
        target.ll_comment_action = null;
        target.ll_share_action = null;
        target.iv_like = null;
        target.iv_dislike = null;
        target.ll_comment = null;
        target.tv_fine_count = null;
        target.tv_fine_comment = null;
        target.ll_operate = null;
        target.multiImgView = null;
        target.tv_comment_nick = null;

        // Removing the listener drops its reference to target, so the view no longer holds the
        // PostOperateView through this binding.
        llCommentClickView.setOnClickListener(null);
        llCommentClickView = null;

        this.target = null;
    }
}
