/*
 * Shows a YouTube video post as a cover image with a play button over a web-based player. Each
 * bind destroys the previous YoutubeIFramePlayerView, creates a fresh one in fl_container, sizes
 * the cover and player from the cover's dimensions, and sets the video id. The video loads only
 * when iv_play is tapped. That tap configures the player's WebSettings, hides the cover, then
 * calls initialize and loadVideo. While attached, the holder pauses the player on VideoPauseEvent,
 * and detaching also pauses it.
 */
package com.cyrimex.android.ui.recommend;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.xiaochuan.image.loader.FrescoLoader;

import com.facebook.drawee.drawable.ScalingUtils;
import com.cyrimex.android.R;
import com.cyrimex.android.event.VideoPauseEvent;
import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.json.post.VideoJson;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.WebImageView;
import com.cyrimex.android.widget.ytb.YTParams;
import com.cyrimex.android.widget.ytb.YoutubeIFramePlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostYTBVideoHolder extends PostBaseHolder {

    @BindView(R.id.wiv_cover)
    WebImageView wiv_cover;

    @BindView(R.id.fl_cover)
    View fl_cover;

    @BindView(R.id.fl_container)
    FrameLayout fl_container;

    @BindView(R.id.iv_play)
    ImageView iv_play;

    @BindView(R.id.loading)
    View loading;

    /**
     * Not bound from the layout. It is created in code on every bind and replaced on the next one.
     */
    YoutubeIFramePlayerView video_item_player;

    public PostYTBVideoHolder(View itemView) {
        super(itemView);
    }

    public PostYTBVideoHolder(ViewGroup parent, @LayoutRes int res, int type) {
        super(parent, res, type);
    }

    @Override
    public void bind(final PostJson item, int index) {
        super.bind(item, index);

        // The previous player is removed and destroyed first, so a recycled row does not keep the
        // earlier post's player.
        if (video_item_player != null) {
            fl_container.removeView(video_item_player);
            video_item_player.destroy();
        }
        video_item_player = new YoutubeIFramePlayerView(itemView.getContext());
        FrameLayout.LayoutParams params_item = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        video_item_player.setId(R.id.video_item_player);
        video_item_player.setLayoutParams(params_item);

        // removeAllViews also clears anything else left in fl_container before the new player is
        // added.
        fl_container.removeAllViews();
        fl_container.addView(video_item_player);

        // A recycled row may have had these hidden by a play tap, so both are shown again.
        wiv_cover.setVisibility(View.VISIBLE);
        iv_play.setVisibility(View.VISIBLE);

        // With no videos the method returns after the player is added, leaving no video id, player
        // listener or row click set.
        if (item.videos == null || item.videos.isEmpty()) return;

        video_item_player.postJson = mPost;
        video_item_player.setBackgroundColor(Color.BLACK);

        if (item.videos.get(0).cover != null) {
            ImageJson coverJson = item.videos.get(0).cover;

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) video_item_player.getLayoutParams();
            // maxHeight is 4/3 of the screen width; a 1080 px screen gives 1440.
            int maxHeight = (int) (4 * (UIUtils.getScreenWidth() / 3f));
            if (coverJson.w != 0 && coverJson.h != 0) {
                {
                    // Covers wider than 3:4 fill the width and scale the height; a 1280x720 cover
                    // on a 1080 screen gives 1080x607.
                    if ((float) coverJson.w / (float) coverJson.h > 0.75f) {
                        layoutParams.width = UIUtils.getScreenWidth();
                        layoutParams.height = (int) (((float) coverJson.h / (float) coverJson.w) * layoutParams.width);
                        FrescoLoader.with().url(coverJson.view_url).resize(layoutParams.width, layoutParams.height).into(wiv_cover);
                    } else {
                        // Narrower covers are capped at maxHeight and scaled in width; a 600x1200
                        // cover gives 720x1440 on a 1080 screen.
                        layoutParams.width = (int) (((float) coverJson.w / (float) coverJson.h) * maxHeight);
                        layoutParams.height = maxHeight;
                        FrescoLoader.with().url(coverJson.view_url).resize(layoutParams.width, layoutParams.height).into(wiv_cover);
                    }
                }
            } else {
                // With an unknown cover size the box is full width and 4:3 tall, and the image is
                // fitted inside it with FIT_CENTER.
                layoutParams.width = UIUtils.getScreenWidth();
                layoutParams.height = (int) (4 * (UIUtils.getScreenWidth() / 3f));
                FrescoLoader.with().url(coverJson.view_url).actualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).resize(layoutParams.width, layoutParams.height).into(wiv_cover);
            }

            // The cover and the player get the same LayoutParams object, so the player replaces
            // the cover at the same size.
            wiv_cover.setLayoutParams(layoutParams);
            video_item_player.setLayoutParams(layoutParams);

            VideoJson video = mPost.videos.get(0);
            video_item_player.videoId = video.youtube_id;
            if (!TextUtils.equals(video.youtube_id, video_item_player.videoId)) {
                iv_play.setVisibility(View.VISIBLE);
                wiv_cover.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a cover image only the play button stays visible over the player.
            wiv_cover.setVisibility(View.GONE);
            video_item_player.videoId = mPost.videos.get(0).youtube_id;
        }

        // The loading view is hidden at bind, and each listener callback below hides it again.
        loading.setVisibility(View.GONE);
        video_item_player.setYoutubeIFramePlayerListener(new YoutubeIFramePlayerView.YoutubeIFramePlayerListener() {
            @Override
            public void onPlayerReady() {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onStateChange(YoutubeIFramePlayerView.STATE state) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onPlaybackQualityChange(String s) {

            }

            @Override
            public void onPlaybackRateChange(String s) {

            }

            @Override
            public void onError(String s) {
                loading.setVisibility(View.GONE);
                // The error string is parsed as a numeric code. Non-numeric text throws and is
                // dropped without a report.
                try {
                    ReportManager.getInstance().reportYTBError(Integer.parseInt(s), mPost.pid);
                } catch (Exception e) {
                }
            }

            @Override
            public void onApiChange(String s) {

            }

            @Override
            public void onCurrentSecond(double v) {

            }

            @Override
            public void onDuration(double v) {

            }

            @Override
            public void logs(String result) {
            }

        });

        // Taps on the row outside the cover and play button open the post detail.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostDetailActivity.open(itemView.getContext(), mPost, false);
            }
        });
    }

    @OnClick(R.id.iv_play)
    public void onClick(View view) {
        //播放视频
        if (video_item_player != null) {
            video_item_player.requestFocus();
            video_item_player.resumeTimers();
            video_item_player.onResume();

            // The settings are applied on each play tap, before initialize and loadVideo.
            WebSettings settings = video_item_player.getSettings();

            settings.setAllowFileAccess(true);
            settings.setAllowContentAccess(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setDatabaseEnabled(true);

            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            settings.setAppCachePath(video_item_player.getContext().getDir("web_cache", Context.MODE_PRIVATE).getPath());
            settings.setDomStorageEnabled(true);

            settings.setJavaScriptEnabled(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setLoadWithOverviewMode(true);

            // The setting exists from API 17, and turning it off lets the video start without
            // another gesture inside the page.
            if (Build.VERSION.SDK_INT >= 17) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }

            // The cover and play button are hidden so the player underneath is visible.
            wiv_cover.setVisibility(View.GONE);
            iv_play.setVisibility(View.GONE);

            //视频播放
            video_item_player.initialize(new YTParams());
            video_item_player.loadVideo();
        }
    }

    @OnLongClick({R.id.fl_cover, R.id.wiv_cover})
    public boolean onLongClick(View view) {
        showBottom();
        return true;
    }

    /**
     * Runs on the main thread. Any VideoPauseEvent pauses this row's player while it is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ytbPause(VideoPauseEvent event) {
        if (video_item_player != null) {
            video_item_player.pause();
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Must stay paired with the unregister in onViewDetachedFromWindow, so only attached rows
        // receive pause events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Detaching also pauses, so a row scrolled off screen stops playing.
        if (video_item_player != null) {
            video_item_player.pause();
        }
    }

}
