/*
 * Checks how MainActivity fetches and caches the catalog through the server set up by AppTest. A
 * good answer is stored word for word as moviesJson, with lastSync set to the time of the fetch. A
 * copy younger than R.string.life is used without a request, and an older one is fetched again. A
 * stopped server, a 404 or an empty body each show the error toast: with no cache, the progress
 * view stays and shows the refresh image; with a cache, the lists show and lastSync is left as it
 * was. A tap on that image retries the fetch.
 */
package com.dalratra.movies.kollywood.freetamilmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

public class CatalogFetchTest extends AppTest {
    /**
     * Must match the app's toast word for word.
     */
    static final String ERROR = "Please Check your Internet connection!";

    @Test
    public void aGoodAnswerIsShownAndCached() throws Exception {
        MainActivity activity = start();
        SharedPreferences prefs = Start.prefs();
        // The cached string equals the catalog file read as UTF-8.
        assertEquals(new String(Files.readAllBytes(CATALOG), "UTF-8"), prefs.getString("moviesJson", null));
        // lastSync must be within the last minute.
        assertTrue(System.currentTimeMillis() - prefs.getLong("lastSync", 0) < 60000);
        // server.requests counts only this server's requests, so 1 means exactly one fetch.
        assertEquals(1, server.requests.get());
        // The catalog file gives six rows on the Recent tab.
        assertEquals(6, rows(activity, 0).size());
    }

    @Test
    public void theCachedCopyServesWithinItsLifetimeAndAStaleOneIsFetched() throws Exception {
        start();
        // Read as milliseconds, since it is compared with differences of currentTimeMillis.
        long life = Long.parseLong(RuntimeEnvironment.getApplication().getString(R.string.life));
        // With a lifetime L, the copy's age becomes L − 60000 ms, below L, so the next start uses
        // it and the count stays 1.
        Start.prefs().edit().putLong("lastSync", System.currentTimeMillis() - life + 60000).commit();
        assertEquals(6, rows(start(), 0).size());
        assertEquals(1, server.requests.get());
        // An age of L + 60000 ms is past the lifetime, so this start fetches and the count becomes
        // 2.
        Start.prefs().edit().putLong("lastSync", System.currentTimeMillis() - life - 60000).commit();
        start();
        assertEquals(2, server.requests.get());
    }

    @Test
    public void noAnswerAnErrorStatusOrAnEmptyBodyShowTheErrorAndAnyCachedCopy() throws Exception {
        String catalog = new String(Files.readAllBytes(CATALOG), "UTF-8");
        Path empty = Files.createTempFile("empty", ".json");
        String ds = RuntimeEnvironment.getApplication().getString(R.string.ds);
        for (String answer : new String[] {"none", "404", "empty"}) {
            if (answer.equals("none")) {
                // Nothing listens on the port, so the fetch fails to connect.
                server.stop();
            } else {
                // For 404, the server gets "other" in place of the app's ds string with the real
                // catalog file. For empty, it gets the right ds string with an empty file.
                serve(answer.equals("404") ? "other" : ds, answer.equals("404") ? CATALOG : empty);
            }
            MainActivity activity = start();
            // The answer name is the assertion message, so a failure tells which kind broke.
            assertEquals(answer, ERROR, ShadowToast.getTextOfLatestToast());
            // The image may change only after the toast, so the test waits for it.
            Start.waitFor(() -> Start.image(activity.findViewById(R.id.loadingImageView)).equals("refresh"));
            assertEquals(answer, "refresh", Start.image(activity.findViewById(R.id.loadingImageView)));
            assertEquals(answer, View.VISIBLE, activity.findViewById(R.id.progressContainer).getVisibility());

            // The seeded copy has lastSync 0, so it counts as stale and the next start tries the
            // failing server.
            Start.prefs().edit().putString("moviesJson", catalog).putLong("lastSync", 0).commit();
            MainActivity cached = start();
            assertEquals(answer, ERROR, ShadowToast.getTextOfLatestToast());
            assertEquals(answer, View.INVISIBLE, cached.findViewById(R.id.progressContainer).getVisibility());
            assertEquals(answer, 6, rows(cached, 0).size());
            // A failed fetch leaves lastSync as it was.
            assertEquals(answer, 0, Start.prefs().getLong("lastSync", -1));
            // Clearing the preferences makes the next kind start with no cache.
            Start.prefs().edit().clear().commit();
        }
    }

    @Test
    public void aTapOnTheRefreshImageFetchesAgain() throws Exception {
        // With no server, this start fails and leaves the refresh image showing.
        server.stop();
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressContainer).getVisibility());
        serve(activity.getString(R.string.ds), CATALOG);
        // With no cache, any toast ends the fetch wait, so the old error toast must be cleared
        // first.
        ShadowToast.reset();
        activity.findViewById(R.id.loadingImageView).performClick();
        Start.waitForFetch(activity);
        // The new server counts only its own requests, so 1 means the tap made a single fetch.
        assertEquals(1, server.requests.get());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressContainer).getVisibility());
        assertEquals(6, rows(activity, 0).size());
    }
}
