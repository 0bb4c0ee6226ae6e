package android.support.v4.b;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The fragment pager adapter under the names the app calls it by: b() count, a(int) item, c(int) title.
 */
public abstract class u extends FragmentPagerAdapter {

    public u(q fragmentManager) {
        super(fragmentManager.a);
    }

    public abstract int b();

    public abstract l a(int position);

    public abstract CharSequence c(int position);

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return c(position);
    }
}
