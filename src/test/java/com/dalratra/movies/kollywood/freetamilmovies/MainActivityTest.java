/*
 * Checks MainActivity's first screen under Robolectric. While the catalog fetch hangs the screen
 * shows the loading image, and once the fetch fails it shows the refresh image. The tests also
 * cover the toolbar and drawer, the three tabs and their rows, and the ad request. rows(activity,
 * tab) gives one string per row with its fields joined by " | ", and the expected lists below fix
 * both the order and the content of each tab.
 */
package com.dalratra.movies.kollywood.freetamilmovies;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;

public class MainActivityTest extends AppTest {

    @Test
    public void opensWithToolbarDrawerAndTheLoadingImageUntilTheFetchFails() throws Exception {
        // A server that never answers keeps the fetch waiting; closing it fails the fetch.
        ServerSocket silent = new ServerSocket(0);
        // Port 0 lets the system pick a free port, and the socket's backlog accepts the app's
        // connection, but nothing ever reads from it or answers.
        Start.proxy(silent.getLocalPort());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.loadingImageView);
        Start.waitFor(() -> Start.image(image).equals("loading"));
        assertEquals("loading", Start.image(image));
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());
        assertNotNull(activity.findViewById(R.id.nav_view));
        // Closing the listening socket drops the pending connection, so the fetch fails and the
        // image switches from loading to refresh.
        silent.close();
        Start.waitFor(() -> Start.image(image).equals("refresh"));
        assertEquals("refresh", Start.image(image));
    }

    @Test
    public void showsTheThreeTabsFilledFromTheCatalog() throws Exception {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(asList("Recent", "By Actor", "By Year"),
                asList(tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText()));
        // Once the lists are filled, the progress container is hidden but still takes its space,
        // since the check is for INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressContainer).getVisibility());
        // There are six rows, one per movie, which the next test lists in order.
        assertEquals(6, rows(activity, 0).size());
    }

    @Test
    public void recentListsEveryMovieNewestFirstWithFirstActorAndDate() throws Exception {
        // Rows are sorted by release date, newest first, for example Sep 05, 2018 before Jan 20,
        // 2018. The actor column holds the movie's first cast entry and is empty for Paper Kites.
        // Each date has two spaces after the comma.
        assertEquals(asList(
                "[] | Paper Kites |  | Sep 05,  2018",
                "[] | Harbour Lights | Arun Kumar | Jan 20,  2018",
                "[] | River of Stars | Arun Kumar | Apr 15,  2017",
                "[] | Midnight Train | Ravi Shankar | Jan 01,  2017",
                "[] | The Last Monsoon | Meena Devi | Nov 02,  2016",
                "[] | Silent Hills | Lakshmi Priya | Jul 30,  2015"), rows(start(), 0));
    }

    @Test
    public void byActorHasARowPerActorInNameOrder() throws Exception {
        // Actors are sorted by name, and each row repeats "[]" once per movie. The counts add up
        // to 8 across 6 movies, so a movie with several actors appears under each of them. The
        // count is followed by "Movies" even when it is 1.
        assertEquals(asList(
                "Arun Kumar | 3 Movies | [] | [] | []",
                "Lakshmi Priya | 1 Movies | []",
                "Meena Devi | 2 Movies | [] | []",
                "Ravi Shankar | 2 Movies | [] | []"), rows(start(), 1));
    }

    @Test
    public void byYearHasARowPerYearNewestFirst() throws Exception {
        MainActivity activity = start();
        // The test swipes first so that the third tab's list is attached; tabs 0 and 1 are read
        // without a swipe.
        Start.swipe(activity, 2);
        // Years run newest first: 2018 and 2017 have two movies each, 2016 and 2015 one each, 6 in
        // all.
        assertEquals(asList(
                "2018 | 2 Movies | [] | []",
                "2017 | 2 Movies | [] | []",
                "2016 | 1 Movies | []",
                "2015 | 1 Movies | []"), rows(activity, 2));
    }

    @Test
    public void theAdViewGetsTheBuiltRequest() throws Exception {
        // The AdView given here keeps the argument of loadAd in a public field, so a non-null
        // request shows that the activity called loadAd.
        assertNotNull(((AdView) start().findViewById(R.id.adView)).request);
    }
}
