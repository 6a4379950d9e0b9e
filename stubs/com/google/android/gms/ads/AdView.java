// Stand-in for the ads SDK's banner view (plain: an empty FrameLayout, nothing fetched).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /** Sets the ad unit id: nothing is fetched with it. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Sets the banner size. */
    public void setAdSize(AdSize adSize) {
    }

    /** Loads an ad: nothing is fetched. */
    public void loadAd(AdRequest request) {
    }

    /** Destroys the banner. */
    public void destroy() {
        removeAllViews();
    }

    /** Pauses the banner: nothing runs. */
    public void pause() {
    }

    /** Resumes the banner: nothing runs. */
    public void resume() {
    }
}
