/*
 * Shows a single-GIF post in a feed row: bind passes the post and its first image to the GIF
 * player. A tap on the cover plays the GIF, or, if it is already playing, stops all players and
 * opens the media browser. A manual play is reported only when autoplay is off for the current
 * network type, Wi-Fi or mobile.
 */
package com.cyrimex.android.ui.recommend;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.mediabrowse.MediaBrowseActivity;
import com.cyrimex.android.utils.AutoPlayManager;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.post.GifPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.ArrayList;

public class PostOneGifHolder extends PostBaseHolder {
    @BindView(R.id.video_item_player)
    GifPlayer postGif;

    /**
     * Screen width at construction time, passed to the player to size the GIF.
     */
    public int viewWidth = UIUtils.getScreenWidth();

    public PostOneGifHolder(View itemView) {
        super(itemView);
    }

    public PostOneGifHolder(ViewGroup parent, int viewType, int type) {
        super(parent, viewType, type);
    }

    @Override
    public void bind(PostJson item, int position) {
        super.bind(item, position);
        postGif.setPost(mPost);
        // Requires imgs to hold at least one image; an empty list throws here.
        ImageJson imageJson = item.imgs.get(0);
        postGif.setImage(imageJson, viewWidth);
    }

    @OnClick(R.id.cover)
    public void onClick(View view) {
        // A tap on a GIF that is already playing releases every player before the browser opens at
        // index 0, so playback does not continue behind it.
        if (postGif.isPlaying()) {
            GSYVideoManager.releaseAllVideos();
            MediaBrowseActivity.open(itemView.getContext(), (ArrayList<ImageJson>) mPost.imgs, 0);
        } else {
            postGif.play();
            if (CommonUtil.isWifiConnected(itemView.getContext()) && !AutoPlayManager.autoPlayWifi) {
                ReportManager.getInstance().reportGifListManualPlay(mPost.pid, BHUtils.getSimpleName(itemView.getContext()));
            } else if (!CommonUtil.isWifiConnected(itemView.getContext()) && !AutoPlayManager.autoPlayMobile) {
                ReportManager.getInstance().reportGifListManualPlay(mPost.pid, BHUtils.getSimpleName(itemView.getContext()));
            }
        }
    }
}
