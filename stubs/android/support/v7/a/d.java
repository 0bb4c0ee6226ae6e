package android.support.v7.a;

import android.support.v4.b.q;
import android.support.v7.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity base under the name the app calls it by; it hands on to AppCompatActivity.
 */
public class d extends AppCompatActivity {
    private q a;

    /** Sets the toolbar as the action bar. */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The action bar. */
    public a_2 f() {
        return new a_2(getSupportActionBar());
    }

    /** The fragment manager, one wrapper for this activity. */
    public q e() {
        if (a == null) {
            a = new q(getSupportFragmentManager());
        }
        return a;
    }
}
