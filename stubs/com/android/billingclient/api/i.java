// Stand-in for the billing client's purchase flow parameters.
package com.android.billingclient.api;

public class i {

    final o item;

    i(o item) {
        this.item = item;
    }

    public static h b() {
        return new h();
    }
}
