/*
 * Runnable that starts an interstitial ad load with the manager's activity, ad unit id and
 * request; an InterstitialLoadCallback receives the result and stores it on the manager.
 */
package com.zalrotix.english_training;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

class AdLoadTask implements Runnable {
    final InterstitialAdManager manager;
    final AdRequest request;

    AdLoadTask(InterstitialAdManager manager , AdRequest request)
    {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run()
    {
        InterstitialAd.load(manager.activity, manager.adUnitId, request, new InterstitialLoadCallback(this));
    }
}
