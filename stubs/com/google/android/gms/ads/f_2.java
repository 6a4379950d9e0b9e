// Stand-in for the ads SDK's ad request builder.
package com.google.android.gms.ads;

public class f_2 {

    public g c() {
        return new g();
    }
}
