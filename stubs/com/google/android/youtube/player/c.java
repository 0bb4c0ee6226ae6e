package com.google.android.youtube.player;

/**
 * STAND-IN for the video player library's initialisation result.
 */
public enum c {
    SERVICE_MISSING
}
