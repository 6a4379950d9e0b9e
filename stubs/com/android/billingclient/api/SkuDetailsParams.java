// Stand-in for the billing client's item-details query parameters, made by its Builder.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {

    final List<String> skus;

    private SkuDetailsParams(List<String> skus) {
        this.skus = new ArrayList<>(skus);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final List<String> skus = new ArrayList<>();

        private Builder() {
        }

        public Builder setSkusList(List<String> skuList) {
            skus.clear();
            skus.addAll(skuList);
            return this;
        }

        /** Sets the item type: the stand-in has only in-app items. */
        public Builder setType(String itemType) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skus);
        }
    }
}
