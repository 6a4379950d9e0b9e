/*
 * Runs TopicsActivity and OneSentenceActivity under Robolectric to check how the app treats
 * billing and ads: whether the no-ads purchase turns ads off, what the remove-ads and privacy
 * items do, the exit dialog with its native ad, the review banner and the spacing of
 * interstitials. Each test starts from freshInstall, which resets the shared static flags and the
 * recorded billing calls. start() waits for the ad load only when billing has left ads on. Many
 * assertions read lastAdShow in recPrefs, which the ad code writes when it loads or shows an
 * interstitial.
 */
package com.zalrotix.english_training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Issue 5: billing, ads, the exit dialog and the privacy item, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AdsBillingTest {

    /**
     * The no-ads product id, the one AdsListener reacts to and the purchase flow must launch.
     */
    private static final String NO_ADS = "inglesdivino.com_enex_no_ads";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshInstall();
    }

    /**
     * The preferences holding lastAdShow; tests both read it and overwrite it here.
     */
    private static SharedPreferences recPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("recPrefs", Context.MODE_PRIVATE);
    }

    /** Waits for the interstitial manager's load thread (it writes lastAdShow), then idles. */
    private static void awaitAdLoad() throws InterruptedException {
        // Polls at most 500 times 10 ms, about five seconds, and does not fail on timeout; a load
        // that never came shows up in later assertions instead.
        for (int i = 0; i < 500 && !recPrefs().contains("lastAdShow"); i++) {
            Thread.sleep(10);
        }
        AppTestSupport.idle();
    }

    /**
     * setup() takes the activity through create, start and resume, after which billing has set
     * adsRemoved.
     */
    private static TopicsActivity start() throws InterruptedException {
        TopicsActivity activity = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        AppTestSupport.idle();
        // A paid start never writes lastAdShow, so waiting then would only use up the full five
        // seconds.
        if (!AdsState.adsRemoved) {
            awaitAdLoad();
        }
        return activity;
    }

    /**
     * Reads the item from the toolbar's menu, so its visibility reflects the latest menu rebuild.
     */
    private static MenuItem menuItem(TopicsActivity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /**
     * performIdentifierAction runs the item's handler as a tap would; idling lets the work it
     * posted finish.
     */
    private static void clickMenu(TopicsActivity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        AppTestSupport.idle();
    }

    @Test
    public void unpaidStartTurnsAdsOn() throws Exception {
        TopicsActivity activity = start();

        assertFalse(AdsState.adsRemoved);
        assertTrue(menuItem(activity, R.id.action_remove_ads).isVisible());
        assertTrue(recPrefs().contains("lastAdShow"));
        assertNotNull(activity.nativeAd);
    }

    @Test
    public void recordedPurchaseKeepsAdsOffAndBackLeavesAtOnce() throws Exception {
        // Recorded as not yet acknowledged, so the later assertion shows that start acknowledges
        // it.
        Purchase purchase = new Purchase(NO_ADS, "token-1", Purchase.PurchaseState.PURCHASED, false);
        BillingClient.recordedPurchases.add(purchase);
        TopicsActivity activity = start();

        assertTrue(AdsState.adsRemoved);
        assertFalse(menuItem(activity, R.id.action_remove_ads).isVisible());
        assertTrue(purchase.isAcknowledged());
        assertNull(activity.nativeAd);
        assertFalse(recPrefs().contains("lastAdShow"));

        // With ads off, back finishes the activity at once, without the ConfirmExitWithAd dialog.
        activity.onBackPressed();
        AppTestSupport.idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("ConfirmExitWithAd"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removeAdsItemLaunchesPurchaseFlow() throws Exception {
        TopicsActivity activity = start();

        clickMenu(activity, R.id.action_remove_ads);

        // Exactly one flow is launched, and it is for the no-ads item.
        assertEquals(1, BillingClient.launchedItems.size());
        assertEquals(NO_ADS, BillingClient.launchedItems.get(0).getSku());
        // The store answers that the user cancelled: ads stay on.
        assertFalse(AdsState.adsRemoved);
        assertTrue(menuItem(activity, R.id.action_remove_ads).isVisible());
    }

    private static View openExitDialog(TopicsActivity activity) {
        activity.onBackPressed();
        AppTestSupport.idle();
        // Uses the framework fragment manager, matching the android.app.DialogFragment import, and
        // finds the dialog by its tag.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("ConfirmExitWithAd");
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getView();
    }

    @Test
    public void backWithAdsOpensExitDialogWithNativeAd() throws Exception {
        TopicsActivity activity = start();

        View view = openExitDialog(activity);
        assertEquals("Do you want to leave the app?", ((TextView) view.findViewById(R.id.message)).getText().toString());
        assertEquals("Yes", ((TextView) view.findViewById(R.id.ok)).getText().toString());
        assertEquals("No", ((TextView) view.findViewById(R.id.cancel)).getText().toString());
        // The native ad card is shown, and its headline, body and call to action are copied from
        // the activity's loaded nativeAd.
        assertEquals(View.VISIBLE, view.findViewById(R.id.native_ad_card).getVisibility());
        View placeholder = view.findViewById(R.id.native_ad_placeholder);
        assertEquals(activity.nativeAd.getHeadline(), ((TextView) placeholder.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(activity.nativeAd.getBody(), ((TextView) placeholder.findViewById(R.id.ad_body)).getText().toString());
        assertEquals(activity.nativeAd.getCallToAction(), ((TextView) placeholder.findViewById(R.id.ad_call_to_action)).getText().toString());
        // The icon is gone, while price, store, stars and advertiser are invisible, so they keep
        // their layout space while empty.
        assertEquals(View.GONE, placeholder.findViewById(R.id.ad_app_icon).getVisibility());
        for (int id : new int[]{R.id.ad_price, R.id.ad_store, R.id.ad_stars, R.id.ad_advertiser}) {
            assertEquals(View.INVISIBLE, placeholder.findViewById(id).getVisibility());
        }

        // Cancel removes the dialog and keeps the activity running; a second dialog is then opened
        // to test Yes.
        view.findViewById(R.id.cancel).performClick();
        AppTestSupport.idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("ConfirmExitWithAd"));
        assertFalse(activity.isFinishing());

        openExitDialog(activity).findViewById(R.id.ok).performClick();
        AppTestSupport.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogKeepsItsTextsAndLeavesOverRecreate() throws Exception {
        // Built through a controller so that the same activity can be recreated while its dialog
        // is open.
        ActivityController<TopicsActivity> controller = Robolectric.buildActivity(TopicsActivity.class).setup();
        AppTestSupport.idle();
        // No purchase is recorded here, so ads are on and the load must be awaited before opening
        // the dialog.
        awaitAdLoad();
        openExitDialog(controller.get());
        // recreate destroys and rebuilds the activity; the dialog is looked up again by its tag on
        // the new instance.
        controller.recreate();
        AppTestSupport.idle();

        View view = ((DialogFragment) controller.get().getFragmentManager().findFragmentByTag("ConfirmExitWithAd")).getView();
        assertEquals("Do you want to leave the app?", ((TextView) view.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ok).getVisibility());
        // Yes on the restored dialog finishes the new activity instance.
        view.findViewById(R.id.ok).performClick();
        AppTestSupport.idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    @Config(qualifiers = "fr")
    public void privacyItemOpensPolicyInDeviceLanguage() throws Exception {
        TopicsActivity activity = start();

        clickMenu(activity, R.id.action_privacy);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.app-privacy.example/policies/english_exercises.php?hl=fr", opened.getDataString());
    }

    @Test
    public void reviewBackShowsInterstitialWhenDueAndAdsShowBanner() throws Exception {
        // Starting TopicsActivity first, unpaid, leaves adsRemoved false for the review screen.
        start();
        SharedPreferences prefs = recPrefs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneSentenceActivity.class);
        intent.putExtra("pendingExercisesIds", new ArrayList<>(Arrays.asList(1, 4)));
        // Clearing the preferences before the review screen starts makes awaitAdLoad wait for that
        // screen's own load to write lastAdShow.
        prefs.edit().clear().commit();
        OneSentenceActivity review = Robolectric.buildActivity(OneSentenceActivity.class, intent).setup().get();
        AppTestSupport.idle();
        awaitAdLoad();

        // The banner container is visible and holds an AdView as its first child.
        LinearLayout banner = review.findViewById(R.id.add);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        long now = System.currentTimeMillis();
        // Four minutes after the last show is long enough for back to show the interstitial, which
        // moves lastAdShow to now or later.
        prefs.edit().putLong("lastAdShow", now - 4 * 60 * 1000).commit();
        review.onBackPressed();
        AppTestSupport.idle();
        assertTrue(prefs.getLong("lastAdShow", 0) >= now);
        assertTrue(review.isFinishing());
    }

    /** Shows when due after lastAdShow was set agoMs back; tells by lastAdShow moving on. */
    private static boolean shows(InterstitialAdManager manager, boolean jingle, long agoMs) {
        // If the stored value is unchanged nothing was shown; any other value means an
        // interstitial was shown.
        long set = System.currentTimeMillis() - agoMs;
        recPrefs().edit().putLong("lastAdShow", set).commit();
        manager.showAdIfAllowed(jingle);
        AppTestSupport.idle();
        return recPrefs().getLong("lastAdShow", 0) != set;
    }

    @Test
    public void interstitialSpacing() throws Exception {
        TopicsActivity activity = start();
        InterstitialAdManager manager = new InterstitialAdManager(activity);
        // A manager of its own with a no-op request callback, so the test alone decides when it
        // shows.
        manager.setAdUnitId("unit");
        manager.start(request -> { });
        // Polls until the load sets interstitialAd, idling the looper between tries, for at most
        // about five seconds.
        for (int i = 0; i < 500 && manager.interstitialAd == null; i++) {
            Thread.sleep(10);
            AppTestSupport.idle();
        }
        assertNotNull(manager.interstitialAd);

        // The first load pushed lastAdShow 30 s ahead, so even a jingle waits.
        long pushed = recPrefs().getLong("lastAdShow", 0);
        assertTrue(pushed > System.currentTimeMillis());
        // lastAdShow is in the future, so even a jingle request is held back and the value stays
        // put.
        manager.showAdIfAllowed(true);
        assertEquals(pushed, recPrefs().getLong("lastAdShow", 0));

        // Each shows call writes lastAdShow first, so these cases do not affect each other.
        // Together they place the jingle wait above 50 seconds and at most two minutes, and the
        // plain wait above two minutes and at most four.
        assertFalse(shows(manager, false, 2 * 60 * 1000));
        assertTrue(shows(manager, true, 2 * 60 * 1000));
        assertFalse(shows(manager, true, 50 * 1000));
        assertTrue(shows(manager, false, 4 * 60 * 1000));
        // After disableAds nothing shows, not even a jingle four minutes on.
        manager.disableAds();
        assertFalse(shows(manager, true, 4 * 60 * 1000));
    }
}
