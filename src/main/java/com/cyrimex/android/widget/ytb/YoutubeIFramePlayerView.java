/*
 * Loads an HTML page into the WebView that builds a YouTube IFrame player and sends its events
 * back through a JavaScript bridge. initialize turns on JavaScript, registers the bridge under the
 * name the page calls, and stores the parameters that loadVideo formats into the page. loadVideo
 * reads those parameters without a null check, so it fails if initialize has not run. The page's
 * send function passes each event as a name and a text value, and Bridge turns these back into
 * listener calls, parsing numbers and state codes. pause reaches the page's player through its
 * global player variable.
 */
package com.cyrimex.android.widget.ytb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.cyrimex.android.json.post.PostJson;

/**
 * WebView that plays {@link #videoId} in the YouTube IFrame player and passes the player's events
 * to the listener on the main thread. initialize, then loadVideo; playback starts when the player
 * is ready.
 */
public class YoutubeIFramePlayerView extends WebView {
    /**
     * A format string: %% becomes a literal % in the CSS and script, and the two %s take the
     * quoted video id and the playerVars JSON. Every state change clears the timer first; only on
     * state 1 does the page resend the duration and start sending the current time each second, so
     * at most one timer runs.
     */
    private static final String PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
            + "<style>html,body{margin:0;height:100%%;background:#000}</style></head>"
            + "<body><div id=\"player\"></div>"
            + "<script src=\"https://www.youtube.com/iframe_api\"></script><script>"
            + "var player,timer;function send(n,v){YTBridge.event(n,String(v));}"
            + "function onYouTubeIframeAPIReady(){player=new YT.Player('player',{width:'100%%',height:'100%%',"
            + "videoId:%s,playerVars:%s,events:{"
            + "onReady:function(){send('ready','');send('duration',player.getDuration());player.playVideo();},"
            + "onStateChange:function(e){send('state',e.data);clearInterval(timer);if(e.data==1){"
            + "send('duration',player.getDuration());"
            + "timer=setInterval(function(){send('second',player.getCurrentTime());},1000);}},"
            + "onPlaybackQualityChange:function(e){send('quality',e.data);},"
            + "onPlaybackRateChange:function(e){send('rate',e.data);},"
            + "onError:function(e){send('error',e.data);},"
            + "onApiChange:function(){send('api','');}}});}"
            + "</script></body></html>";

    public PostJson postJson;
    /**
     * Read when loadVideo builds the page, so it must be set before that call.
     */
    public String videoId;
    private YTParams params;
    private YoutubeIFramePlayerListener listener;

    public YoutubeIFramePlayerView(Context context) {
        super(context);
    }

    public void setYoutubeIFramePlayerListener(YoutubeIFramePlayerListener listener) {
        this.listener = listener;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initialize(YTParams params) {
        this.params = params;
        getSettings().setJavaScriptEnabled(true);
        // The name must match the YTBridge object that the page's send function calls.
        addJavascriptInterface(new Bridge(), "YTBridge");
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                if (listener != null) {
                    listener.logs(message.message());
                }
                // Returning true marks the console message as handled, whether or not a listener
                // received it.
                return true;
            }
        });
    }

    public void loadVideo() {
        // JSON.toJSONString quotes and escapes videoId so that it enters the script as a string
        // literal.
        loadDataWithBaseURL("https://www.youtube.com",
                String.format(PAGE, JSON.toJSONString(videoId), params.toPlayerVars()), "text/html", "utf-8", null);
    }

    public void pause() {
        // The guard skips the call when the page has not created the player yet or the player
        // lacks pauseVideo.
        loadUrl("javascript:if(window.player&&player.pauseVideo)player.pauseVideo();");
    }

    /**
     * IFrame player states (YT.PlayerState codes); NONE for a code it does not define.
     */
    public enum STATE {
        UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED, NONE;

        /**
         * Codes arrive as text because send wraps every value in String; 4 and any other unlisted
         * code map to NONE.
         */
        static STATE of(String code) {
            switch (code) {
                case "-1": return UNSTARTED;
                case "0": return ENDED;
                case "1": return PLAYING;
                case "2": return PAUSED;
                case "3": return BUFFERING;
                case "5": return CUED;
                default: return NONE;
            }
        }
    }

    public interface YoutubeIFramePlayerListener {
        void onPlayerReady();

        void onStateChange(STATE state);

        void onPlaybackQualityChange(String quality);

        void onPlaybackRateChange(String rate);

        /**
         * code: the IFrame player's numeric error code, as text.
         */
        void onError(String code);

        void onApiChange(String arg);

        void onCurrentSecond(double second);

        void onDuration(double duration);

        void logs(String log);
    }

    /**
     * The page's player events, called on the WebView's JavaScript thread and passed to the
     * listener on the main thread.
     */
    private class Bridge {
        @JavascriptInterface
        public void event(final String name, final String value) {
            post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the posted task runs, so a listener cleared in the
                    // meantime receives nothing.
                    if (listener == null) {
                        return;
                    }
                    switch (name) {
                        case "ready": listener.onPlayerReady(); break;
                        // Values are YT.PlayerState numbers as text, so "1" becomes PLAYING.
                        case "state": listener.onStateChange(STATE.of(value)); break;
                        case "quality": listener.onPlaybackQualityChange(value); break;
                        case "rate": listener.onPlaybackRateChange(value); break;
                        case "error": listener.onError(value); break;
                        case "api": listener.onApiChange(value); break;
                        // second and duration come from getCurrentTime and getDuration as decimal
                        // text such as "12.34"; event names not listed here are ignored.
                        case "second": listener.onCurrentSecond(Double.parseDouble(value)); break;
                        case "duration": listener.onDuration(Double.parseDouble(value)); break;
                    }
                }
            });
        }
    }
}
