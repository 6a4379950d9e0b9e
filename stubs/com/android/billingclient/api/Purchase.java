// Stand-in for the billing client's purchase record (plain, no store behind it).
package com.android.billingclient.api;

import java.util.ArrayList;

public class Purchase {

    private final String sku;
    private final String token;
    private final int state;
    private volatile boolean acknowledged;

    /** A purchase of one sku in the given PurchaseState. */
    public Purchase(String sku, String token, int state, boolean acknowledged) {
        this.sku = sku;
        this.token = token;
        this.state = state;
        this.acknowledged = acknowledged;
    }

    public int getPurchaseState() {
        return state;
    }

    public String getPurchaseToken() {
        return token;
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(sku);
        return skus;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void acknowledge() {
        acknowledged = true;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
