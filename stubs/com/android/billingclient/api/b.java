// Stand-in for the billing client's acknowledge parameters.
package com.android.billingclient.api;

public class b {

    final String token;

    b(String token) {
        this.token = token;
    }

    public static a b() {
        return new a();
    }
}
