package com.a.a.e;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The lifecycle that n drives: a() start, b() stop, c() destroy, each told to its listeners. A new
 * listener is told the current state at once.
 */
public class a_2 implements Lifecycle {
    private final Set<LifecycleListener> a = new HashSet<>();
    private boolean b;
    private boolean c;

    @Override
    public void addListener(LifecycleListener listener) {
        a.add(listener);
        if (c) {
            listener.onDestroy();
        } else if (b) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        a.remove(listener);
    }

    public void a() {
        b = true;
        for (LifecycleListener listener : new ArrayList<>(a)) {
            listener.onStart();
        }
    }

    public void b() {
        b = false;
        for (LifecycleListener listener : new ArrayList<>(a)) {
            listener.onStop();
        }
    }

    public void c() {
        c = true;
        for (LifecycleListener listener : new ArrayList<>(a)) {
            listener.onDestroy();
        }
    }
}
