package com.google.android.youtube.player;

/**
 * STAND-IN for the video player library's player: it keeps the loaded video id and the full-screen
 * flag and shows the id as plain text in its view. No video is fetched or played.
 */
public class d {
    private final YouTubePlayerView view;
    public String videoId;
    public boolean fullscreen;

    d(YouTubePlayerView view) {
        this.view = view;
    }

    /** Loads a video. */
    public void a(String videoId) {
        this.videoId = videoId;
        view.setText(videoId);
    }

    /** Sets full screen. */
    public void a(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /** The initialisation listener. */
    public interface a_2 {
        void a(b_2 provider, d player, boolean wasRestored);

        void a(b_2 provider, c result);
    }

    /** The provider of a player. */
    public interface b_2 {
    }
}
