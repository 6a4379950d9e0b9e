// Stand-in for the ads SDK's request configuration (plain: nothing reads it).
package com.google.android.gms.ads;

public class RequestConfiguration {

    RequestConfiguration() {
    }
}
