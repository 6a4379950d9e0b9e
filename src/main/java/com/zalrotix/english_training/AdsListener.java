package com.zalrotix.english_training;

/**
 * GroupsActivity's purchase callback: for the no-ads item, AdsState.adsRemoved follows the
 * purchase and the menu is rebuilt, so the remove-ads item hides once ads are off.
 */
class AdsListener implements PurchaseCallback {

    final GroupsActivity activity;

    AdsListener(GroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseResult(String item, boolean isPurchased) {
        if (item.equals("inglesdivino.com_enex_no_ads")) {
            AdsState.adsRemoved = isPurchased;
            activity.invalidateOptionsMenu();
        }
    }
}
