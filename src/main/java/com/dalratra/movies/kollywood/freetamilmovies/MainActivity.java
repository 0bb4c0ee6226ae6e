/*
 * Loads a movie list as JSON, caches it in SharedPreferences with a lastSync time, and then shows
 * three tabbed fragments. onCreate chooses between the cache and loadMovies. It fetches when the
 * cache is older than cacheLifetime or the stored JSON is missing or empty; otherwise it passes
 * the cache straight to MovieRepository and runs showContents. loadMovies works on OkHttp's
 * background thread and posts the showContents and showError Runnables to the UI thread. On any
 * failure it shows the error and then falls back to the cached JSON when there is one. The options
 * menu sends search text to each of the three fragment types and switches night mode, while the
 * drawer launches share, rate and store-search intents.
 */
package com.dalratra.movies.kollywood.freetamilmovies;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.a.a.e_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * These instances are created once with the activity, and setupViewPager adds these same
     * objects every time showContents runs.
     */
    RecentMoviesFragment recentFragment = new RecentMoviesFragment();
    CastMoviesFragment actorFragment = new CastMoviesFragment();
    YearMoviesFragment yearFragment = new YearMoviesFragment();
    private AdView adView;
    /**
     * Cache lifetime in milliseconds, 24 hours by default. A positive R.string.life overrides it.
     */
    private long cacheLifetime = DateUtils.DAY_IN_MILLIS;
    private DrawerLayout drawerLayout;
    /**
     * Read only at the end of onCreate, where true makes it request a banner ad.
     */
    boolean showAds = true;

    /**
     * Keeps pages and titles in two parallel lists that only addFragment grows, one of each per
     * call. So position i always gives both the page and its tab title, and getCount is the number
     * of addFragment calls.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }

    /**
     * The request URL is the fixed API path with R.string.ds appended. Both callbacks run on
     * OkHttp's thread, so anything that touches views goes through runOnUiThread, while
     * MovieRepository.loadFromJson runs on that background thread. currentTime is the value
     * captured when onCreate ran, so a retry from the loading image stores that same earlier time
     * as lastSync.
     */
    private void loadMovies(final Context activity, final SharedPreferences sp, final SharedPreferences.Editor editor, final long currentTime, final Runnable showContents, final Runnable showError) {
        final OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(new Request.Builder().url("https://www.movie-catalog.example/api/data/movies/" + this.getString(R.string.ds)).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // When isSuccessful() is false nothing is written, so the previous cached copy and its
                // lastSync stay intact.
                if (!response.isSuccessful()) {
                    // The body is not read on this path, so it is closed here to release the
                    // connection.
                    response.body().close();
                    // The error toast is posted first, and then cached contents may still be
                    // shown, so the user can see both the toast and the older list.
                    runOnUiThread(showError);
                    String lastMoviesJson = sp.getString("moviesJson", null);
                    if (lastMoviesJson != null && !lastMoviesJson.isEmpty()) {
                        MovieRepository.loadFromJson(lastMoviesJson);
                        runOnUiThread(showContents);
                    }
                    return;
                } else {
                    // string() reads the whole body and closes it.
                    String mjson = response.body().string();
                    if (mjson != null && !mjson.isEmpty()) {
                        // The JSON and its sync time are saved together, so lastSync always
                        // describes the stored copy. commit writes synchronously, which is fine
                        // here because this is already off the UI thread.
                        editor.putString("moviesJson", mjson);
                        editor.putLong("lastSync", currentTime);
                        editor.commit();

                        MovieRepository.loadFromJson(mjson);
                        runOnUiThread(showContents);
                    } else {
                        runOnUiThread(showError);
                        String lastMoviesJson = sp.getString("moviesJson", null);
                        if (lastMoviesJson != null && !lastMoviesJson.isEmpty()) {
                            MovieRepository.loadFromJson(lastMoviesJson);
                            runOnUiThread(showContents);
                        }
                    }
                }
                return;

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network or I/O failure before any response also ends in the cache fallback.
                runOnUiThread(showError);
                String lastMoviesJson = sp.getString("moviesJson", null);
                if (lastMoviesJson != null && !lastMoviesJson.isEmpty()) {
                    MovieRepository.loadFromJson(lastMoviesJson);
                    runOnUiThread(showContents);
                }
            }
        });

    }

    /**
     * An exception while launching any item is swallowed, so a failed launch does nothing. After
     * every item, including ids that no case handles, the item is marked checked and the drawer
     * closes.
     */
    private void setupNavigationDrawer(NavigationView navigationView) {

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.nav_share:
                                String app_url = getString(R.string.app_store_link);
                                try {
                                    Intent myIntent = new Intent(Intent.ACTION_SEND);
                                    myIntent.setType("text/plain");
                                    myIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_app_title));
                                    myIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_content) + "\n" + app_url);
                                    startActivity(Intent.createChooser(myIntent, "Share via"));
                                } catch (Exception e) {
                                }
                                break;
                            case R.id.nav_rate_us:
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                                    // The store page opens only if some installed activity can
                                    // handle the market URI; otherwise the tap does nothing.
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivityForResult(intent, 0);
                                    }
                                } catch (Exception e) {
                                }
                                break;
                            case R.id.nav_more_apps:
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher")));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:ExamplePublisher")));
                                } catch (Exception e) {
                                }
                                break;
                        }
                        menuItem.setChecked(true);
                        MainActivity.this.drawerLayout.closeDrawers();
                        return true;
                    }
                });
    }

    /**
     * The order of the calls sets the tab order: 0 is Recent, 1 is By Actor and 2 is By Year.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(recentFragment, "Recent");
        adapter.addFragment(actorFragment, "By Actor");
        adapter.addFragment(yearFragment, "By Year");
        viewPager.setAdapter(adapter);
    }

    private void setNightMode(int nightMode) {
        // This sets the process-wide default, so other activities created later pick it up as
        // well.
        AppCompatDelegate.setDefaultNightMode(nightMode);

        // recreate applies the new mode to this activity at once. It is only called on API 11 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            recreate();
        }
    }

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // Set up the action bar.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
            setupNavigationDrawer(navigationView);
        }

        // R.string.life is read as milliseconds, and a value of zero or less keeps the 24-hour
        // default. For example, "3600000" makes the cache last one hour. Because the value is
        // parsed as an int, the longest lifetime is Integer.MAX_VALUE ms, about 24.8 days, and a
        // non-numeric string makes parseInt throw.
        int lifetime = Integer.parseInt(getString(R.string.life));
        if (lifetime > 0) {
            cacheLifetime = lifetime;
        }
        final View progressContent = findViewById(R.id.progressContainer);

        final MainActivity activity = this;
        final ImageView mLoadingImageView = (ImageView) findViewById(R.id.loadingImageView);
        final com.a.a.h.b.d imageViewTarget = new com.a.a.h.b.d(mLoadingImageView);
        e_2.b(this).a(R.drawable.loading).a(imageViewTarget);
        // The prefs file is named by R.string.db. This one editor is shared by every later write,
        // including the ones in loadMovies.
        final SharedPreferences sp = this.getApplicationContext().getSharedPreferences(this.getString(R.string.db), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();

        final long currentTime = System.currentTimeMillis();
        // On the first run, lastSync is set two lifetimes in the past so the cache already counts
        // as stale. With the 24-hour default, lastSync is now minus 48 h, which is less than now
        // minus 24 h, so the check below fetches.
        if (!sp.contains("lastSync")) {
            editor.putLong("lastSync", (currentTime - (cacheLifetime * 2)));
            editor.commit();
        }
        // Runs once per successful load from the network or the cache. Each run hides the progress
        // view and builds a new adapter around the same three fragments.
        final Runnable showContents = new Runnable() {
            public void run() {
                progressContent.setVisibility(View.INVISIBLE);
                ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
                if (viewPager != null) {
                    setupViewPager(viewPager);
                }
                TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
                // The tabs take their labels from the adapter's getPageTitle, so they follow the
                // order in setupViewPager.
                tabLayout.setupWithViewPager(viewPager);

            }

        };
        // Used for every failure path in loadMovies. The loading image it updates is also the
        // retry control wired just below.
        final Runnable showError = new Runnable() {
            public void run() {
                Toast.makeText(activity, "Please Check your Internet connection!", Toast.LENGTH_LONG).show();
                e_2.b(activity).a(R.drawable.refresh).a(imageViewTarget);
            }
        };

        // A tap retries the fetch with the same prefs, editor, Runnables and the onCreate
        // timestamp.
        mLoadingImageView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        e_2.b(activity).a(R.drawable.loading).a(imageViewTarget);
                        loadMovies(activity, sp, editor, currentTime, showContents, showError);
                    }
                }
        );


        // The conditions are checked in order and stop at the first one that is true. The null
        // check comes before isEmpty, so isEmpty is never called on null. Example: with a lifetime
        // of 86400000 and lastSync at now minus 90000000, the first condition is already true and
        // the method fetches.
        if (sp.getLong("lastSync", -1) < currentTime - cacheLifetime ||
                !sp.contains("moviesJson") ||
                sp.getString("moviesJson", null) == null ||
                sp.getString("moviesJson", null).isEmpty()
                ) {
            loadMovies(activity, sp, editor, currentTime, showContents, showError);
        } else {
            // The cache is fresh and not empty, so it is used without any network call. Called
            // from the UI thread, runOnUiThread runs showContents at once.
            MovieRepository.loadFromJson(sp.getString("moviesJson", null));
            runOnUiThread(showContents);

        }

        // A missing ad view or a failed ad request is swallowed, so ads never stop the screen from
        // loading.
        if (showAds)
            try {
                adView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                // Start loading the ad in the background.
                adView.loadAd(adRequest);
            } catch (Exception exception) {

            }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sample_actions, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Returning true overrides SearchView's default close behaviour of clearing the text and
        // collapsing the field.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return true;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Hints and styles the SearchView's inner text field and plate through the appcompat view
        // ids.
        EditText autoCompleteTextView = (EditText) searchView.findViewById(R.id.search_src_text);
        autoCompleteTextView.setHint("Search");
        searchView.findViewById(R.id.search_plate).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        // Configure the search info and add any event listeners

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false lets SearchView run its default submit action, which uses the
                // searchable info set below.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke is pushed to every fragment of the three list types that the
                // manager holds at that moment, so filtering is live. A page the adapter has not
                // yet added does not receive it.
                List<Fragment> allFragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : allFragments) { // you can see all fragments using fragmentManager here
                    if (fragment instanceof RecentMoviesFragment)
                        ((RecentMoviesFragment) fragment).updateSearch(s);
                    if (fragment instanceof CastMoviesFragment)
                        ((CastMoviesFragment) fragment).updateSearch(s);
                    if (fragment instanceof YearMoviesFragment)
                        ((YearMoviesFragment) fragment).updateSearch(s);
                }
                return false;
            }
        });


        // Links the view to the searchable configuration that the system holds for this activity's
        // component.
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home opens the drawer and returns true without calling super. For every other item,
        // including the night-mode ones, the method returns super's result, so the initial true
        // matters only for home.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                return handled;
            case R.id.menu_night_mode_system:
                setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            case R.id.menu_night_mode_day:
                setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case R.id.menu_night_mode_night:
                setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case R.id.menu_night_mode_auto:
                setNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
                break;
            default:
                break;
        }
        handled = super.onOptionsItemSelected(item);
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Checks the radio item that matches the process-wide mode, which setNightMode keeps in
        // step. Any value other than these four checks no item.
        final int currentNightMode = AppCompatDelegate.getDefaultNightMode();

        switch (currentNightMode) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                menu.findItem(R.id.menu_night_mode_day).setChecked(true);
                break;
            case AppCompatDelegate.MODE_NIGHT_YES:
                menu.findItem(R.id.menu_night_mode_night).setChecked(true);
                break;
            case AppCompatDelegate.MODE_NIGHT_AUTO:
                menu.findItem(R.id.menu_night_mode_auto).setChecked(true);
                break;
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
                menu.findItem(R.id.menu_night_mode_system).setChecked(true);
                break;
        }
        return true;
    }
}
