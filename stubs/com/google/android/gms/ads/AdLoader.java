// Stand-in for the ads SDK's native ad loader (plain: hands out one placeholder ad, nothing fetched).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.OnNativeAdLoadedListener;
import com.google.android.gms.ads.nativead.b;

public class AdLoader {

    private final OnNativeAdLoadedListener listener;

    AdLoader(OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    /** Loads: later, on the main looper, the listener gets a placeholder native ad. */
    public void a(g request) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(
                new b("Stand-in ad", "This is a stand-in ad; nothing was fetched.", "Stand-in")));
    }
}
