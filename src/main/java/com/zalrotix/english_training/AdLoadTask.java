package com.zalrotix.english_training;

import com.google.android.gms.ads.g;
import com.google.android.gms.ads.y.a;

class AdLoadTask implements Runnable {
    final InterstitialAdManager manager;
    final g request;

    AdLoadTask(InterstitialAdManager manager , g request)
    {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run()
    {
        // Each run sends the stored request with the manager's activity and adUnitId. Results
        // arrive in InterstitialLoadCallback.
        a.a(manager.activity, manager.adUnitId, request, new InterstitialLoadCallback(this));
    }
}
