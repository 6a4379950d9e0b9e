// Stand-in for the billing client's acknowledge listener.
package com.android.billingclient.api;

public interface c_2 {

    void a(k billingResult);
}
