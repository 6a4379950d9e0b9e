// Stand-in for the billing client's item-details query parameters.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class q {

    final List<String> skus;

    q(List<String> skus) {
        this.skus = new ArrayList<>(skus);
    }

    public static p c() {
        return new p();
    }
}
