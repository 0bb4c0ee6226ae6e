package com.google.android.youtube.player;

/**
 * STAND-IN for the video player library's player: it keeps the loaded video id and the full-screen
 * flag and shows the id as plain text in its view. No video is fetched or played.
 */
public class YouTubePlayer {
    private final YouTubePlayerView view;
    public String videoId;
    public boolean fullscreen;

    YouTubePlayer(YouTubePlayerView view) {
        this.view = view;
    }

    /** Loads a video. */
    public void loadVideo(String videoId) {
        // This only records the id and shows it as text, whereas the library's loadVideo loads the
        // video and starts playing it.
        this.videoId = videoId;
        view.setText(videoId);
    }

    /** Sets full screen. */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /** The initialisation listener. */
    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    /** The provider of a player. */
    public interface Provider {
    }
}
