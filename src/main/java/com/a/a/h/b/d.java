/*
 * Marks drawable requests that load into an ImageView, passed to g's a(d).
 */
package com.a.a.h.b;

import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * The image-view target for drawables; an animated one is started once it is set.
 */
public class d extends DrawableImageViewTarget {
    public d(ImageView view) {
        super(view);
    }
}
