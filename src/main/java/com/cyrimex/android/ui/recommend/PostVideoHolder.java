/*
 * Shows a post's own first video inline in a list row, doing all the work in bind right after the
 * base bind. It sizes the cover and player surface from the cover's dimensions against the screen
 * width, loads the cover image, and configures the ListVideoPlayer through a reused
 * GSYVideoOptionBuilder unless the player already holds the same url. Row taps open the detail
 * page and the fullscreen button opens VideoPlayerActivity, both for mPost. Long presses on the
 * cover show the bottom sheet.
 */
package com.cyrimex.android.ui.recommend;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.xiaochuan.image.loader.FrescoLoader;

import com.facebook.drawee.drawable.ScalingUtils;
import com.cyrimex.android.R;
import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.post.video.ListVideoPlayer;
import com.cyrimex.android.ui.post.video.VideoPlayerActivity;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.widget.WebImageView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class PostVideoHolder extends PostBaseHolder {

    /**
     * The same play tag as PostRetweetVideoHolder, so players from both holders share it.
     */
    public static final String TAG = "RecyclerViewList";

    @BindView(R.id.wiv_cover)
    WebImageView wiv_cover;
    @BindView(R.id.video_item_player)
    ListVideoPlayer video_item_player;
    @BindView(R.id.surface_container)
    View surface_container;
    @BindView(R.id.thumb)
    View thumb;

    /**
     * Created only by the three-argument constructor; bind dereferences it whenever the video url
     * changes.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    public PostVideoHolder(ViewGroup parent, int layoutId, int recommendPage) {
        super(parent, layoutId, recommendPage);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    public PostVideoHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void bind(PostJson item, int position) {
        // The base bind runs first; the video setup below reads mPost rather than item.
        super.bind(item, position);

        // Posts with a null or empty video list get only the base binding; otherwise only the
        // first video is used.
        if (item.videos != null && !item.videos.isEmpty()) {

            video_item_player.refresh(mPost);

            if (item.videos.get(0).cover != null) {
                ImageJson imageJson = item.videos.get(0).cover;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surface_container.getLayoutParams();
                // Sizes here use the screen width instead of a per-view width; a 720 screen gives
                // 960 as the height for narrow covers.
                int calculateWidth = (int) (UIUtils.getScreenWidth() / 3f * 4f);
                // Covers wider than 3:4 fill the width; narrower ones get a height of 4/3 of the width
                if (imageJson.w != 0 && imageJson.h != 0) {
                    // On a 720 screen a 1280x720 cover becomes 720 wide and 405 tall; a ratio of
                    // exactly 0.75 takes the else branch.
                    if (imageJson.w / (float) imageJson.h > 0.75f) {
                        layoutParams.width = UIUtils.getScreenWidth();
                        layoutParams.height = (int) ((imageJson.h / (float) imageJson.w) * layoutParams.width);
                        FrescoLoader.with()
                                .url(imageJson.view_url)
                                .resize(layoutParams.width, layoutParams.height)
                                .into(wiv_cover);
                    } else {
                        // A 600x1000 cover on a 720 screen becomes 576 wide and 960 tall.
                        layoutParams.width = (int) ((imageJson.w / (float) imageJson.h) * calculateWidth);
                        layoutParams.height = calculateWidth;
                        FrescoLoader.with()
                                .url(imageJson.view_url)
                                .resize(layoutParams.width, layoutParams.height)
                                .into(wiv_cover);
                    }
                } else {
                    // Without a usable size the box is 720x960 on a 720 screen, and FIT_CENTER
                    // fits the image inside it uncropped.
                    layoutParams.width = UIUtils.getScreenWidth();
                    layoutParams.height = (int) ((UIUtils.getScreenWidth() / 3f) * 4f);
                    FrescoLoader.with()
                            .url(imageJson.view_url)
                            .actualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                            .resize(layoutParams.width, layoutParams.height)
                            .into(wiv_cover);
                }


                // surface_container's own params are changed in place and shared with thumb, so
                // both have the same size.
                thumb.setLayoutParams(layoutParams);
                surface_container.setLayoutParams(layoutParams);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostDetailActivity.open(itemView.getContext(), mPost, false);
                }
            });
            // Any click listener makes the player clickable, which keeps taps on it from reaching
            // the row's listener.
            video_item_player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            video_item_player.getFullscreenButton().setImageResource(R.drawable.ic_video_full_screeen);

            // If the player already holds this url, the builder step is skipped and the current
            // setup is kept.
            if (TextUtils.equals(video_item_player.getUrl(), item.videos.get(0).url)) {
                return;
            }
            // setPlayPosition records the position passed to bind; the other settings turn off
            // touch gestures and caching and lock landscape in fullscreen.
            gsyVideoOptionBuilder
                    .setIsTouchWiget(false)
                    .setUrl(item.videos.get(0).url)
                    .setCacheWithPlay(false)
                    .setRotateViewAuto(true)
                    .setLockLand(true)
                    .setPlayTag(TAG)
                    .setShowFullAnimation(true)
                    .setNeedLockFull(true)
                    .setPlayPosition(position)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            if (video_item_player.isIfCurrentIsFullscreen()) {

                            }
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                        }


                    }).build(video_item_player);
        }
    }

    /**
     * The fullscreen button opens VideoPlayerActivity for mPost instead of the inline player's own
     * fullscreen.
     */
    @OnClick(R.id.fullscreen)
    public void onClick(View view) {
        VideoPlayerActivity.open(itemView.getContext(), mPost);
    }

    /**
     * Returning true consumes the long press, so no click follows on the cover views.
     */
    @OnLongClick({R.id.wiv_cover, R.id.fl_cover})
    public boolean onLongClick(View view) {
        showBottom();
        return true;
    }
}
