/*
 * Plays the YouTube video whose id arrives in the "youtube_id" extra, full screen, and titles the
 * collapsing toolbar with the "movie_name" extra. onCreate builds one listener that loads the
 * video when the player starts or shows a toast when it fails, then initializes the player view
 * with a key derived from R.string.yk. onConfigurationChanged inflates the layout again and
 * initializes the new player view with that same stored listener. It relies on onCreate having
 * already set playerListener.
 */
package com.dalratra.movies.kollywood.freetamilmovies;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class MoviePlayerActivity extends YouTubeBaseActivity {
    private YouTubePlayerView playerView;
    /**
     * Kept in a field so that onConfigurationChanged can reuse it without rebuilding it.
     */
    private YouTubePlayer.OnInitializedListener playerListener;

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        // Runs for configuration changes this activity handles itself instead of being recreated.
        // The fresh setContentView replaces the old player view and toolbar.
        super.onConfigurationChanged(newConfiguration);
        setContentView(R.layout.activity_movie_player);
        // The new layout holds a new player view and toolbar: initialize and title them again.
        playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // The key is R.string.yk with its first character and last two removed by substring(1,
        // length - 2); a 10-character string gives characters 1 to 7. A string shorter than three
        // characters makes substring throw.
        playerView.initialize(getString(R.string.yk).substring(1, getString(R.string.yk).length() - 2), playerListener);
        ((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar)).setTitle(getIntent().getStringExtra("movie_name"));
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_movie_player);

        //Get the video to be played from the intent
        final Intent intent = getIntent();
        final String youtubeId = intent.getStringExtra("youtube_id");
        String movieName = intent.getStringExtra("movie_name");

        playerView = (YouTubePlayerView) findViewById
                (R.id.youtube_view);
        final MoviePlayerActivity activity = this;
        //Initialize the YouTube player view
        playerListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            //When the player is initialized successfully, load the selected video
            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                YouTubePlayer youTubePlayer, boolean b) {
                // youtubeId is captured once from the intent. Every successful start, including
                // the one after a configuration change, calls loadVideo again, so the video plays
                // from the beginning.
                youTubePlayer.loadVideo(youtubeId);
                youTubePlayer.setFullscreen(true);
            }

            @Override
            //Otherwise show an error message
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult result) {
                // The same message is shown for every failure reason, because the result is not
                // inspected.
                Toast.makeText(activity, "Unable to play Videos, Your phone should have Youtube App", Toast.LENGTH_LONG).show();
            }
        };

        playerView.initialize(
                getString(R.string.yk).substring(1, getString(R.string.yk).length() - 2),
                playerListener
        );

        CollapsingToolbarLayout mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        mCollapsingToolbarLayout.setTitle(movieName);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource, so the options menu has no items.
        return true;
    }

}
