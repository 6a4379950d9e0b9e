// Stand-in for the ads SDK's banner view (plain: an empty FrameLayout, nothing fetched).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private h adSize;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    /** Sets the ad unit id. */
    public void g(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the banner size. */
    public void f(h adSize) {
        this.adSize = adSize;
    }

    /** Loads an ad: nothing is fetched. */
    public void b(g request) {
    }

    /** Destroys the banner. */
    public void a() {
        destroyed = true;
        removeAllViews();
    }

    /** Pauses the banner. */
    public void c() {
        paused = true;
    }

    /** Resumes the banner. */
    public void d() {
        paused = false;
    }
}
