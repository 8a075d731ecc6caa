/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain ad service that
 * loads at once, answering on the main looper, and shows nothing. It logs what it does under "Ads".
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** What the interstitial and the app-open ad share: loading, and a show that the user closes. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    protected static <T extends FullScreenAd> void load(T ad, AdLoadCallback<T> callback) {
        Log.i("Ads", ad.getClass().getSimpleName() + " load");
        // Never reports onAdFailedToLoad, which the SDK calls when no ad fills.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports the ad shown at once, and dismissed later on the main looper. */
    public void show(Activity activity) {
        Log.i("Ads", getClass().getSimpleName() + " shown");
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("Ads", getClass().getSimpleName() + " dismissed");
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
