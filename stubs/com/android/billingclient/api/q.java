// Stand-in for the billing client's item-details query parameters.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class q {

    final List<String> skus;
    final String type;

    q(List<String> skus, String type) {
        this.skus = new ArrayList<>(skus);
        this.type = type;
    }

    public static p c() {
        return new p();
    }
}
