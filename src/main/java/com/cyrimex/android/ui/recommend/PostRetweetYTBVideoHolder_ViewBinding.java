/*
 * Connects PostRetweetYTBVideoHolder to its row layout after the base binding has run. It looks up
 * the cover, cover frame, container, play button and loading views by id and stores them in the
 * holder. Long presses on the two cover views are forwarded to onLongClick, and debounced taps on
 * iv_play are forwarded to onClick. The player view is not looked up here, because the holder
 * builds it in code. unbind nulls the fields and detaches the three listeners.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.WebImageView;

public class PostRetweetYTBVideoHolder_ViewBinding<T extends PostRetweetYTBVideoHolder> extends PostRetweetBaseHolder_ViewBinding<T> {
    @UiThread
    public PostRetweetYTBVideoHolder_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The description names the field and method that need this view and is what the lookup
        // reports if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.wiv_cover, "field 'wiv_cover' and method 'onLongClick'");
        target.wiv_cover = Utils.castView(view, R.id.wiv_cover, "field 'wiv_cover'", WebImageView.class);
        view2131297003 = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick(p0);
            }
        });
        // fl_cover is stored in the holder and also gets the long-press handler.
        view = Utils.findRequiredView(source, R.id.fl_cover, "field 'fl_cover' and method 'onLongClick'");
        target.fl_cover = view;
        view2131296441 = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick(p0);
            }
        });
        target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
        target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
        view2131296540 = view;
        // The debounce keeps a rapid double tap from running onClick's setup and loadVideo twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind() so its fields can still be cleared.
        T target = this.target;
        super.unbind();

        target.wiv_cover = null;
        target.fl_cover = null;
        target.fl_container = null;
        target.iv_play = null;
        target.loading = null;

        // The listeners are removed before the view references are dropped, so no further events
        // reach the holder.
        view2131297003.setOnLongClickListener(null);
        view2131297003 = null;
        view2131296441.setOnLongClickListener(null);
        view2131296441 = null;
        view2131296540.setOnClickListener(null);
        view2131296540 = null;
    }

    private View view2131297003;
    private View view2131296441;
    private View view2131296540;
}
