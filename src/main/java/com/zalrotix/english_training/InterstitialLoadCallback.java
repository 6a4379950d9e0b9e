package com.zalrotix.english_training;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * onAdFailedToLoad clears the stored ad. A new request is made only if adShown was set, and clearing adShown
 * limits this to one retry.
 */
class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final AdLoadTask loader;

    InterstitialLoadCallback(AdLoadTask loader)
    {
        super();
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd)
    {
        this.loader.manager.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError)
    {
        this.loader.manager.interstitialAd = null;
        if(this.loader.manager.adShown)
        {
            this.loader.manager.requestAd();
            this.loader.manager.adShown = false;
        }
    }
}
