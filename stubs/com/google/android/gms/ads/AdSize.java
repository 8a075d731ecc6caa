/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain ad service that
 * loads at once, answering on the main looper, and shows nothing. It logs what it does under "Ads".
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as asked and 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
