/*
 * Wraps one RequestBuilder and applies options to it in a chain. The into call at the end starts
 * the load.
 */
package com.a.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * One image request: its placeholder, its error image and a cross-fade, then the view it loads into.
 */
public class g {
    private RequestBuilder<Drawable> builder;

    /**
     * Package-private, so only code in com.a.a, such as h_2, makes one.
     */
    g(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    /** The placeholder while loading. */
    public g a(Drawable placeholder) {
        // Each option keeps whatever builder Glide returns, so the chain works whether the call
        // gives back the same builder or a new one.
        builder = builder.placeholder(placeholder);
        return this;
    }

    /** The image shown when loading fails. */
    public g b(Drawable error) {
        builder = builder.error(error);
        return this;
    }

    /** Cross-fades into the loaded image. */
    public g b() {
        builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        return this;
    }

    public void a(ImageView view) {
        // This ends the chain: options set on this g afterwards do not change the request already
        // started.
        builder.into(view);
    }

    public void a(com.a.a.h.b.d target) {
        builder.into(target);
    }
}
