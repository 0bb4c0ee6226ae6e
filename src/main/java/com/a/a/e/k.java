/*
 * Keeps one root n per fragment manager and one request manager per root, through a process-wide
 * instance. The request manager made here is given the root's a() and M() as its lifecycle and
 * tree node, and is stored back on the root through a(h_2). Later calls therefore return the same
 * manager for as long as the root lives.
 */
package com.a.a.e;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.a.a.h_2;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds or adds the root n of a fragment manager, and makes the request manager that it holds.
 */
public class k {
    static final String TAG = "com.a.a.manager";
    private static final k INSTANCE = new k();
    /** Roots added but not yet in their fragment manager, so that no second one is made. */
    private final Map<FragmentManager, n> pending = new HashMap<>();

    public static k a() {
        return INSTANCE;
    }

    /** The root n of that fragment manager, found by its tag or among the pending adds, else added. */
    public n a(final FragmentManager fragmentManager) {
        // A commit is applied later, so the tag search can miss a root added moments ago; the
        // pending map covers that gap.
        n root = (n) fragmentManager.findFragmentByTag(TAG);
        if (root == null) {
            root = pending.get(fragmentManager);
        }
        if (root == null) {
            root = new n();
            pending.put(fragmentManager, root);
            // commitAllowingStateLoss still adds the root when the manager's state has already
            // been saved, where commit would throw.
            fragmentManager.beginTransaction().add(root, TAG).commitAllowingStateLoss();
            // The removal is posted to the main looper, so it runs only after messages already
            // queued there. A second call in between finds the same root in pending instead of
            // adding another.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    pending.remove(fragmentManager);
                }
            });
        }
        return root;
    }

    /** The request manager of the activity, made when its root n is first asked for one. */
    public h_2 a(FragmentActivity activity) {
        n root = a(activity.getSupportFragmentManager());
        // Made only on the first call for a root. Later calls get the same manager back from L().
        if (root.L() == null) {
            root.a(new h_2(Glide.get(activity), root.a(), root.M(), activity));
        }
        return root.L();
    }
}
