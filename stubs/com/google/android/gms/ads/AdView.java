// Stand-in for the ads SDK's banner view (plain: an empty FrameLayout, nothing fetched).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /** Sets the ad unit id: nothing is fetched with it. */
    public void g(String adUnitId) {
    }

    /** Sets the banner size. */
    public void f(h adSize) {
    }

    /** Loads an ad: nothing is fetched. */
    public void b(g request) {
    }

    /** Destroys the banner. */
    public void a() {
        removeAllViews();
    }

    /** Pauses the banner: nothing runs. */
    public void c() {
    }

    /** Resumes the banner: nothing runs. */
    public void d() {
    }
}
