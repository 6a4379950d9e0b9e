// Stand-in for the ads SDK's interstitial ad (plain: every load succeeds, showing shows nothing).
package com.google.android.gms.ads.y;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.g;

public class a {

    a() {
    }

    /** Loads: later, on the main looper, the callback's b(...) gets a new interstitial. */
    public static void a(Context context, String adUnitId, g request, b callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.b(new a()));
    }

    /** Shows the interstitial: nothing is shown. */
    public void d(Activity activity) {
    }
}
