package android.support.v4.c;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resource look-ups under the names the app calls them by; they hand on to ContextCompat.
 */
public class a_2 {
    public static Drawable a(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static int c(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
