/*
 * Wraps the Play Billing client for a single in-app product. The constructor starts the connection
 * and gives it a BillingSetupListener. queryNoAdsPurchases asks for the product's details, and
 * PurchaseQueryListener stores the match in pendingPurchase and then calls queryInAppPurchases.
 * PurchasesResponseListener passes the owned purchases to handlePurchases, which
 * onPurchasesUpdated also uses for fresh purchases, and that method reports results to the
 * PurchaseCallback. launchPurchaseFlow can only start once this chain has filled pendingPurchase.
 */
package com.zalrotix.english_training;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
    boolean ready;
    int retryCount;
    /**
     * Product details to sell. PurchaseQueryListener sets this when the details query returns the
     * product id, and launchPurchaseFlow needs it to be set.
     */
    SkuDetails pendingPurchase = null;
    private final Activity activity;
    private BillingClient billingClient;
    private final PurchaseCallback callback;

    // El constructor.
    public BillingManager(final Activity activity, PurchaseCallback callback) {
        Log.d("BillingManager", "Creating Billing client.");
        this.activity = activity;
        this.callback = callback;
        // The billing library requires pending purchases to be enabled before build. Setting this
        // object as the listener sends every purchase update to onPurchasesUpdated.
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.enablePendingPurchases();
        builder.setListener(this);
        this.billingClient = builder.build();

        // Connecting is asynchronous, and the client cannot serve requests until the connection
        // finishes, so the constructor queries nothing itself.
        BillingSetupListener billingClientStateListener = new BillingSetupListener(this);
        this.billingClient.startConnection(billingClientStateListener);
        Log.d("BillingManager", "Starting setup.");
    }

    // Purchases updated callback of the billing client
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        handlePurchases(billingResult, purchases);
    }

    public void queryInAppPurchases() {
        PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener(this);
        // Asks only for in-app product purchases, not subscriptions. The answer arrives later on
        // PurchasesResponseListener, which hands it to handlePurchases.
        this.billingClient.queryPurchasesAsync("inapp", purchasesResponseListener);
    }

    /**
     * Requests details for one in-app product id. The response goes to PurchaseQueryListener,
     * which stores the details and then queries owned purchases.
     */
    static void queryNoAdsPurchases(BillingManager manager) {
        List<String> skuList = new ArrayList<>();
        skuList.add("inglesdivino.com_enex_no_ads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        params.setType("inapp");
        PurchaseQueryListener purchasesResponseListener = new PurchaseQueryListener(manager);
        manager.billingClient.querySkuDetailsAsync(params.build(), purchasesResponseListener);
    }

    /**
     * Shared by purchase updates and by purchase queries, and it acts only on an OK result with a
     * non-null list. An empty list reports the product id as not purchased. Each purchase in
     * PURCHASED state reports every product id it covers as purchased. Purchases in any other
     * state are skipped, so a list holding one pending purchase triggers no callback at all.
     */
    final void handlePurchases(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            // check if no purchase
            if (purchases.isEmpty()) {
                // if no purchase, then process to cancel state
                callback.onPurchaseResult("inglesdivino.com_enex_no_ads", false);
            } else
                // check if is purchased
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // unlock the purchased content
                        for (String sku : purchase.getSkus()) {
                            callback.onPurchaseResult(sku, true);
                        }

                        // acknowledge
                        if (!purchase.isAcknowledged()) {
                            AcknowledgePurchaseParams.Builder acknowledgeBuilder = AcknowledgePurchaseParams.newBuilder();
                            acknowledgeBuilder.setPurchaseToken(purchase.getPurchaseToken());
                            AcknowledgePurchaseParams acknowledgePurchaseParams = acknowledgeBuilder.build();
                            this.billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgeListener(this));
                        }
                    }
                } // end for purchase: purchases
        }
        // a cancelled purchase or any other billing error is ignored
    }

    public void destroy() {
        Log.d("BillingManager", "Destroying the manager.");
        // The client is ended and its reference dropped only when it reports ready. Otherwise the
        // reference is kept as it is.
        if (this.billingClient != null) {
            if (this.billingClient.isReady()) {
                this.billingClient.endConnection();
                this.billingClient = null;
            }
        }
    }

    /**
     * Nothing happens until the details query has set pendingPurchase. The outcome of the flow
     * comes back through onPurchasesUpdated.
     */
    public void launchPurchaseFlow() {
        if (pendingPurchase != null) {
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setSkuDetails(pendingPurchase);
            BillingFlowParams flowParams = builder.build();

            // Launch the billing flow
            this.billingClient.launchBillingFlow(activity, flowParams);
        }
    }
}
