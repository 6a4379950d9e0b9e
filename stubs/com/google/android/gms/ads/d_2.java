// Stand-in for the ads SDK's native ad loader builder.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.OnNativeAdLoadedListener;

public class d_2 {

    private final String adUnitId;
    private OnNativeAdLoadedListener listener;

    public d_2(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener that receives the loaded native ad. */
    public d_2 c(OnNativeAdLoadedListener listener) {
        this.listener = listener;
        return this;
    }

    public AdLoader a() {
        return new AdLoader(listener);
    }
}
