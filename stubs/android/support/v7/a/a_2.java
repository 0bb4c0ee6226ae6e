package android.support.v7.a;

import androidx.appcompat.app.ActionBar;

/**
 * The action bar under the name the app calls it by; it hands on to AppCompat's ActionBar.
 */
public class a_2 {
    private final ActionBar a;

    a_2(ActionBar actionBar) {
        this.a = actionBar;
    }

    /** The home-as-up icon. */
    public void a(int resId) {
        a.setHomeAsUpIndicator(resId);
    }

    /** Shows home as up. */
    public void a(boolean showHomeAsUp) {
        a.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
