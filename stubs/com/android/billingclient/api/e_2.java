// Stand-in for the billing client (plain, no store behind it: answers unpaid unless a test records a purchase).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class e_2 {

    /** Test hook: the purchases the store knows of; empty unless a test adds one. */
    public static final List<m> recordedPurchases = Collections.synchronizedList(new ArrayList<>());

    /** Test hook: the items whose purchase flow d(...) launched, in order. */
    public static final List<o> launchedItems = Collections.synchronizedList(new ArrayList<>());

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    e_2(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static d_2 e(Context context) {
        return new d_2();
    }

    /** Starts the connection: later the listener hears setup finished with OK. */
    public void h(BillingClientStateListener listener) {
        ready = true;
        later(() -> listener.onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK)));
    }

    /** Queries item details: later the listener gets one item per requested sku. */
    public void g(q params, r listener) {
        List<o> items = new ArrayList<>();
        for (String sku : params.skus) {
            items.add(new o(sku));
        }
        later(() -> listener.a(result(BillingClient.BillingResponseCode.OK), items));
    }

    /** Queries the recorded purchases: later the listener gets them. */
    public void f(String itemType, n listener) {
        List<m> purchases;
        synchronized (recordedPurchases) {
            purchases = new ArrayList<>(recordedPurchases);
        }
        later(() -> listener.a(result(BillingClient.BillingResponseCode.OK), purchases));
    }

    /** Acknowledges the recorded purchase with the params' token: later the listener gets OK. */
    public void a(b params, c_2 listener) {
        synchronized (recordedPurchases) {
            for (m purchase : recordedPurchases) {
                if (purchase.b().equals(params.token)) {
                    purchase.acknowledge();
                }
            }
        }
        later(() -> listener.a(result(BillingClient.BillingResponseCode.OK)));
    }

    /** Launches the purchase flow: records the item; later the user is reported to have cancelled. */
    public k d(Activity activity, i params) {
        launchedItems.add(params.item);
        later(() -> purchasesUpdatedListener.h(
                result(BillingClient.BillingResponseCode.USER_CANCELED), null));
        return result(BillingClient.BillingResponseCode.OK);
    }

    /** Is ready: true after the connection started and before b(). */
    public boolean c() {
        return ready;
    }

    /** Ends the connection. */
    public void b() {
        ready = false;
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode);
    }

    private static void later(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }
}
