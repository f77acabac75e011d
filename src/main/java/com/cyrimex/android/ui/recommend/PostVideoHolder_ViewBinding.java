/*
 * Looks up the video holder's views in the item layout, hooks their listeners to the holder's
 * handlers, and undoes both in unbind. The constructor runs the base binding first. It then fills
 * wiv_cover, video_item_player, surface_container and thumb. Long presses on the two cover views
 * go to target.onLongClick, and clicks on the fullscreen view go to target.onClick. The three view
 * fields keep the views that received listeners so unbind can detach them. A second unbind would
 * dereference the fields the first call set to null.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.post.video.ListVideoPlayer;
import com.cyrimex.android.widget.WebImageView;

public class PostVideoHolder_ViewBinding<T extends PostVideoHolder> extends PostBaseHolder_ViewBinding<T> {
    private View view2131820748;
    private View view2131820785;
    private View view2131820781;

    @UiThread
    public PostVideoHolder_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The cover view is both a field and a long-press source, so it is looked up once and then
        // cast to WebImageView. The lookup fails if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.wiv_cover, "field 'wiv_cover' and method 'onLongClick'");
        target.wiv_cover = Utils.castView(view, R.id.wiv_cover, "field 'wiv_cover'", WebImageView.class);
        view2131820748 = view;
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
        view2131820785 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one fast
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_cover, "method 'onLongClick'");
        view2131820781 = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before the base unbind runs, and the fields below are
        // cleared through this local.
        T target = this.target;

        super.unbind();

        target.wiv_cover = null;
        target.video_item_player = null;
        target.surface_container = null;
        target.thumb = null;

        // Removing the listeners drops the anonymous classes' references to the holder.
        view2131820748.setOnLongClickListener(null);
        view2131820748 = null;
        view2131820785.setOnClickListener(null);
        view2131820785 = null;
        view2131820781.setOnLongClickListener(null);
        view2131820781 = null;
    }
}
