// Stand-in for the ads SDK's entry point (plain: there is no SDK to start or configure).
package androidx.core.app;

import android.content.Context;

import com.google.android.gms.ads.RequestConfiguration;

public class h {

    private h() {
    }

    /** Initializes the SDK: nothing to start. */
    public static void r(Context context) {
    }

    /** Sets the request configuration: nothing uses it. */
    public static void z(RequestConfiguration requestConfiguration) {
    }
}
