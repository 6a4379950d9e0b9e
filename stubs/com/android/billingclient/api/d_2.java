// Stand-in for the billing client's builder.
package com.android.billingclient.api;

public class d_2 {

    private PurchasesUpdatedListener listener;

    d_2() {
    }

    /** Enables pending purchases. */
    public d_2 b() {
        return this;
    }

    /** Sets the purchases-updated listener. */
    public d_2 c(PurchasesUpdatedListener purchasesUpdatedListener) {
        listener = purchasesUpdatedListener;
        return this;
    }

    public e_2 a() {
        return new e_2(listener);
    }
}
