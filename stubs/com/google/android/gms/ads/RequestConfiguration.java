// Stand-in for the ads SDK's request configuration (plain: keeps the test device ids).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {

    private final List<String> testDeviceIds;

    RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = new ArrayList<>(testDeviceIds);
    }
}
