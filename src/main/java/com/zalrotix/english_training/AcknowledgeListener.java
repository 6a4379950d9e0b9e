/*
 * Receives the result of acknowledging a purchase that BillingManager.handlePurchases started; the
 * constructor and the callback both ignore their arguments.
 */
package com.zalrotix.english_training;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    AcknowledgeListener(BillingManager billingManager) {
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
