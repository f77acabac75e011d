/*
 * Holds the one mute flag that every ListVideoPlayer reads and toggles.
 */
package com.cyrimex.android.ui.post.video;

public class VideoManager {

    public static boolean isMute;
}
