/*
 * Handles the product details response for BillingManager. On an OK result it looks for the entry
 * with the product id that was queried. It stores that entry as the manager's pendingPurchase, so
 * a purchase flow can start, and then queries owned purchases. An error, a null list or a list
 * without that id leaves the manager unchanged.
 */
package com.zalrotix.english_training;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class PurchaseQueryListener implements SkuDetailsResponseListener {
    final BillingManager manager;

    PurchaseQueryListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        if (billingResult.getResponseCode() == BillingResponseCode.OK && list != null) {
            for (SkuDetails p : list) {
                if (p.getSku().equals("inglesdivino.com_enex_no_ads")) {
                    manager.pendingPurchase = p;
                    manager.queryInAppPurchases();
                }
            }
        }
    }
}
