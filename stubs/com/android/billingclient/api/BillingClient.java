// Stand-in for the billing client (plain, no store behind it: answers unpaid unless a test records a purchase).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    /** Test hook: the purchases the store knows of; empty unless a test adds one. */
    public static final List<Purchase> recordedPurchases = Collections.synchronizedList(new ArrayList<>());

    /** Test hook: the items whose purchase flow launchBillingFlow launched, in order. */
    public static final List<SkuDetails> launchedItems = Collections.synchronizedList(new ArrayList<>());

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Starts the connection: later the listener hears setup finished with OK. */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        later(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /** Queries item details: later the listener gets one item per requested sku. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> items = new ArrayList<>();
        for (String sku : params.skus) {
            items.add(new SkuDetails(sku));
        }
        later(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), items));
    }

    /** Queries the recorded purchases: later the listener gets them. */
    public void queryPurchasesAsync(String itemType, PurchasesResponseListener listener) {
        List<Purchase> purchases;
        synchronized (recordedPurchases) {
            purchases = new ArrayList<>(recordedPurchases);
        }
        later(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    /** Acknowledges the recorded purchase with the params' token: later the listener gets OK. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        synchronized (recordedPurchases) {
            for (Purchase purchase : recordedPurchases) {
                if (purchase.getPurchaseToken().equals(params.token)) {
                    purchase.acknowledge();
                }
            }
        }
        later(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    /** Launches the purchase flow: records the item; later the user is reported to have cancelled. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        launchedItems.add(params.item);
        later(() -> purchasesUpdatedListener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    /** True after the connection started and before endConnection. */
    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    private static void later(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /** Enables pending purchases. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
