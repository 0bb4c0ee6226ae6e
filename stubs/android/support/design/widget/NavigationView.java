package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

/** Material's NavigationView under the name the app and its layouts use; a_2 is its item listener. */
public class NavigationView extends com.google.android.material.navigation.NavigationView {
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface a_2 extends OnNavigationItemSelectedListener {
        boolean a(MenuItem item);

        @Override
        default boolean onNavigationItemSelected(MenuItem item) {
            return a(item);
        }
    }
}
