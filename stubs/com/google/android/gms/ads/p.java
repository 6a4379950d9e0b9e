// Stand-in for the ads SDK's request configuration builder.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class p {

    private final List<String> testDeviceIds = new ArrayList<>();

    /** Sets the test device ids. */
    public p b(List<String> deviceIds) {
        testDeviceIds.clear();
        testDeviceIds.addAll(deviceIds);
        return this;
    }

    public RequestConfiguration a() {
        return new RequestConfiguration(testDeviceIds);
    }
}
