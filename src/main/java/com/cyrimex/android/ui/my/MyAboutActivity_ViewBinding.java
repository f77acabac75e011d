/*
 * Binds MyAboutActivity's two text fields and attaches a click listener to each of seven views
 * found by numeric resource id, all forwarding to the single onClick, which must branch on the
 * clicked view. Each clickable view is kept in a field named after its id so that unbind can
 * detach exactly those listeners. The constructor throws if any of the nine views is missing;
 * unbind clears the two fields, the seven listeners and then the target, and throws if called
 * again.
 */
package com.cyrimex.android.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the 2 view fields of MyAboutActivity and routes its clicks to onClick (the numeric ids are
 * those of its @OnClick); unbind undoes it.
 */
public class MyAboutActivity_ViewBinding<T extends MyAboutActivity> implements Unbinder {
  /**
   * Null once unbound; unbind checks it before touching any field.
   */
  protected T target;

  private View view2131296306;

  private View view2131296584;

  private View view2131296651;

  private View view2131296530;

  private View view2131296952;

  private View view2131296594;

  private View view2131296934;

  @UiThread
  public MyAboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_site = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tv_site'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // The literal is passed as-is; if R's value for that view differs from it, findRequiredView
    // finds nothing and throws during construction.
    view = Utils.findRequiredView(source, 2131296306, "method 'onClick'");
    view2131296306 = view;
    // The debounce flag is shared by all seven listeners, so a tap on one also blocks taps on the
    // others until the reset posted after it runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296584, "method 'onClick'");
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296651, "method 'onClick'");
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296530, "method 'onClick'");
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296952, "method 'onClick'");
    view2131296952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296594, "method 'onClick'");
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296934, "method 'onClick'");
    view2131296934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_site = null;
    target.tv_version = null;

    // Each field is dereferenced without a check; they are non-null only between construction and
    // the first unbind.
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296952.setOnClickListener(null);
    view2131296952 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296934.setOnClickListener(null);
    view2131296934 = null;

    // Cleared after the views so that a second unbind throws at the guard rather than on a nulled
    // field.
    this.target = null;
  }
}
