/*
 * open starts the activity with a PostJson extra, and initViews reads that post back. It shows the
 * first video's cover, sets up the player with the first video's URL and starts playback. The
 * lifecycle callbacks pause and resume the player, and onDestroy releases every video held by
 * GSYVideoManager.
 */
package com.cyrimex.android.ui.post.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.widget.WebImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Plays a video post's first video full screen on a ListVideoPlayer; its full-screen button, like
 * back, leaves.
 */
public class VideoPlayerActivity extends BaseActivity {

    @BindView(R.id.video_player)
    ListVideoPlayer video_player;

    public static void open(Context context, PostJson post) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // The key "post" must match the one read in initViews, and the post must be Parcelable for
        // getParcelableExtra to return it.
        intent.putExtra("post", post);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PostJson post = getIntent().getParcelableExtra("post");
        video_player.refresh(post);
        // Only the first video is used, and get(0) is called without a check, so the post needs at
        // least one video; a null cover only skips setting the cover image.
        if (post.videos.get(0).cover != null) {
            ((WebImageView) video_player.findViewById(R.id.wiv_cover)).setImageURI(post.videos.get(0).cover.view_url);
        }
        video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        video_player.setUp(post.videos.get(0).url, false, "");
        video_player.startPlayLogic();
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        video_player.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        video_player.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // Playback is released before super.onDestroy tears down the rest of the activity.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
