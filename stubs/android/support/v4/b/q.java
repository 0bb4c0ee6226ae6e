package android.support.v4.b;

import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The fragment manager under the name the app calls it by; it hands on to androidx's FragmentManager.
 */
public class q {
    public final FragmentManager a;

    public q(FragmentManager fragmentManager) {
        this.a = fragmentManager;
    }

    /** Its fragments, all of them the app's l. */
    @SuppressWarnings("unchecked")
    public List<l> c() {
        return (List) a.getFragments();
    }
}
