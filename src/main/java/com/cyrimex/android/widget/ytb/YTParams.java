package com.cyrimex.android.widget.ytb;

import com.alibaba.fastjson.JSONObject;

/**
 * playerVars of the IFrame player: inline playback with controls, no related videos, no
 * annotations, no fullscreen button (the WebView has no fullscreen host).
 */
public class YTParams {
    private final JSONObject vars = new JSONObject();

    public YTParams() {
        vars.put("autoplay", 1);
        vars.put("controls", 1);
        vars.put("playsinline", 1);
        vars.put("rel", 0);
        vars.put("iv_load_policy", 3);
        vars.put("modestbranding", 1);
        vars.put("fs", 0);
    }

    String toPlayerVars() {
        return vars.toJSONString();
    }
}
