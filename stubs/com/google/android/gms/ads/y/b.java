// Stand-in for the ads SDK's interstitial load callback.
package com.google.android.gms.ads.y;

import com.google.android.gms.ads.m;

public abstract class b {

    public b() {
    }

    /** The interstitial (an a) has loaded. */
    public void b(Object ad) {
    }

    /** The interstitial failed to load. */
    public void a(m error) {
    }
}
