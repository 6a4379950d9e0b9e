// Stand-in for the ads SDK's native ad view (a FrameLayout that keeps the ad's asset views).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    private MediaView mediaView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View priceView;
    private View starRatingView;
    private View storeView;
    private View advertiserView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void o(MediaView view) {
        mediaView = view;
    }

    public void m(View view) {
        headlineView = view;
    }

    public void k(View view) {
        bodyView = view;
    }

    public void l(View view) {
        callToActionView = view;
    }

    public void n(View view) {
        iconView = view;
    }

    public void q(View view) {
        priceView = view;
    }

    public void r(View view) {
        starRatingView = view;
    }

    public void s(View view) {
        storeView = view;
    }

    public void j(View view) {
        advertiserView = view;
    }

    public MediaView f() {
        return mediaView;
    }

    public View d() {
        return headlineView;
    }

    public View b() {
        return bodyView;
    }

    public View c() {
        return callToActionView;
    }

    public View e() {
        return iconView;
    }

    public View g() {
        return priceView;
    }

    public View h() {
        return starRatingView;
    }

    public View i() {
        return storeView;
    }

    public View a() {
        return advertiserView;
    }

    /** Registers the native ad shown by this view: nothing tracks it here. */
    public void p(b ad) {
    }
}
