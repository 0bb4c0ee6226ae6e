package android.support.v4.view;

import android.view.MenuItem;

/**
 * The menu item's action view, under the name the app calls it by.
 */
public class q {
    public static android.view.View a(MenuItem item) {
        return item.getActionView();
    }
}
