/*
 * Shows a reposted post's first video in a list row through an embedded YouTube IFrame player.
 * Each setPostData call destroys the previous YoutubeIFramePlayerView and builds a fresh one
 * inside fl_container, then sizes it and the cover and gives it oriPost and the youtube id.
 * Nothing plays until iv_play is tapped: onClick then sets up the web view, hides the cover and
 * play button, and loads the video. While attached to a window the holder is registered on the
 * default EventBus, so a VideoPauseEvent pauses the player.
 */
package com.cyrimex.android.ui.recommend;

import android.os.Build;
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
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.WebImageView;
import com.cyrimex.android.widget.ytb.YTParams;
import com.cyrimex.android.widget.ytb.YoutubeIFramePlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostRetweetYTBVideoHolder extends PostRetweetBaseHolder {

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
     * Not looked up from the layout: it is created in code on each setPostData and stays null
     * until the first call.
     */
    YoutubeIFramePlayerView video_item_player;

    public PostRetweetYTBVideoHolder(ViewGroup parent, int layoutId, int recommendPage) {
        super(parent, layoutId, recommendPage);
    }

    public PostRetweetYTBVideoHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(PostJson item, int position) {
        super.bind(item, position);
    }

    @Override
    protected void setPostData(PostJson item) {
        // The previous player is taken out of the container and destroyed before a new one is
        // made, so a reused row holds one live player.
        if (video_item_player != null) {
            fl_container.removeView(video_item_player);
            video_item_player.destroy();
        }
        video_item_player = new YoutubeIFramePlayerView(this.itemView.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Giving the new player this id lets a lookup of R.id.video_item_player on the row find
        // it.
        video_item_player.setId(R.id.video_item_player);
        video_item_player.setLayoutParams(layoutParams);
        // Clearing the container first leaves the new player as its only child.
        fl_container.removeAllViews();
        fl_container.addView(video_item_player);

        // A reused row may still have these hidden from an earlier tap on iv_play, so they are
        // shown again for the new post.
        wiv_cover.setVisibility(View.VISIBLE);
        iv_play.setVisibility(View.VISIBLE);
        if (item.videos != null && !item.videos.isEmpty()) {

            // The player receives oriPost, the reposted original, not the item passed in.
            video_item_player.postJson = oriPost;

            // 0xFF000000 is opaque black in ARGB, shown behind the video area.
            video_item_player.setBackgroundColor(0xFF000000);

            if (item.videos.get(0).cover != null) {
                ImageJson imageJson = item.videos.get(0).cover;
                // These are the MATCH_PARENT params set above; they are changed in place and then
                // replace the player's size.
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) video_item_player.getLayoutParams();
                // Used as the height for narrow covers; a viewWidth of 1080 gives 1440.
                int calculateWidth = (int) (viewWidth / 3f * 4f);
                // Covers wider than 3:4 fill the width; narrower ones get a height of 4/3 of the width
                if (imageJson.w != 0 && imageJson.h != 0) {
                    // With viewWidth 1080, a 1920x1080 cover becomes 1080 wide and 1080/1920*1080
                    // = 607 tall.
                    if (imageJson.w / (float) imageJson.h > 0.75f) {
                        layoutParams2.width = viewWidth;
                        layoutParams2.height = (int) ((imageJson.h / (float) imageJson.w) * layoutParams2.width);
                        FrescoLoader.with()
                                .url(imageJson.view_url)
                                .resize(layoutParams2.width, layoutParams2.height)
                                .into(wiv_cover);
                    } else {
                        // A 900x1600 cover (ratio 0.5625) becomes 0.5625*1440 = 810 wide and 1440
                        // tall.
                        layoutParams2.width = (int) ((imageJson.w / (float) imageJson.h) * calculateWidth);
                        layoutParams2.height = calculateWidth;
                        FrescoLoader.with()
                                .url(imageJson.view_url)
                                .resize(layoutParams2.width, layoutParams2.height)
                                .into(wiv_cover);
                    }
                } else {
                    // Without a usable size the box is 1080x1440 for a viewWidth of 1080, and
                    // FIT_CENTER fits the image inside it uncropped.
                    layoutParams2.width = viewWidth;
                    layoutParams2.height = (int) ((viewWidth / 3f) * 4f);
                    FrescoLoader.with()
                            .url(imageJson.view_url)
                            .actualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                            .resize(layoutParams2.width, layoutParams2.height)
                            .into(wiv_cover);
                }

                // Cover and player share one params object, so the player occupies exactly the
                // cover's area.
                wiv_cover.setLayoutParams(layoutParams2);
                video_item_player.setLayoutParams(layoutParams2);

                // The youtube id comes from oriPost's first video and is what loadVideo later
                // plays.
                VideoJson videoJson = oriPost.videos.get(0);
                video_item_player.videoId = videoJson.youtube_id;
                if (TextUtils.equals(videoJson.youtube_id, video_item_player.videoId)) {

                } else {
                    iv_play.setVisibility(View.VISIBLE);
                    wiv_cover.setVisibility(View.VISIBLE);
                }
            } else {
                // With no cover the image is hidden and the player keeps its MATCH_PARENT size.
                wiv_cover.setVisibility(View.GONE);
                video_item_player.videoId = oriPost.videos.get(0).youtube_id;
            }
            // The spinner is hidden at bind time; the listener below hides it again on ready, on
            // any state change and on error.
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

                // s is parsed as an integer error code and reported with oriPost's pid; a
                // non-numeric s throws NumberFormatException, which the catch drops, so nothing is
                // reported.
                @Override
                public void onError(String s) {
                    loading.setVisibility(View.GONE);
                    try {
                        ReportManager.getInstance()
                                .reportYTBError(Integer.parseInt(s), oriPost.pid);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onApiChange(String s) {

                }

                @Override
                public void onCurrentSecond(double second) {

                }

                @Override
                public void onDuration(double duration) {

                }

                @Override
                public void logs(String mess) {
                }
            });

            // Row taps open the detail page for oriPost.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostDetailActivity.open(itemView.getContext(), oriPost, false);
                }
            });
        }
    }

    @Override
    public void setContentText(PostJson item) {

    }

    /**
     * Returning true consumes the long press on either cover view, so no click follows.
     */
    @OnLongClick({R.id.wiv_cover, R.id.fl_cover})
    public boolean onLongClick(View view) {
        showBottom();
        return true;
    }

    /**
     * Starts playback on the first tap of the play button; before the first setPostData the player
     * is null and the tap does nothing.
     */
    @OnClick(R.id.iv_play)
    public void onClick(View view) {
        if (video_item_player != null) {
            video_item_player.requestFocus();
            // resumeTimers resumes JavaScript timers for every WebView in the process, and
            // onResume resumes this view, in case either was paused earlier.
            video_item_player.resumeTimers();
            video_item_player.onResume();

            // The settings are applied on every tap and before initialize and loadVideo, so they
            // are in place when the player page loads.
            WebSettings webSettings = video_item_player.getSettings();
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAppCacheEnabled(true);
            // LOAD_CACHE_ELSE_NETWORK uses cached resources when present, even expired ones, and
            // falls back to the network otherwise.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setAppCachePath(video_item_player.getContext().getDir("web_cache", 0).getPath());
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setLoadWithOverviewMode(true);
            // setMediaPlaybackRequiresUserGesture exists from API 17; false lets the page start
            // the video without a second tap inside the web view.
            if (Build.VERSION.SDK_INT >= 17) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }

            // The cover and play button are hidden before loading so the player shows through;
            // loadVideo plays the videoId set in setPostData.
            wiv_cover.setVisibility(View.GONE);
            iv_play.setVisibility(View.GONE);
            video_item_player.initialize(new YTParams());
            video_item_player.loadVideo();
        }
    }

    /**
     * Runs on the main thread, so it can pause the view directly whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ytbPause(VideoPauseEvent event) {
        if (video_item_player != null) {
            video_item_player.pause();
        }
    }

    /**
     * Registering on attach and unregistering on detach keeps the two calls paired, since EventBus
     * rejects registering a subscriber that is already registered.
     */
    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * The holder leaves the bus and stops playback when the row goes off screen.
     */
    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if (video_item_player != null) {
            video_item_player.pause();
        }
    }

}
