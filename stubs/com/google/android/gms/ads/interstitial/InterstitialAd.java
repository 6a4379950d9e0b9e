// Stand-in for the ads SDK's interstitial ad (plain: every load succeeds, showing shows nothing).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {

    private InterstitialAd() {
    }

    /** Loads: later, on the main looper, the callback's onAdLoaded gets a new interstitial. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    /** Shows the interstitial: nothing is shown. */
    public void show(Activity activity) {
    }
}
