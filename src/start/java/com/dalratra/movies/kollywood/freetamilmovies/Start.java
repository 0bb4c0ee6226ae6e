/*
 * Plays a script of steps against MainActivity under Robolectric and prints the main screen as
 * text after each step. The text covers its tabs, rows, toast, drawer, night mode, ad view and
 * image-loading state. Fields carry state from step to step: the running catalog server and its
 * fixed port, the request counts of servers already stopped, the activity controllers, and whether
 * the screenshot was taken. A step that reaches the activity needs an earlier start step, and
 * rotate needs an earlier play. The static helpers are also used by the unit tests, which read the
 * screen the same way.
 */
package com.dalratra.movies.kollywood.freetamilmovies;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.a.a.e.n;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import catalog.CatalogServer;

/**
 * The app's start: Robolectric is its host here. `mvn -q test -Dtest=Start [-Dsteps=...]` starts the
 * catalog stand-in on a local port (unless -Dhttps.proxyPort names one already running), points the
 * app's catalog address at it through the JVM proxy settings, plays the steps (default "ok,start,tab=1")
 * and prints what the screen shows after each. The first main screen with its lists is saved as
 * target/main-screen.png. Steps:
 * ok, 404, empty, off: the stand-in answers with the catalog, 404, an empty body, or not at all;
 * start: MainActivity starts anew (the preferences stay); stale: the cached copy is aged past its
 * lifetime; tap: a tap on the loading image; tab=N: a swipe to tab N (on the middle one, all three
 * lists are attached and so take a search); stop, resume: the activity is stopped or resumed;
 * search=TEXT: TEXT is typed in the toolbar's search box; play=TAB.ROW: a tap on row ROW of tab TAB
 * (0 Recent, 1 By Actor, 2 By Year; its first thumbnail on tabs 1 and 2) after a swipe to that tab,
 * and the player it opens; rotate: the last player turns between portrait and landscape;
 * youtube, market: a YouTube app, a market app is installed; home: the home button;
 * nav=share|rate|more: a drawer item; night=system|day|night|auto: a night-mode menu item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {
    /** The night modes in the order of their values, -1 to 2, and their menu items. */
    static final String[] NIGHT = {"system", "auto", "day", "night"};
    /**
     * Item i belongs to the mode named NIGHT[i]. The night step finds an item by the name's index
     * in NIGHT, and screen() reads NIGHT[mode + 1], so both arrays must keep the mode order.
     */
    static final int[] NIGHT_IDS = {R.id.menu_night_mode_system, R.id.menu_night_mode_auto,
            R.id.menu_night_mode_day, R.id.menu_night_mode_night};
    /**
     * Null before the first serve, after an off step, and whenever the port came from the command
     * line.
     */
    private CatalogServer server;
    /**
     * The first server is made with port 0, and its port() is kept here. Every later serve()
     * passes the same number, so the proxy settings made once stay right.
     */
    private int port;
    /**
     * Request counts of servers already stopped, added as each one is stopped, so the final total
     * covers all of them.
     */
    private int answered;
    private ActivityController<MainActivity> main;
    private ActivityController<MoviePlayerActivity> player;
    /**
     * Stays false while a start ends still loading, so a later start tries the screenshot again.
     */
    private boolean saved;

    @Test
    public void start() throws Exception {
        // As on a device: an intent that nothing handles fails; the chooser and a browser are there.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handle(new Intent(Intent.ACTION_CHOOSER), "android");
        handle(view("http://play.google.com/store/search?q=pub:ExamplePublisher"), "com.android.browser");
        // With no port given, this test runs its own server. With one given, the answer steps only
        // print their name.
        boolean own = System.getProperty("https.proxyPort") == null;
        if (own) {
            // Served before the port is read, since the port comes from the new server.
            serve("ok");
            port = server.port();
        }
        proxy(own ? port : Integer.getInteger("https.proxyPort"));
        System.out.println("catalog at 127.0.0.1:" + System.getProperty("https.proxyPort"));
        // Steps are split on commas, so a search text cannot contain one.
        for (String step : System.getProperty("steps", "ok,start,tab=1").split(",")) {
            System.out.println("== " + step);
            // With no '=', indexOf gives -1 and substring(0) keeps the whole step. For example,
            // "tab=2" gives "2" and "play=1.3" gives "1.3".
            String arg = step.substring(step.indexOf('=') + 1);
            // Null until a start step has run.
            MainActivity activity = main == null ? null : main.get();
            // Cleared so that the wait and the printed screen see only toasts from this step.
            ShadowToast.reset();
            // These steps change only the server, so continue skips the screen print.
            if (step.matches("ok|404|empty|off")) {
                if (own) {
                    serve(step);
                }
                continue;
            } else if (step.equals("start")) {
                if (main != null) {
                    // The old activity is torn down first. Preferences are not cleared, so a
                    // second start may show the cached copy.
                    main.pause().stop().destroy();
                }
                main = Robolectric.buildActivity(MainActivity.class).setup();
                // setup() has created, started and resumed the activity; the wait then runs until
                // its fetch ends.
                waitForFetch(main.get());
                if (!saved) {
                    saved = screenshot(main.get(), "target/main-screen.png");
                }
            } else if (step.equals("stale")) {
                // commit() writes at once, so the next start sees a last sync at time 0 and treats
                // the cached copy as stale.
                prefs().edit().putLong("lastSync", 0).commit();
                continue;
            } else if (step.equals("tap")) {
                activity.findViewById(R.id.loadingImageView).performClick();
                // The tap starts a new fetch, so the step waits as a start does.
                waitForFetch(activity);
            } else if (step.startsWith("tab=")) {
                swipe(activity, Integer.parseInt(arg));
            } else if (step.equals("stop")) {
                main.pause().stop();
            } else if (step.equals("resume")) {
                main.start().resume();
            } else if (step.startsWith("search=")) {
                search(activity, arg);
            } else if (step.startsWith("play=")) {
                // split takes a regular expression, so the dot is escaped. For example, "2.0"
                // gives tab 2 and row 0.
                String[] at = arg.split("\\.");
                play(activity, Integer.parseInt(at[0]), Integer.parseInt(at[1]));
                // play prints the started intent and the player itself, so the main screen is not
                // printed.
                continue;
            } else if (step.equals("rotate")) {
                // land is true when the player is now in portrait, so each rotate flips it.
                boolean land = player.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                // The "+" adds the orientation to the qualifiers already in force.
                RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
                // The player goes through a configuration change under the new qualifiers, and
                // printPlayer then shows its state.
                player.configurationChange();
                idle();
                printPlayer();
                continue;
            } else if (step.equals("youtube")) {
                // Only registers the package; no intent resolves to it.
                install("com.google.android.youtube");
                continue;
            } else if (step.equals("market")) {
                // From here on, the app's market links for its details page and its publisher
                // search resolve to the market package.
                handle(view("market://details?id=" + activity.getPackageName()), "com.android.vending");
                handle(view("market://search?q=pub:ExamplePublisher"), "com.android.vending");
                continue;
            } else if (step.equals("home")) {
                shadowOf(activity).clickMenuItem(android.R.id.home);
                // The drawer animates, so frames are drawn before the screen reports whether it is
                // open.
                frames(activity);
            } else if (step.startsWith("nav=")) {
                // Any name other than share or rate picks the more-apps item.
                int id = arg.equals("share") ? R.id.nav_share : arg.equals("rate") ? R.id.nav_rate_us : R.id.nav_more_apps;
                ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
                frames(activity);
                // Prints the intents the drawer item started, in order.
                printStarted(activity);
            } else if (step.startsWith("night=")) {
                // The name's index in NIGHT picks the matching item in NIGHT_IDS.
                shadowOf(activity).clickMenuItem(NIGHT_IDS[java.util.Arrays.asList(NIGHT).indexOf(arg)]);
            } else {
                System.out.println("unknown step");
                continue;
            }
            // The screen is read from main.get(), so after a start step it shows the new activity.
            idle();
            System.out.print(screen(main.get()));
        }
        if (own) {
            // Adds the running server's count to those already stopped.
            System.out.println("requests answered by the catalog stand-in: " + (answered + (server == null ? 0 : server.requests.get())));
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private void serve(String answer) throws IOException {
        // The old server is stopped and its count kept before a new one takes the same port.
        if (server != null) {
            answered += server.requests.get();
            server.stop();
            server = null;
        }
        // With off, no server is left on the port.
        if (answer.equals("off")) {
            return;
        }
        Context app = RuntimeEnvironment.getApplication();
        Path catalog = Paths.get(CatalogServer.CATALOG);
        if (answer.equals("empty")) {
            // An empty temp file makes the server send the catalog as an empty body.
            catalog = Files.createTempFile("empty", ".json");
        }
        // For 404, the server gets "none" in place of the app's ds string; the catalog file stays
        // the same.
        server = new CatalogServer(port, answer.equals("404") ? "none" : app.getString(R.string.ds), catalog);
    }

    /**
     * Points the JVM proxy settings, and so the app's catalog address, at this machine's port, and
     * makes the stand-in's certificate the one trusted.
     */
    static void proxy(int port) {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", Integer.toString(port));
        System.setProperty("javax.net.ssl.trustStore", CatalogServer.KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", CatalogServer.PASSWORD);
    }

    /** A swipe to tab TAB (0 Recent, 1 By Actor, 2 By Year). */
    static void swipe(MainActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // Idling lets the pager attach the new tab's fragment before the caller reads the lists.
        idle();
    }

    /** The root n fragments of the activity's fragment manager. */
    static List<n> roots(MainActivity activity) {
        // screen() reports the request manager as paused only when exactly one root is found.
        List<n> roots = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof n) {
                roots.add((n) fragment);
            }
        }
        return roots;
    }

    static android.content.SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        // The preferences file named by R.string.db. The tests read and seed its moviesJson and
        // lastSync entries.
        return app.getSharedPreferences(app.getString(R.string.db), Context.MODE_PRIVATE);
    }

    static void install(String packageName) {
        // A bare PackageInfo holding only the name is enough to make the package count as
        // installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /** Makes the package an app that handles that intent. */
    static void handle(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        // The resolved activity gets a name made from the package, such as
        // "com.android.browser.Main".
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Runs the main looper until done, for ten seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10000 ms. If it passes, the method returns anyway and the caller's
        // checks decide.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            // The short sleep lets other threads run between idles of the main looper.
            Thread.sleep(10);
        }
        // One more idle runs anything posted just as done became true.
        idle();
    }

    /** Draws frames for half a second, so that the drawer's animation runs. */
    static void frames(MainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap is the window's size, so each draw covers the whole decor.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            // 30 steps of 16 ms move the looper's clock 480 ms, about half a second, with a draw
            // after each step.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the lists show or, with no cached copy to show, the error toast shows (reset the toasts first). */
    static void waitForFetch(final MainActivity activity) throws InterruptedException {
        // Read before waiting. With a cached copy, the lists show even when the fetch fails, so
        // only the progress view hiding ends the wait. Without one, a failure leaves the progress
        // view shown, so the error toast also ends it.
        final boolean cached = !prefs().getString("moviesJson", "").isEmpty();
        waitFor(() -> activity.findViewById(R.id.progressContainer).getVisibility() != View.VISIBLE
                || (!cached && ShadowToast.getLatestToast() != null));
    }

    static void search(MainActivity activity, String text) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(text, false);
    }

    /** The list of tab TAB (0 Recent, 1 By Actor, 2 By Year) as the fragment manager holds it, or null. */
    static RecyclerView list(MainActivity activity, int tab) {
        // Any number other than 0 or 1 picks the By Year fragment.
        Class<?> type = tab == 0 ? RecentMoviesFragment.class : tab == 1 ? CastMoviesFragment.class : YearMoviesFragment.class;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A fragment with no view is skipped, so a tab that is not attached gives null.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return (RecyclerView) fragment.getView();
            }
        }
        return null;
    }

    /** The row ROW of that list as its adapter binds it. */
    static View row(RecyclerView list, int row) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder of view type 0 is made and bound to that position outside the layout.
        // Neither the list's shown rows nor its scroll position change.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, row);
        return holder.itemView;
    }

    /** Each row of that list, as its texts and images: as shown, or as bound anew when off screen. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row on screen is read as shown, so an image loaded into it appears; other rows
            // come from a fresh bind.
            androidx.recyclerview.widget.RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(i);
            rows.add(describe(shown != null ? shown.itemView : row(list, i)));
        }
        return rows;
    }

    /**
     * Text views give their text, image views give their image's name in brackets, and groups give
     * their children depth-first, joined by " | ". Any other view gives "". For example, a group
     * holding a text "A" and the loading image gives "A | [loading]".
     */
    static String describe(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ImageView) {
            return "[" + image((ImageView) view) + "]";
        }
        List<String> parts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            parts.add(describe(((ViewGroup) view).getChildAt(i)));
        }
        return String.join(" | ", parts);
    }

    /** Which of the app's images the view shows, told by the colour at its middle. */
    static String image(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return "none";
        }
        // The drawable is drawn at 144×144 so that every image is read at the same size, with its
        // middle at pixel 72,72.
        Bitmap bitmap = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 144, 144);
        drawable.draw(new Canvas(bitmap));
        // Each case is the middle colour of one of the app's images. Any other colour is printed
        // as eight upper-case hex digits, alpha first.
        switch (bitmap.getPixel(72, 72)) {
            case 0xFF2196F3:
                return "loading";
            case 0xFFFF9800:
                return "refresh";
            case 0xFF787878:
                return "hqdefault";
            default:
                return String.format("#%08X", bitmap.getPixel(72, 72));
        }
    }

    static String screen(MainActivity activity) {
        StringBuilder out = new StringBuilder();
        // The loading image is reported only while the progress view is shown.
        if (activity.findViewById(R.id.progressContainer).getVisibility() == View.VISIBLE) {
            out.append("loading image: ").append(image(activity.findViewById(R.id.loadingImageView))).append('\n');
        }
        if (ShadowToast.getLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // One line per tab, with tab* marking the selected one, then its rows indented by two
        // spaces.
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            RecyclerView list = list(activity, tab);
            out.append(tab == tabs.getSelectedTabPosition() ? "tab* " : "tab ").append(tabs.getTabAt(tab).getText())
                    .append(list == null ? " (not attached)" : "").append('\n');
            for (String row : list == null ? new ArrayList<String>() : rows(list)) {
                out.append("  ").append(row).append('\n');
            }
        }
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        AdView ad = activity.findViewById(R.id.adView);
        List<n> roots = roots(activity);
        out.append("drawer: ").append(drawer.isDrawerOpen(Gravity.START) ? "open" : "closed")
                .append("; night mode: ").append(NIGHT[AppCompatDelegate.getDefaultNightMode() + 1]);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < NIGHT_IDS.length; i++) {
            // findItem gives null while the toolbar's menu lacks the item, so that mode is left
            // out.
            if (menu.findItem(NIGHT_IDS[i]) != null && menu.findItem(NIGHT_IDS[i]).isChecked()) {
                out.append(" (checked in the menu: ").append(NIGHT[i]).append(')');
            }
        }
        // Prints the ad view's text, then whether it has received a request.
        out.append("\nad view: ").append(ad.getText()).append(ad.request == null ? "" : " (request received)")
                .append("\nimage loading: ").append(roots.size()).append(" root n, request manager ")
                .append(roots.size() == 1 && roots.get(0).L().isPaused() ? "paused" : "running").append('\n');
        return out.toString();
    }

    static void printStarted(MainActivity activity) {
        Intent started;
        // Each call takes the next started intent off the queue, so every intent is printed once,
        // in order.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started: " + describe(started));
        }
    }

    static String describe(Intent intent) {
        // An explicit intent shows its component's short class name. Any other intent shows its
        // action and data, for example a chooser's action followed by "null".
        StringBuilder out = new StringBuilder(intent.getComponent() != null
                ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData());
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? new ArrayList<String>() : extras.keySet()) {
            Object value = extras.get(key);
            out.append(", ").append(key).append('=')
                    .append(value instanceof Intent ? "(" + describe((Intent) value) + ")" : String.valueOf(value));
        }
        return out.toString();
    }

    private void play(MainActivity activity, int tab, int row) {
        swipe(activity, tab);
        // The row is bound anew, not taken from the screen, so the click works on any row.
        View view = row(list(activity, tab), row);
        (tab == 0 ? view : ((ViewGroup) view.findViewById(tab == 1 ? R.id.cast_linear_layout : R.id.year_linear_layout)).getChildAt(0)).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + describe(intent));
        // The player is built from the intent the click started, so it gets the same extras.
        player = Robolectric.buildActivity(MoviePlayerActivity.class, intent).setup();
        idle();
        printPlayer();
    }

    private void printPlayer() {
        YouTubePlayerView playerView = player.get().findViewById(R.id.youtube_view);
        // When the view holds no player, the latest toast is printed in place of the video.
        System.out.println("player title: " + ((CollapsingToolbarLayout) player.get().findViewById(R.id.collapsing_toolbar)).getTitle()
                + (playerView.player == null ? "; toast: " + ShadowToast.getTextOfLatestToast()
                : "; video: " + playerView.player.videoId + (playerView.player.fullscreen ? ", full screen" : "")));
    }

    static boolean screenshot(MainActivity activity, String file) throws IOException {
        // Returns false while loading, so the caller keeps trying at later starts.
        if (activity.findViewById(R.id.progressContainer).getVisibility() == View.VISIBLE) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(file))) {
            // PNG is lossless, so the quality value of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
        return true;
    }
}
