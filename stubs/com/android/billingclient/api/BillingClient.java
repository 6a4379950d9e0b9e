// Stand-in for the billing client's constants.
package com.android.billingclient.api;

public final class BillingClient {

    private BillingClient() {
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }
}
