/*
 * Base for the app's unit tests. Before each test, it serves the catalog file under the app's ds
 * string and points the proxy settings at the server's port. After each test, it stops the server
 * and restores the default night mode, which is process-wide and would otherwise carry into the
 * next test. Subclasses call start() to get a MainActivity whose fetch has ended, and serve() to
 * change the server's answer within a test.
 */
package com.dalratra.movies.kollywood.freetamilmovies;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import catalog.CatalogServer;

/** Starts MainActivity against the catalog stand-in, reached through the JVM proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final Path CATALOG = Paths.get(CatalogServer.CATALOG);
    CatalogServer server;
    ActivityController<MainActivity> controller;

    @Before
    public void serveTheCatalog() throws IOException {
        serve(RuntimeEnvironment.getApplication().getString(R.string.ds), CATALOG);
    }

    void serve(String ds, Path catalog) throws IOException {
        // Stopping first keeps at most one server running. Because stopServer also resets the
        // night mode, a test that sets a mode should not call serve() after that.
        stopServer();
        server = new CatalogServer(0, ds, catalog);
        // The server is made with port 0, and the proxy then takes the port the server reports.
        Start.proxy(server.port());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Starts MainActivity and waits for its fetch to end. */
    MainActivity start() throws InterruptedException {
        // Cleared so a toast from an earlier start cannot end this start's wait.
        ShadowToast.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Start.waitForFetch(controller.get());
        return controller.get();
    }

    /** The rows of a tab, each image shown as []. */
    static List<String> rows(MainActivity activity, int tab) {
        List<String> rows = new ArrayList<>();
        for (String row : Start.rows(Start.list(activity, tab))) {
            // Each bracketed image name becomes [], so the rows compare the same whichever image
            // has loaded. For example, "Title | [loading]" gives "Title | []".
            rows.add(row.replaceAll("\\[\\w+\\]", "[]"));
        }
        return rows;
    }
}
