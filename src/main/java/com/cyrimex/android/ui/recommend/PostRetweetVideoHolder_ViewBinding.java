/*
 * Connects PostRetweetVideoHolder to its row layout after the base binding has run. It looks up
 * each required view by id, stores it in the holder's fields, and attaches listeners that forward
 * to the holder's onLongClick and onClick. unbind reverses this by clearing the fields and
 * removing the listeners. A second unbind would dereference the already-nulled view fields.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.post.video.ListVideoPlayer;
import com.cyrimex.android.widget.WebImageView;

public class PostRetweetVideoHolder_ViewBinding<T extends PostRetweetVideoHolder> extends PostRetweetBaseHolder_ViewBinding<T> {
    @UiThread
    public PostRetweetVideoHolder_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The description string names the field and method that need this view and is what the
        // lookup reports if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.wiv_cover, "field 'wiv_cover' and method 'onLongClick'");
        target.wiv_cover = Utils.castView(view, R.id.wiv_cover, "field 'wiv_cover'", WebImageView.class);
        // The view is kept so that unbind can remove the listener set on it.
        view2131297003 = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick(p0);
            }
        });
        target.video_item_player = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'video_item_player'", ListVideoPlayer.class);
        target.surface_container = Utils.findRequiredView(source, R.id.surface_container, "field 'surface_container'");
        target.thumb = Utils.findRequiredView(source, R.id.thumb, "field 'thumb'");
        view = Utils.findRequiredView(source, R.id.fullscreen, "method 'onClick'");
        view2131296471 = view;
        // The debouncing listener drops a tap that arrives while an earlier one is still being
        // handled, so a quick double tap opens VideoPlayerActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // fl_cover is looked up only to attach the long-press handler; the holder has no field for
        // it.
        view = Utils.findRequiredView(source, R.id.fl_cover, "method 'onLongClick'");
        view2131296441 = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind() so the holder's fields can still be cleared
        // afterwards.
        T target = this.target;
        super.unbind();

        target.wiv_cover = null;
        target.video_item_player = null;
        target.surface_container = null;
        target.thumb = null;

        // Each listener is removed before its view reference is dropped, so the views stop calling
        // into the holder.
        view2131297003.setOnLongClickListener(null);
        view2131297003 = null;
        view2131296471.setOnClickListener(null);
        view2131296471 = null;
        view2131296441.setOnLongClickListener(null);
        view2131296441 = null;
    }

    private View view2131297003;
    private View view2131296471;
    private View view2131296441;
}
