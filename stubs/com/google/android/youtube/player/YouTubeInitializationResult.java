package com.google.android.youtube.player;

/**
 * STAND-IN for the video player library's initialisation result.
 */
public enum YouTubeInitializationResult {
    /**
     * Only SERVICE_MISSING exists here, while the library's enum has many more results, such as
     * SUCCESS.
     */
    SERVICE_MISSING
}
