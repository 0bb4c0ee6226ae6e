package android.support.v7.widget;

import android.content.Context;

/**
 * AppCompat's SearchView under the name the app and its menu use: b_2 is its close listener, c its
 * query listener (a on submit, b on each change).
 */
public class SearchView extends androidx.appcompat.widget.SearchView {
    public SearchView(Context context) {
        super(context);
    }

    public interface b_2 extends OnCloseListener {
        boolean a();

        @Override
        default boolean onClose() {
            return a();
        }
    }

    public interface c extends OnQueryTextListener {
        boolean a(String query);

        boolean b(String newText);

        @Override
        default boolean onQueryTextSubmit(String query) {
            return a(query);
        }

        @Override
        default boolean onQueryTextChange(String newText) {
            return b(newText);
        }
    }
}
