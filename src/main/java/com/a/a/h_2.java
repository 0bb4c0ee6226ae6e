/*
 * Subclasses Glide's RequestManager, wrapping its loads in g and exposing the low-memory call.
 */
package com.a.a;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The request manager: it starts requests, and pauses, resumes and clears them with its lifecycle.
 */
public class h_2 extends RequestManager {

    public h_2(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // Glide's RequestManager registers itself on the lifecycle here: start resumes its
        // requests, stop pauses them, and destroy clears them.
        super(glide, lifecycle, treeNode, context);
    }

    /** A request for the image at that address. */
    public g a(String url) {
        // load gives a RequestBuilder<Drawable>; g then adds its options and the target.
        return new g(load(url));
    }

    /** A request for that drawable resource. */
    public g a(int resId) {
        return new g(load(resId));
    }

    /** Low memory: Glide frees its memory cache and bitmap pool. */
    public void a() {
        glide.onLowMemory();
    }
}
