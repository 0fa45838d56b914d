// Stand-in for com.jaedongchicken.ytplayer.YoutubePlayerView (the YouTube player library, not
// served by any registry): a WebView showing YouTube's embedded player for one video. The page
// reports the player's ready and state events through a JavaScript interface to the listener.
package com.jaedongchicken.ytplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class YoutubePlayerView extends WebView {

    /**
     * Player states; PLAYING and the others map YouTube's numeric states (-1, 0, 1, 2, 3, 5).
     */
    public enum STATE {
        UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED, NONE
    }

    public interface YouTubeListener {
        void onReady();

        void onStateChange(STATE state);

        void onPlaybackQualityChange(String quality);

        void onPlaybackRateChange(String rate);

        void onError(String error);

        void onApiChange(String api);

        void onCurrentSecond(double second);

        void onDuration(double duration);

        void logs(String log);
    }

    public YoutubePlayerView(Context context) {
        super(context);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the player as high as a 16:9 video filling the screen's width.
     */
    public void setAutoPlayerHeight(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = width * 9 / 16;
            setLayoutParams(params);
        }
    }

    /**
     * Loads the embedded player of videoId (which may carry a query such as "?start=15").
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initialize(String videoId, YouTubeListener listener) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        addJavascriptInterface(new Bridge(listener), "PlayerBridge");
        String src = "https://www.youtube.com/embed/" + videoId
                + (videoId.contains("?") ? "&" : "?") + "enablejsapi=1&playsinline=1";
        String html = "<!DOCTYPE html><html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>html,body{margin:0;height:100%;background:#000}"
                + "iframe{width:100%;height:100%;border:0}</style></head><body>"
                + "<iframe id=\"player\" src=\"" + src + "\" allow=\"autoplay; encrypted-media\" allowfullscreen></iframe>"
                + "<script src=\"https://www.youtube.com/iframe_api\"></script>"
                + "<script>var player;"
                + "function onYouTubeIframeAPIReady(){player=new YT.Player('player',{events:{"
                + "'onReady':function(){PlayerBridge.onReady();},"
                + "'onStateChange':function(e){PlayerBridge.onStateChange(String(e.data));}}});}"
                + "</script></body></html>";
        loadDataWithBaseURL("https://www.youtube.com", html, "text/html", "utf-8", null);
    }

    public void pause() {
        loadUrl("javascript:if(window.player&&player.pauseVideo){player.pauseVideo();}");
    }

    /**
     * Called by the page's script on a WebView thread; the listener decides which thread it needs.
     */
    private static class Bridge {
        private final YouTubeListener listener;

        Bridge(YouTubeListener listener) {
            this.listener = listener;
        }

        @JavascriptInterface
        public void onReady() {
            listener.onReady();
        }

        @JavascriptInterface
        public void onStateChange(String state) {
            listener.onStateChange(toState(state));
        }

        private static STATE toState(String state) {
            switch (state) {
                case "-1":
                    return STATE.UNSTARTED;
                case "0":
                    return STATE.ENDED;
                case "1":
                    return STATE.PLAYING;
                case "2":
                    return STATE.PAUSED;
                case "3":
                    return STATE.BUFFERING;
                case "5":
                    return STATE.CUED;
                default:
                    return STATE.NONE;
            }
        }
    }
}
