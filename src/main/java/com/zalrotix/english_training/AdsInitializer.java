package com.zalrotix.english_training;

import android.content.Context;

import androidx.core.app.h;

/**
 * Starts the ads SDK for GroupsActivity.
 */
class AdsInitializer {

    final Context context;

    AdsInitializer(Context context) {
        this.context = context;
    }

    void initialize() {
        h.r(context);
    }
}
