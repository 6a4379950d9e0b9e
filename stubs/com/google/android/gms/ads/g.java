// Stand-in for the ads SDK's ad request (plain, carries nothing).
package com.google.android.gms.ads;

public class g {

    g() {
    }
}
