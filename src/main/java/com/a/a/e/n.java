/*
 * A Fragment that passes its start, stop and destroy callbacks to the com.a.a.e.a_2 object it was
 * built with, and passes low-memory callbacks to an optional h_2 listener. On attach it gets an n
 * from k for the activity's support fragment manager and joins that instance's set d. On detach it
 * leaves that set and clears the link, so d holds only instances that are attached.
 */
package com.a.a.e;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.a.a.h_2;

import java.util.HashSet;

public class n extends Fragment {
    private final l c;
    /**
     * Filled only by other instances in their onAttach. Because it is a HashSet, adding the same
     * instance twice keeps one entry.
     */
    private final HashSet<n> d;
    private final com.a.a.e.a_2 b;
    private h_2 a;
    /**
     * Null before onAttach and after onDetach. Otherwise it is the instance whose set holds this
     * one.
     */
    private n e;

    public n() {
        this(new com.a.a.e.a_2());
    }

    @SuppressLint(value = {"ValidFragment"})
    public n(com.a.a.e.a_2 activityLifecycle) {
        this.c = new a_2();
        this.d = new HashSet<>();
        this.b = activityLifecycle;
    }

    private void a(n requestManagerFragment) {
        this.d.add(requestManagerFragment);
    }

    private void b(n requestManagerFragment) {
        this.d.remove(requestManagerFragment);
    }

    public h_2 L() {
        return this.a;
    }

    public l M() {
        return this.c;
    }

    com.a.a.e.a_2 a() {
        return this.b;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Register with the root fragment of the hosting activity
        this.e = k.a().a(this.getActivity().getSupportFragmentManager());
        // When k returns this very instance, it must not add itself to its own set.
        if (this.e != this) {
            this.e.a(this);
        }
    }

    public void a(h_2 memoryTrimListener) {
        this.a = memoryTrimListener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This guard makes a second onDetach, or one with no onAttach before it, do nothing.
        if (this.e != null) {
            this.e.b(this);
            this.e = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.b.a();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.b.b();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // With no listener set, low-memory callbacks are ignored.
        if (this.a != null) {
            this.a.a();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.b.c();
    }

    private class a_2
            implements l {
        private a_2() {
        }
    }

}
