/*
 * Reacts only to results for the no-ads item: a purchase removes ads from the topics activity, any
 * other result loads them, and both outcomes are logged.
 */
package com.zalrotix.english_training;

import android.util.Log;

class PurchaseStateListener implements PurchaseCallback {

        final TopicsActivity activity;

        PurchaseStateListener(TopicsActivity mainactivity) {
            activity = mainactivity;
        }

        @Override
        public void onPurchaseResult(String item, boolean isPurchased) {

            if (item.equals("inglesdivino.com_enex_no_ads")) {
                if (isPurchased) {
                    TopicsActivity.removeAds(activity);
                    Log.i("Darwincio", "Item has been purchased");
                } else {
                    TopicsActivity.loadAds(activity);
                    Log.i("Darwincio", "Item has not been purchased");
                }
            }
        }
    }
