// Stand-in for the billing client's purchase flow parameters, made by its Builder.
package com.android.billingclient.api;

public class BillingFlowParams {

    final SkuDetails item;

    private BillingFlowParams(SkuDetails item) {
        this.item = item;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private SkuDetails item;

        private Builder() {
        }

        /** Sets the item to buy. */
        public Builder setSkuDetails(SkuDetails skuDetails) {
            item = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(item);
        }
    }
}
