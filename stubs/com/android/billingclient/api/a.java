// Stand-in for the billing client's acknowledge parameters builder.
package com.android.billingclient.api;

public class a {

    private String token;

    a() {
    }

    /** Sets the purchase token. */
    public a b(String purchaseToken) {
        token = purchaseToken;
        return this;
    }

    public b a() {
        return new b(token);
    }
}
