// Stand-in for the ads SDK's listener that receives a loaded native ad.
package com.google.android.gms.ads.nativead;

public interface OnNativeAdLoadedListener {

    void a(b nativeAd);
}
