/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain ad service that
 * loads at once, answering on the main looper, and shows nothing. It logs what it does under "Ads".
 */
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    /**
     * Ignores unit id and request, unlike the SDK.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        load(new InterstitialAd(), callback);
    }
}
