// Stand-in for the billing client's result under its plain name (the same result as k).
package com.android.billingclient.api;

public class BillingResult extends k {

    public BillingResult(int responseCode) {
        super(responseCode);
    }

    public int getResponseCode() {
        return a();
    }
}
