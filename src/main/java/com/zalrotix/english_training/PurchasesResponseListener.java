package com.zalrotix.english_training;

import com.android.billingclient.api.n;

import java.util.List;

class PurchasesResponseListener implements n {
    final BillingManager manager;

    PurchasesResponseListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(com.android.billingclient.api.k billingResult, List list) {
        manager.handlePurchases(billingResult, list);
    }
}
