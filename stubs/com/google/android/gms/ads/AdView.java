package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * STAND-IN for the ad library's ad view: loadAd(request) keeps the request and shows the slot as a plain
 * placeholder. No ad is fetched.
 */
public class AdView extends TextView {
    /**
     * The ads library's AdView has no public request field; the field is added here so loadAd's
     * argument can be read.
     */
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request. */
    public void loadAd(AdRequest request) {
        this.request = request;
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("Ad");
    }
}
