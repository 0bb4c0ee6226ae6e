/*
 * Picks a request manager by the kind of context. A FragmentActivity gets the one kept on its root
 * n; anything else shares one app-wide manager.
 */
package com.a.a;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.a.a.e.k;
import com.bumptech.glide.Glide;

/**
 * Gives the request manager of a context.
 */
public class e_2 {
    private static h_2 appRequestManager;

    /**
     * For an activity, the one held by the root n of its fragment manager, so that it follows the
     * activity's lifecycle; for any other context, one for the app, always started.
     */
    public static h_2 b(Context context) {
        if (context instanceof FragmentActivity) {
            return k.a().a((FragmentActivity) context);
        }
        // The class lock makes the lazy creation happen once even when threads race.
        synchronized (e_2.class) {
            if (appRequestManager == null) {
                com.a.a.e.a_2 lifecycle = new com.a.a.e.a_2();
                // Started before the manager is built, so its requests run at once. Nothing here
                // ever stops or destroys this lifecycle.
                lifecycle.a();
                appRequestManager = new h_2(Glide.get(context), lifecycle, new com.a.a.e.l() {
                }, context.getApplicationContext());
            }
            return appRequestManager;
        }
    }
}
