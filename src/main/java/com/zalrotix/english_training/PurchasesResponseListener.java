/*
 * Passes the owned-purchases query result to BillingManager.handlePurchases unchanged, so queried
 * purchases are unlocked and acknowledged the same way as new ones.
 */
package com.zalrotix.english_training;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

class PurchasesResponseListener implements com.android.billingclient.api.PurchasesResponseListener {
    final BillingManager manager;

    PurchasesResponseListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        manager.handlePurchases(billingResult, list);
    }
}
