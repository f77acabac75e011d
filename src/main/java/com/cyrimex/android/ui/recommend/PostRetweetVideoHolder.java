/*
 * Shows the first video of a reposted post in a list row using an inline ListVideoPlayer.
 * setPostData sizes the cover and the player surface from the cover's width and height, loads the
 * cover image, and applies a GSYVideoOptionBuilder to the player. A tap on the row opens the
 * detail page for oriPost, the fullscreen button opens VideoPlayerActivity, and a long press on
 * the cover shows the bottom sheet. Playback is paused when the row leaves the window.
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
import com.cyrimex.android.widget.WebImageView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class PostRetweetVideoHolder extends PostRetweetBaseHolder {

    /**
     * The play tag given to every player built here; PostVideoHolder uses the same string, so
     * players from both holders carry one tag.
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
     * One builder per holder, reused on every bind; build() copies its current settings onto
     * video_item_player.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    public PostRetweetVideoHolder(ViewGroup parent, int layoutId, int recommendPage) {
        super(parent, layoutId, recommendPage);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    /**
     * This constructor leaves gsyVideoOptionBuilder null, and setPostData dereferences it whenever
     * the player's url differs from the post's video url.
     */
    public PostRetweetVideoHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void bind(PostJson item, int position) {
        super.bind(item, position);
    }

    /**
     * A post with a null or empty video list leaves the row untouched; otherwise only the first
     * video is used.
     */
    @Override
    protected void setPostData(PostJson item) {
        if (item.videos != null && !item.videos.isEmpty()) {

            video_item_player.refresh(item);

            if (item.videos.get(0).cover != null) {
                ImageJson imageJson = item.videos.get(0).cover;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surface_container.getLayoutParams();
                // Used as the height for narrow covers: four thirds of viewWidth, so a viewWidth
                // of 720 gives 960.
                int calculateWidth = (int) (viewWidth / 3f * 4f);
                // Covers wider than 3:4 fill the width; narrower ones get a height of 4/3 of the width
                if (imageJson.w != 0 && imageJson.h != 0) {
                    // With viewWidth 720, a 1280x720 cover (ratio 1.78) becomes 720 wide and
                    // 720/1280*720 = 405 tall; a ratio of exactly 0.75 falls to the else branch.
                    if (imageJson.w / (float) imageJson.h > 0.75f) {
                        layoutParams.width = viewWidth;
                        layoutParams.height = (int) ((imageJson.h / (float) imageJson.w) * layoutParams.width);
                        FrescoLoader.with()
                                .url(imageJson.view_url)
                                .resize(layoutParams.width, layoutParams.height)
                                .into(wiv_cover);
                    } else {
                        // A 600x1000 cover (ratio 0.6) becomes 0.6*960 = 576 wide and 960 tall; a
                        // 750x1000 cover gives 720x960, which fills the width.
                        layoutParams.width = (int) ((imageJson.w / (float) imageJson.h) * calculateWidth);
                        layoutParams.height = calculateWidth;
                        FrescoLoader.with()
                                .url(imageJson.view_url)
                                .resize(layoutParams.width, layoutParams.height)
                                .into(wiv_cover);
                    }
                } else {
                    // With no usable size the box is viewWidth by four thirds of it, and
                    // FIT_CENTER scales the image to fit inside the box without cropping.
                    layoutParams.width = viewWidth;
                    layoutParams.height = (int) ((viewWidth / 3f) * 4f);
                    FrescoLoader.with()
                            .url(imageJson.view_url)
                            .actualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                            .resize(layoutParams.width, layoutParams.height)
                            .into(wiv_cover);
                }


                // The params object is surface_container's own, changed in place, and is given to
                // both views so the thumbnail and the playing surface keep one size.
                thumb.setLayoutParams(layoutParams);
                surface_container.setLayoutParams(layoutParams);
            }

            // Row taps open the detail page for oriPost, the reposted original, rather than for
            // the item passed in.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostDetailActivity.open(itemView.getContext(), oriPost, false);
                }
            });
            // Setting any click listener makes the player clickable, so taps on it are consumed
            // there and do not reach the row's listener.
            video_item_player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            video_item_player.getFullscreenButton().setImageResource(R.drawable.ic_video_full_screeen);

            // When the player already holds this url, the builder step is skipped, so rebinding
            // the same video keeps the player's current setup.
            if (TextUtils.equals(video_item_player.getUrl(), item.videos.get(0).url)) {
                return;
            }
            // Touch gestures are off, caching while playing is off, and fullscreen rotates
            // automatically with landscape locked; setPlayPosition records the holder's position
            // field.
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

    @Override
    public void setContentText(PostJson item) {

    }

    /**
     * The fullscreen button opens VideoPlayerActivity for oriPost instead of using the inline
     * player's own fullscreen.
     */
    @OnClick(R.id.fullscreen)
    public void onClick(View view) {
        VideoPlayerActivity.open(itemView.getContext(), oriPost);
    }

    /**
     * Returning true consumes the long press, so no click follows it on the cover.
     */
    @OnLongClick({R.id.wiv_cover, R.id.fl_cover})
    public boolean onLongClick(View view) {
        showBottom();
        return true;
    }

    /**
     * The player is paused once the row is detached so that an off-screen row does not keep
     * playing.
     */
    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        video_item_player.onVideoPause();
    }
}
