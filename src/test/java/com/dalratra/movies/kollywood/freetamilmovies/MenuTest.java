/*
 * Drives MainActivity's toolbar and drawer menus under Robolectric. The search box filters all
 * three tabs at once. The share, rate and more-apps drawer items each start an intent and close
 * the drawer. Each of the four night-mode items sets the mode, recreates the activity and shows
 * itself checked. tap() is the shared helper: it opens the drawer with the home button, fires one
 * item, and returns whatever that item started.
 */
package com.dalratra.movies.kollywood.freetamilmovies;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class MenuTest extends AppTest {

    @Test
    public void typingInTheSearchBoxFiltersAllThreeTabs() throws Exception {
        MainActivity activity = start();
        // On the middle tab all three lists are attached.
        Start.swipe(activity, 1);
        assertEquals("Search", ((EditText) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView().findViewById(R.id.search_src_text)).getHint());
        // Matching ignores case. "river OF" keeps River of Stars in Recent, its cast puts Arun
        // Kumar and Meena Devi in By Actor with one movie each, and only 2017 stays in By Year.
        Start.search(activity, "river OF");
        assertEquals(asList("[] | River of Stars | Arun Kumar | Apr 15,  2017"), rows(activity, 0));
        assertEquals(asList("Arun Kumar | 1 Movies | []", "Meena Devi | 1 Movies | []"), rows(activity, 1));
        assertEquals(asList("2017 | 1 Movies | []"), rows(activity, 2));
        // "ravi" matches an actor's name. Recent keeps his two movies and By Actor keeps his row,
        // but By Year ends up empty, so year rows are not matched on actor names.
        Start.search(activity, "ravi");
        assertEquals(2, rows(activity, 0).size());
        assertEquals(asList("Ravi Shankar | 2 Movies | [] | []"), rows(activity, 1));
        assertEquals(Collections.emptyList(), rows(activity, 2));
        // "201" leaves only the four year rows. Recent rows show dates with 2018 in them yet drop
        // out, so their dates are not matched.
        Start.search(activity, "201");
        assertEquals(asList(0, 0, 4), asList(rows(activity, 0).size(), rows(activity, 1).size(), rows(activity, 2).size()));
        // An empty query restores the full counts: 6 movies, 4 actors and 4 years.
        Start.search(activity, "");
        assertEquals(asList(6, 4, 4), asList(rows(activity, 0).size(), rows(activity, 1).size(), rows(activity, 2).size()));
    }

    @Test
    public void eachDrawerItemStartsItsIntentAndClosesTheDrawer() throws Exception {
        MainActivity activity = start();
        // With checkActivities(true), Robolectric's startActivity throws when no activity handles
        // the intent, so the handlers registered below decide which intents can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // At first only a chooser and the web store search resolve. Rate-us therefore starts
        // nothing, and more-apps falls back to the http link.
        Start.handle(new Intent(Intent.ACTION_CHOOSER), "android");
        Start.handle(Start.view("http://play.google.com/store/search?q=pub:ExamplePublisher"), "com.android.browser");

        // Share goes through a chooser whose EXTRA_INTENT is the ACTION_SEND intent. Its subject
        // and text come from string resources, with the store link on its own line.
        Intent share = tap(activity, R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.share_app_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.share_app_content) + "\n" + activity.getString(R.string.app_store_link),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(tap(activity, R.id.nav_rate_us));
        assertEquals("http://play.google.com/store/search?q=pub:ExamplePublisher", tap(activity, R.id.nav_more_apps).getDataString());

        // Once the store app handles these market links, both items use them instead of the web
        // fallback.
        String details = "market://details?id=" + activity.getPackageName();
        Start.handle(Start.view(details), "com.android.vending");
        Start.handle(Start.view("market://search?q=pub:ExamplePublisher"), "com.android.vending");
        assertEquals(details, tap(activity, R.id.nav_rate_us).getDataString());
        assertEquals("market://search?q=pub:ExamplePublisher", tap(activity, R.id.nav_more_apps).getDataString());
    }

    /** Opens the drawer with home, taps the item, and gives what it started. */
    private static Intent tap(MainActivity activity, int item) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Start.frames runs after each step so the drawer's open and close have settled before
        // isDrawerOpen is asserted.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Start.frames(activity);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Start.frames(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // This is null when the item started nothing, as rate-us does before the market handlers
        // are registered.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachNightModeItemSetsTheModeRecreatesAndShowsItChecked() throws Exception {
        start();
        // The modes run over the AppCompatDelegate values from -1 (follow system) to 2 (yes), and
        // item NIGHT_IDS[mode + 1] sets each one. For example, mode 1 clicks NIGHT_IDS[2].
        for (int mode = -1; mode <= 2; mode++) {
            MainActivity before = controller.get();
            shadowOf(before).clickMenuItem(Start.NIGHT_IDS[mode + 1]);
            Start.idle();
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode());
            // A different instance after idling shows that setting the mode recreated the
            // activity.
            assertNotSame(before, controller.get());
            Toolbar toolbar = controller.get().findViewById(R.id.toolbar);
            // In the recreated toolbar's menu, only the item for the current mode may be checked;
            // for mode 1 that is index 2.
            for (int item = 0; item < 4; item++) {
                assertEquals(item == mode + 1, toolbar.getMenu().findItem(Start.NIGHT_IDS[item]).isChecked());
            }
        }
    }
}
