/*
 * Receives a product id and whether it counts as purchased, as reported by
 * BillingManager.handlePurchases.
 */
package com.zalrotix.english_training;

public interface PurchaseCallback {
    void onPurchaseResult(String item, boolean isPurchased);
}
