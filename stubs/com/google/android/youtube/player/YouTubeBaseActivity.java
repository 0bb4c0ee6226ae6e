package com.google.android.youtube.player;

import android.app.Activity;

/**
 * STAND-IN for the video player library's base activity: a plain Activity. The player is a device
 * app and a renderer, so it is not rebuilt here.
 */
public class YouTubeBaseActivity extends Activity {
}
