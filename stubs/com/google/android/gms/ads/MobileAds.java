// Stand-in for the ads SDK's entry point (plain: there is no SDK to start or configure).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /** Initializes the SDK: nothing to start. */
    public static void initialize(Context context) {
    }

    /** Initializes the SDK for the given app id: nothing to start. */
    public static void initialize(Context context, String appId) {
        initialize(context);
    }

    /** Sets the request configuration: nothing uses it. */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }
}
