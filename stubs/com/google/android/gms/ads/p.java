// Stand-in for the ads SDK's request configuration builder.
package com.google.android.gms.ads;

import java.util.List;

public class p {

    /** Sets the test device ids: there are no real ads to test with. */
    public p b(List<String> deviceIds) {
        return this;
    }

    public RequestConfiguration a() {
        return new RequestConfiguration();
    }
}
