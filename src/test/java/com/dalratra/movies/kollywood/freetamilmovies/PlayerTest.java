/*
 * Checks how the player is opened and run. A tap in each of the three lists starts
 * MoviePlayerActivity with that movie's youtube_id and movie_name extras. The player activity,
 * built on the YouTubePlayerView given here, shows a toast and no player until
 * com.google.android.youtube is installed. After that it loads the video full screen, and the
 * video and title survive a rotation without the activity being rebuilt.
 */
package com.dalratra.movies.kollywood.freetamilmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PlayerTest extends AppTest {

    @Test
    public void aTapInEachListOpensThePlayerWithThatMovie() throws Exception {
        MainActivity activity = start();
        // On the middle tab all three lists are attached, so rows in tabs 0 and 2 can be clicked
        // without further swipes.
        Start.swipe(activity, 1);
        // The first Recent row is the newest movie, Paper Kites, whose id is vid0005.
        Start.row(Start.list(activity, 0), 0).performClick();
        assertOpened(activity, "vid0005", "Paper Kites");
        // Arun Kumar's second movie, and the second of 2017, newest first.
        ((ViewGroup) Start.row(Start.list(activity, 1), 0).findViewById(R.id.cast_linear_layout)).getChildAt(1).performClick();
        assertOpened(activity, "vid0001", "River of Stars");
        ((ViewGroup) Start.row(Start.list(activity, 2), 1).findViewById(R.id.year_linear_layout)).getChildAt(1).performClick();
        // The click above used row 1, the 2017 row, because 2018 is row 0.
        assertOpened(activity, "vid0006", "Midnight Train");
    }

    private static void assertOpened(MainActivity activity, String youtubeId, String name) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call checks
        // only the start made by the click just before it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(youtubeId, intent.getStringExtra("youtube_id"));
        assertEquals(name, intent.getStringExtra("movie_name"));
    }

    @Test
    public void thePlayerLoadsTheVideoFullScreenOnlyWithTheYouTubeApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoviePlayerActivity.class)
                .putExtra("youtube_id", "vid0001").putExtra("movie_name", "River of Stars");
        // Without the YouTube package, the view given here reports SERVICE_MISSING. The activity
        // shows the toast and the player stays null, but the title is still set.
        MoviePlayerActivity player = Robolectric.buildActivity(MoviePlayerActivity.class, intent).setup().get();
        assertEquals("Unable to play Videos, Your phone should have Youtube App", ShadowToast.getTextOfLatestToast());
        assertNull(((YouTubePlayerView) player.findViewById(R.id.youtube_view)).player);
        assertEquals("River of Stars", ((CollapsingToolbarLayout) player.findViewById(R.id.collapsing_toolbar)).getTitle());

        // Once the package is installed, the view's getPackageInfo check passes and initialization
        // hands the activity a player.
        Start.install("com.google.android.youtube");
        ActivityController<MoviePlayerActivity> controller = Robolectric.buildActivity(MoviePlayerActivity.class, intent).setup();
        player = controller.get();
        YouTubePlayerView view = player.findViewById(R.id.youtube_view);
        assertEquals("vid0001", view.player.videoId);
        // The activity asks for full screen on the player it is given.
        assertTrue(view.player.fullscreen);
        // The view given here also shows the loaded id as its text.
        assertEquals("vid0001", view.getText().toString());

        // A rotation, which the player handles itself, keeps the video and the title.
        RuntimeEnvironment.setQualifiers("+land");
        // Robolectric's configurationChange rebuilds the activity unless the manifest declares
        // that it handles the change, so assertSame shows the activity was kept.
        controller.configurationChange();
        assertSame(player, controller.get());
        assertEquals("vid0001", ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).player.videoId);
        assertEquals("River of Stars", ((CollapsingToolbarLayout) player.findViewById(R.id.collapsing_toolbar)).getTitle());
    }
}
