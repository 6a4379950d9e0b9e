package com.zalrotix.english_training;

import com.android.billingclient.api.o;
import com.android.billingclient.api.r;

import java.util.List;

class PurchaseQueryListener implements r {
    final BillingManager manager;

    PurchaseQueryListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(com.android.billingclient.api.k billingResult, List list) {
        if (billingResult.a() == 0 && list != null) {
            for (o p : (List<o>) list) {
                if (p.b().equals("inglesdivino.com_enex_no_ads")) {
                    manager.pendingPurchase = p;
                    manager.queryInAppPurchases();
                }
            }
        }
    }
}
