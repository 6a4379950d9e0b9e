package com.zalrotix.english_training;

import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Marks the BillingManager ready when setup succeeds and not ready when the service connection
 * drops.
 */
class BillingSetupListener implements BillingClientStateListener {

    final BillingManager manager;

    BillingSetupListener(BillingManager manager) {
        this.manager = manager;
    }

    /**
     * Called to notify that setup is complete.
     *
     * @param billingResult The finished operation.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d("BillingManager", "Setup finished. Response code: "
                + billingResult.getResponseCode());
        // Only a successful connection loads the no-ads purchases.
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            manager.ready = true;
            BillingManager.queryNoAdsPurchases(manager);
        }
        // Reset after every finished setup, whether it failed or not.
        manager.retryCount = 0;
    }

    /**
     * Called to notify that connection to billing service was lost.
     */
    @Override
    public void onBillingServiceDisconnected() {
        manager.ready = false;
    }
}
