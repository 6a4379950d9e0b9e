// Stand-in for the billing client's purchase record (plain, no store behind it).
package com.android.billingclient.api;

import java.util.ArrayList;

public class m {

    private final String sku;
    private final String token;
    private final int state;
    private volatile boolean acknowledged;

    /** A purchase of one sku; state 1 means purchased. */
    public m(String sku, String token, int state, boolean acknowledged) {
        this.sku = sku;
        this.token = token;
        this.state = state;
        this.acknowledged = acknowledged;
    }

    /** Purchase state (1 = purchased). */
    public int a() {
        return state;
    }

    /** Purchase token. */
    public String b() {
        return token;
    }

    /** Skus. */
    public ArrayList<String> c() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(sku);
        return skus;
    }

    /** Acknowledged. */
    public boolean d() {
        return acknowledged;
    }

    void acknowledge() {
        acknowledged = true;
    }
}
