// Stand-in for the billing client's result (plain: a response code).
package com.android.billingclient.api;

public class k {

    private final int responseCode;

    public k(int responseCode) {
        this.responseCode = responseCode;
    }

    /** Response code. */
    public int a() {
        return responseCode;
    }
}
