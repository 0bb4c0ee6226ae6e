package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/** AppCompat's Toolbar under the name the app and its layouts use. */
public class Toolbar extends androidx.appcompat.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
