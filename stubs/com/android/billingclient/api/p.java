// Stand-in for the billing client's item-details query parameters builder.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class p {

    private final List<String> skus = new ArrayList<>();
    private String type;

    p() {
    }

    /** Sets the skus. */
    public p b(List<String> skuList) {
        skus.clear();
        skus.addAll(skuList);
        return this;
    }

    /** Sets the item type. */
    public p c(String itemType) {
        type = itemType;
        return this;
    }

    public q a() {
        return new q(skus, type);
    }
}
