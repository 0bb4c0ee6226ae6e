package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Material's CollapsingToolbarLayout under the name the app and its layouts use. */
public class CollapsingToolbarLayout extends com.google.android.material.appbar.CollapsingToolbarLayout {
    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
