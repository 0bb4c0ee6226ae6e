/*
 * Checks thumbnail loading and the lifecycle of the object e_2.b returns, under Robolectric. A
 * list row's thumbnail starts on the placeholder and ends on the error image. The object e_2.b
 * gives before the activity starts must be the same one that the single entry from Start.roots
 * returns through L(). Its isPaused value follows pause and stop, then start and resume, and
 * onLowMemory reaches a subclass handed to that entry.
 */
package com.dalratra.movies.kollywood.freetamilmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.a.a.e.n;
import com.a.a.e_2;
import com.a.a.h_2;
import com.bumptech.glide.Glide;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ImageLoadingTest extends AppTest {

    @Test
    public void aThumbnailShowsThePlaceholderThenTheErrorImage() throws Exception {
        MainActivity activity = start();
        ImageView thumbnail = Start.row(Start.list(activity, 0), 0).findViewById(R.id.movieThumbnail);
        assertEquals("loading", Start.image(thumbnail));
        // This machine reaches no image host, so the load ends in the error image.
        Start.waitFor(() -> Start.image(thumbnail).equals("hqdefault"));
        assertEquals("hqdefault", Start.image(thumbnail));
    }

    @Test
    public void theOneRootFragmentDrivesTheActivitysRequestManager() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        // The root that onCreate asked for may still be a pending add.
        h_2 requests = e_2.b(activity);
        // The checks below need the e_2.b result taken during create to be the one found after
        // resume, so that early call must not yield a second object or a second root.
        controller.start().resume();
        List<n> roots = Start.roots(activity);
        assertEquals(1, roots.size());
        assertSame(requests, roots.get(0).L());
        assertSame(requests, e_2.b(activity));
        // isPaused must be false after resume, true once stopped, and false again after a new
        // start and resume.
        assertFalse(requests.isPaused());
        controller.pause().stop();
        assertTrue(requests.isPaused());
        controller.start().resume();
        assertFalse(requests.isPaused());

        // This is a one-element array because the anonymous subclass can only change an
        // effectively final local through its contents.
        final int[] lowMemory = {0};
        // The subclass overrides a() to count calls and is passed to the root's a(...), so one
        // onLowMemory must reach it exactly once.
        roots.get(0).a(new h_2(Glide.get(activity), new com.a.a.e.a_2(), new com.a.a.e.l() {
        }, activity) {
            @Override
            public void a() {
                lowMemory[0]++;
            }
        });
        activity.onLowMemory();
        assertEquals(1, lowMemory[0]);
    }
}
