package com.cyrimex.android.widget.post;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyrimex.android.R;
import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.widget.WebImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.zdpvt.gsy_player.GifVideoPlayer;

/**
 * A post's single GIF in the feed. It shows the still (R.id.cover, which the holder makes
 * clickable) until played: an image of type 2 is a looping video of view_url on the GSY player
 * (stopped again by GSYVideoManager.releaseAllVideos), any other one animates raw_url in place.
 */
public class GifPlayer extends FrameLayout {
    private final GifVideoPlayer videoPlayer;
    private final WebImageView cover;
    private PostJson post;
    private ImageJson image;
    private boolean playing;

    public GifPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_gif_player, this);
        videoPlayer = (GifVideoPlayer) findViewById(R.id.gif_video);
        cover = (WebImageView) findViewById(R.id.cover);
    }

    /**
     * A view given another post (recycled) stops what it played; a rebind of the same post keeps
     * playing.
     */
    public void setPost(PostJson post) {
        if (this.post != null && !TextUtils.equals(this.post.pid, post.pid)) {
            stop();
        }
        this.post = post;
    }

    /**
     * Sizes the view viewWidth wide at the image's aspect ratio, at most 4:3 high (3:4 when the
     * size is unknown), and shows its still unless it is playing.
     */
    public void setImage(ImageJson image, int viewWidth) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = viewWidth;
        params.height = image.w > 0 && image.h > 0 ? Math.min(viewWidth * image.h / image.w, viewWidth * 4 / 3) : viewWidth * 4 / 3;
        setLayoutParams(params);
        if (!playing) {
            cover.setImageURI(image.thumb_url);
        }
        this.image = image;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (image == null || playing) return;
        playing = true;
        if (image.type == 2) {
            videoPlayer.setVisibility(View.VISIBLE);
            // An earlier play's callback must not stop this one as setUp resets the player.
            videoPlayer.setCallBack(null);
            videoPlayer.setUp(image.view_url, true, "");
            videoPlayer.setIsTouchWiget(false);
            videoPlayer.setLooping(true);
            videoPlayer.setCallBack(new GifVideoPlayer.VideoCallBack() {
                @Override
                public void play() {
                    cover.setVisibility(View.INVISIBLE);
                }

                @Override
                public void changeNormal() {
                    // Released elsewhere: back to the still.
                    playing = false;
                    stop();
                }
            });
            videoPlayer.startPlayLogic();
        } else {
            cover.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(image.raw_url))
                    .setAutoPlayAnimations(true)
                    .setOldController(cover.getController())
                    .build());
        }
    }

    private void stop() {
        if (playing && image.type == 2) {
            GSYVideoManager.releaseAllVideos();
        }
        playing = false;
        videoPlayer.setVisibility(View.GONE);
        cover.setVisibility(View.VISIBLE);
    }
}
