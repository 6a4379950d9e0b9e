// Stand-in for the billing client's purchase flow parameters builder.
package com.android.billingclient.api;

public class h {

    private o item;

    h() {
    }

    /** Sets the item to buy. */
    public h b(o itemDetails) {
        item = itemDetails;
        return this;
    }

    public i a() {
        return new i(item);
    }
}
