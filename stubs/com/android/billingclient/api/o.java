// Stand-in for the billing client's item details.
package com.android.billingclient.api;

public class o {

    private final String sku;

    public o(String sku) {
        this.sku = sku;
    }

    /** Sku. */
    public String b() {
        return sku;
    }
}
