// Stand-in for the billing client's acknowledge listener.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
