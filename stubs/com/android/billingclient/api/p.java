// Stand-in for the billing client's item-details query parameters builder.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class p {

    private final List<String> skus = new ArrayList<>();

    p() {
    }

    /** Sets the skus. */
    public p b(List<String> skuList) {
        skus.clear();
        skus.addAll(skuList);
        return this;
    }

    /** Sets the item type: the stand-in has only in-app items. */
    public p c(String itemType) {
        return this;
    }

    public q a() {
        return new q(skus);
    }
}
