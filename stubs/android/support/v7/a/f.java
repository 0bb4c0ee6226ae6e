package android.support.v7.a;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The default night mode under the names the app calls it by: -1 system, 0 auto, 1 day, 2 night.
 */
public class f {
    public static void d(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public static int j() {
        return AppCompatDelegate.getDefaultNightMode();
    }
}
