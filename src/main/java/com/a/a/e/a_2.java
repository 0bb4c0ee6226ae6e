/*
 * Keeps a set of listeners and two flags, and tells every listener each change of state. The flags
 * let a listener added later catch up at once.
 */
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
    private final Set<LifecycleListener> listeners = new HashSet<>();
    private boolean started;
    private boolean destroyed;

    @Override
    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
        // Destroyed is checked first, so once c() has run, a new listener gets onDestroy even
        // after a later a(). Before any a(), a new listener gets onStop. Adding a listener already
        // in the set leaves the set unchanged but still tells it the state again.
        if (destroyed) {
            listener.onDestroy();
        } else if (started) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    public void a() {
        started = true;
        // Iterating over a copy lets a listener add or remove listeners from inside its callback
        // without breaking the loop.
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onStart();
        }
    }

    public void b() {
        started = false;
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onStop();
        }
    }

    public void c() {
        destroyed = true;
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onDestroy();
        }
    }
}
