/*
 * Shows a retweet whose original is a single GIF. setPostData, called by the base bind with the
 * original, gives the player that post and its first image at the base holder's inset width.
 * Tapping the cover plays the GIF, or, when it is already playing, stops all players and opens the
 * original's images in the media browser. A manual play is reported under the original's pid only
 * when autoplay is off for the current network type.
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
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.post.GifPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.ArrayList;

public class PostRetweetOneGifHolder extends PostRetweetBaseHolder {
    @BindView(R.id.video_item_player)
    GifPlayer postGif;

    public PostRetweetOneGifHolder(View itemView) {
        super(itemView);
    }

    public PostRetweetOneGifHolder(ViewGroup parent, int viewType, int type) {
        super(parent, viewType, type);
    }

    @Override
    public void bind(PostJson item, int position) {
        super.bind(item, position);
    }

    @Override
    protected void setPostData(PostJson postData) {
        postGif.setPost(postData);
        // Requires the original to have at least one image; an empty list throws here.
        ImageJson imageJson = postData.imgs.get(0);
        postGif.setImage(imageJson, viewWidth);
    }

    @Override
    public void setContentText(PostJson item) {

    }

    @OnClick(R.id.cover)
    public void onClick(View view) {
        if (postGif.isPlaying()) {
            GSYVideoManager.releaseAllVideos();
            // oriPost is set by the base bind before setPostData runs, so it is the same original
            // the player shows.
            MediaBrowseActivity.open(itemView.getContext(), (ArrayList<ImageJson>) oriPost.imgs, 0);
        } else {
            postGif.play();
            if (CommonUtil.isWifiConnected(itemView.getContext()) && !AutoPlayManager.autoPlayWifi) {
                ReportManager.getInstance().reportGifListManualPlay(oriPost.pid, BHUtils.getSimpleName(itemView.getContext()));
            } else if  (!CommonUtil.isWifiConnected(itemView.getContext()) && !AutoPlayManager.autoPlayMobile){
                ReportManager.getInstance().reportGifListManualPlay(oriPost.pid, BHUtils.getSimpleName(itemView.getContext()));
            }
        }
    }
}
