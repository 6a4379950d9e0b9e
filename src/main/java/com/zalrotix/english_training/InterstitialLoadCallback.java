package com.zalrotix.english_training;

import com.google.android.gms.ads.m;
import com.google.android.gms.ads.y.a;
import com.google.android.gms.ads.y.b;

/**
 * a(...) clears the stored ad. A new request is made only if adShown was set, and clearing adShown
 * limits this to one retry.
 */
class InterstitialLoadCallback extends b {
    final AdLoadTask loader;

    InterstitialLoadCallback(AdLoadTask loader)
    {
        super();
        this.loader = loader;
    }

    @Override
    public void b(Object interstitialAd)
    {
        a ad = (a)interstitialAd;
        this.loader.manager.interstitialAd = ad;
    }

    @Override
    public void a(m loadAdError)
    {
        this.loader.manager.interstitialAd = null;
        if(this.loader.manager.adShown)
        {
            this.loader.manager.requestAd();
            this.loader.manager.adShown = false;
        }
    }
}
