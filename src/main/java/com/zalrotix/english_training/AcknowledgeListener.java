package com.zalrotix.english_training;

import com.android.billingclient.api.c_2;

class AcknowledgeListener implements c_2 {
    AcknowledgeListener(BillingManager billingManager) {
    }

    @Override
    public void a(com.android.billingclient.api.k billingResult) {
    }
}
