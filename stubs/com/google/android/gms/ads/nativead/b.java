// Stand-in for the ads SDK's native ad (plain: headline, body and call to action; no other parts).
package com.google.android.gms.ads.nativead;

public class b {

    private final String headline;
    private final String body;
    private final String callToAction;

    public b(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    /** Advertiser. */
    public String a() {
        return null;
    }

    /** Body. */
    public String b() {
        return body;
    }

    /** Call to action. */
    public String c() {
        return callToAction;
    }

    /** Headline. */
    public String d() {
        return headline;
    }

    /** Icon. */
    public Image e() {
        return null;
    }

    /** Media. */
    public Image f() {
        return null;
    }

    /** Price. */
    public String g() {
        return null;
    }

    /** Star rating. */
    public Double h() {
        return null;
    }

    /** Store. */
    public String i() {
        return null;
    }
}
