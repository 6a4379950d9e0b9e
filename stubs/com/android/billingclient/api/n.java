// Stand-in for the billing client's purchases query listener.
package com.android.billingclient.api;

import java.util.List;

public interface n {

    void a(k billingResult, List<m> purchases);
}
