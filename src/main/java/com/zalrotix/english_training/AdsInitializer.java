/*
 * Holds a context and hands it to MobileAds.initialize when initialize runs; constructing it
 * starts nothing.
 */
package com.zalrotix.english_training;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ads SDK for GroupsActivity.
 */
class AdsInitializer {

    final Context context;

    AdsInitializer(Context context) {
        this.context = context;
    }

    void initialize() {
        MobileAds.initialize(context);
    }
}
