package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * STAND-IN for the video player library's view: initialising succeeds, with a player that shows the
 * video id as text, when the YouTube app (com.google.android.youtube) is installed; otherwise it
 * reports SERVICE_MISSING. The key is not checked.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {
    public YouTubePlayer player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Initialises with the developer key and tells the listener the outcome. */
    public void initialize(String key, YouTubePlayer.OnInitializedListener listener) {
        // The listener is called before initialize returns, whereas the library reports the
        // outcome later, after it binds to the YouTube service.
        try {
            getContext().getPackageManager().getPackageInfo("com.google.android.youtube", 0);
        } catch (PackageManager.NameNotFoundException missing) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
            return;
        }
        player = new YouTubePlayer(this);
        listener.onInitializationSuccess(this, player, false);
    }
}
