/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain ad service that
 * loads at once, answering on the main looper, and shows nothing. It logs what it does under "Ads".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/** A banner: a plain view that loads at once. */
public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always loads, even unsized; the SDK throws for that.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "AdView load");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }
}
