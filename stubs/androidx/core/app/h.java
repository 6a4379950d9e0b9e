// Stand-in for the ads SDK's entry point (plain: it only records that the SDK started).
package androidx.core.app;

import android.content.Context;

import com.google.android.gms.ads.RequestConfiguration;

public class h {

    private static boolean started;
    private static RequestConfiguration configuration;

    private h() {
    }

    /** Initializes the SDK; safe to call from any thread. */
    public static synchronized void r(Context context) {
        started = true;
    }

    /** Sets the request configuration. */
    public static synchronized void z(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }
}
