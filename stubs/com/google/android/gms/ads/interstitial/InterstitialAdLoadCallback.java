// Stand-in for the ads SDK's interstitial load callback.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    /** The interstitial has loaded. */
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    /** The interstitial failed to load. */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
