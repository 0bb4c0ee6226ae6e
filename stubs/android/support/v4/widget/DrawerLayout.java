package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

/** androidx's DrawerLayout under the names the app calls it by: b() closes the drawers, e(gravity) opens one. */
public class DrawerLayout extends androidx.drawerlayout.widget.DrawerLayout {
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void b() {
        closeDrawers();
    }

    public void e(int gravity) {
        openDrawer(gravity);
    }
}
