// Stand-in for the ads SDK's native ad (plain: headline, body and call to action; no other parts).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;

    public NativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getAdvertiser() {
        return null;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getStore() {
        return null;
    }

    /** A native ad's image, such as its icon. */
    public interface Image {

        Drawable getDrawable();
    }

    /** Receives a loaded native ad. */
    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
