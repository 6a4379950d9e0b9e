package com.zalrotix.english_training;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.a;
import com.android.billingclient.api.b;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.m;
import com.android.billingclient.api.o;
import com.android.billingclient.api.p;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.q;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
    boolean ready;
    int retryCount;
    o pendingPurchase = null;
    private final Activity activity;
    private e_2 billingClient;
    private final PurchaseCallback callback;

    // El constructor.
    public BillingManager(final Activity activity, PurchaseCallback callback) {
        Log.d("BillingManager", "Creating Billing client.");
        this.activity = activity;
        this.callback = callback;
        d_2 in = e_2.e(activity);
        in.b();
        in.c(this);
        this.billingClient = in.a();

        BillingSetupListener billingClientStateListener = new BillingSetupListener(this);
        this.billingClient.h(billingClientStateListener);
        Log.d("BillingManager", "Starting setup.");
    }

    // Purchases updated callback of the billing client
    public void h(com.android.billingclient.api.k billingResult, List purchases) {
        handlePurchases(billingResult, purchases);
    }

    public void queryInAppPurchases() {
        PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener(this);
        this.billingClient.f("inapp", purchasesResponseListener);
    }

    static void queryNoAdsPurchases(BillingManager manager) {
        List<String> skuList = new ArrayList<>();
        skuList.add("inglesdivino.com_enex_no_ads");
        p params = q.c();
        params.b(skuList);
        params.c("inapp");
        PurchaseQueryListener purchasesResponseListener = new PurchaseQueryListener(manager);
        manager.billingClient.g(params.a(), purchasesResponseListener);
    }

    final void handlePurchases(com.android.billingclient.api.k billingResult, List<m> purchases) {
        if (billingResult.a() == 0 && purchases != null) {
            // check if no purchase
            if (purchases.isEmpty()) {
                // if no purchase, then process to cancel state
                callback.onPurchaseResult("inglesdivino.com_enex_no_ads", false);
            } else
                // check if is purchased
                for (m purchase : purchases) {
                    if (purchase.a() == 1) {
                        // unlock the purchased content
                        for (String sku : (ArrayList<String>) purchase.c()) {
                            callback.onPurchaseResult(sku, true);
                        }

                        // acknowledge
                        if (!purchase.d()) {
                            a acknowledgePurchaseParams = b.b();
                            acknowledgePurchaseParams.b(purchase.b());
                            b acknowledgePurchaseParams2 = acknowledgePurchaseParams.a();
                            this.billingClient.a(acknowledgePurchaseParams2, new AcknowledgeListener(this));
                        }
                    }
                } // end for purchase: purchases
        }
        // a cancelled purchase or any other billing error is ignored
    }

    public void destroy() {
        Log.d("BillingManager", "Destroying the manager.");
        if (this.billingClient != null) {
            if (this.billingClient.c()) {
                this.billingClient.b();
                this.billingClient = null;
            }
        }
    }

    public void launchPurchaseFlow() {
        if (pendingPurchase != null) {
            h builder = i.b();
            builder.b(pendingPurchase);
            i flowParams = builder.a();

            // Launch the billing flow
            this.billingClient.d(activity, flowParams).a();
        }
    }
}
