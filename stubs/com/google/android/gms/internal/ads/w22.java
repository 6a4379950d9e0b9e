// Stand-in for the ads SDK's internal initializer (plain: it starts the SDK through h.r).
package com.google.android.gms.internal.ads;

import android.content.Context;

import androidx.core.app.h;

public class w22 {

    private static final w22 INSTANCE = new w22();

    private w22() {
    }

    public static w22 b() {
        return INSTANCE;
    }

    /** Initializes the SDK for the given app id; the third argument is ignored. */
    public void a(Context context, String appId, Object unused) {
        h.r(context);
    }
}
