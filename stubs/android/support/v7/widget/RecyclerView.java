package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * androidx's RecyclerView under the names the app calls it by: adapter a_2 (a() count, b(parent, type)
 * new holder, a(holder, position) bind) and holder w.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class a_2 extends Adapter<w> {
        public abstract int a();

        public abstract w b(ViewGroup parent, int viewType);

        public abstract void a(w holder, int position);

        @Override
        public int getItemCount() {
            return a();
        }

        @Override
        public w onCreateViewHolder(ViewGroup parent, int viewType) {
            return b(parent, viewType);
        }

        @Override
        public void onBindViewHolder(w holder, int position) {
            a(holder, position);
        }
    }

    public static class w extends ViewHolder {
        public w(View itemView) {
            super(itemView);
        }
    }
}
