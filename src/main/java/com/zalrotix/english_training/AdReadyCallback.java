/*
 * Callback that receives each ad request once the ad manager has built it.
 */
package com.zalrotix.english_training;

import com.google.android.gms.ads.AdRequest;

public interface AdReadyCallback {
        void onAdReady(AdRequest adRequest);
    }
