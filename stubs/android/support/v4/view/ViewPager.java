package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/** androidx's ViewPager under the name the app and its layouts use. */
public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
