/*
 * ButterKnife binding for the vote editor, layered on the base editor binding. It fills
 * input_vote_option and ed_text. Clicks from back, the add-option button, the original row and
 * tv_option all go to one onClick, which must tell them apart by the view it receives. unbind runs
 * the base unbind, then nulls both fields and detaches each of the 4 listeners.
 */
package com.cyrimex.android.ui.post.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.post.InputVoteOption;

/**
 * Binds, after PostCreateBaseActivity_ViewBinding, the 2 view fields of PostCreateVoteActivity and
 * routes its clicks to onClick; unbind undoes it.
 */
public class PostCreateVoteActivity_ViewBinding<T extends PostCreateVoteActivity> extends PostCreateBaseActivity_ViewBinding<T> {
  private View viewBack;

  private View viewBtnAddAnOption;

  private View viewLlOriginal;

  private View viewTvOption;

  @UiThread
  public PostCreateVoteActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType throws if the view is missing or has another type, so a mismatched
    // layout fails here rather than as a later null.
    target.input_vote_option = Utils.findRequiredViewAsType(source, R.id.input_vote_option, "field 'input_vote_option'", InputVoteOption.class);
    target.ed_text = Utils.findRequiredViewAsType(source, R.id.ed_text, "field 'ed_text'", EditText.class);
    // Each listener is debounced, so quick taps across these views produce one onClick.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_an_option, "method 'onClick'");
    viewBtnAddAnOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_original, "method 'onClick'");
    viewLlOriginal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_option, "method 'onClick'");
    viewTvOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy of target is read before super.unbind() so the fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.input_vote_option = null;
    target.ed_text = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBtnAddAnOption.setOnClickListener(null);
    viewBtnAddAnOption = null;
    viewLlOriginal.setOnClickListener(null);
    viewLlOriginal = null;
    viewTvOption.setOnClickListener(null);
    viewTvOption = null;
  }
}
