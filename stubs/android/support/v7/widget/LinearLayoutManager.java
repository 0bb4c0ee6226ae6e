package android.support.v7.widget;

import android.content.Context;

/** androidx's LinearLayoutManager under the name the app uses. */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    public LinearLayoutManager(Context context) {
        super(context);
    }
}
