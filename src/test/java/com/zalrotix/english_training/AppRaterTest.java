/*
 * Tests AppRater in two ways, through real TopicsActivity launches and through direct
 * checkAndPrompt calls with prepared AppRater preferences, and counts review requests by
 * ReviewManager.launchedFlows. The launch test shows that ten launches ask for nothing and the
 * eleventh asks once. The threshold test shows that seven days since the first launch, or a high
 * enough launch count, can each trigger a request, but only when the last check is more than five
 * hours old.
 */
package com.zalrotix.english_training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.play.core.review.ReviewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 5: the rating prompt counts launches and asks for the Play review. */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    /**
     * One hour in milliseconds: 3,600,000.
     */
    private static final long HOUR = 60L * 60 * 1000;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshInstall();
        // A paid user, so no ad load threads run across the launches.
        BillingClient.recordedPurchases.add(new Purchase("inglesdivino.com_enex_no_ads", "token", Purchase.PurchaseState.PURCHASED, true));
    }

    /**
     * Each call builds a new TopicsActivity, which counts as one launch in the AppRater
     * preferences.
     */
    private static TopicsActivity launch() {
        TopicsActivity activity = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    @Test
    public void asksForReviewOnEleventhLaunch() {
        // The first activity is kept so the preferences can be read after the eleventh launch.
        TopicsActivity activity = launch();
        for (int i = 1; i < 10; i++) {
            launch();
        }
        assertEquals(0, ReviewManager.launchedFlows);

        launch();
        assertEquals(1, ReviewManager.launchedFlows);
        assertEquals(11, activity.getSharedPreferences("AppRater", 0).getInt("promptsCounter", 0));
    }

    /** Sets the first launch and the last review request that long ago, then checks once. */
    private static boolean asks(TopicsActivity activity, long firstAgo, int launches, long lastCheckAgo) {
        // All three values are written before each check, so each case depends only on its
        // arguments.
        long now = System.currentTimeMillis();
        activity.getSharedPreferences("AppRater", 0).edit()
                .putLong("firstTimeStamp", now - firstAgo)
                .putInt("promptsCounter", launches)
                .putLong("lastCheckMills", now - lastCheckAgo)
                .commit();
        int before = ReviewManager.launchedFlows;
        new AppRater(activity).checkAndPrompt();
        AppTestSupport.idle();
        return ReviewManager.launchedFlows > before;
    }

    @Test
    public void thresholdsAndSixHourSpacing() {
        TopicsActivity activity = launch();
        long day = 24 * HOUR;

        // Seven days since the first launch asks even with no launches counted.
        assertTrue(asks(activity, 7 * day, 0, 7 * HOUR));
        // An hour short of seven days, with nine launches, asks for nothing.
        assertFalse(asks(activity, 7 * day - HOUR, 9, 7 * HOUR));
        // A stored count of 10 asks on its own, in line with the eleventh launch in the test
        // above.
        assertTrue(asks(activity, 0, 10, 7 * HOUR));
        // A check five hours back blocks even an app with 20 launches used for eight days.
        assertFalse(asks(activity, 8 * day, 20, 5 * HOUR));

        SharedPreferences prefs = activity.getSharedPreferences("AppRater", 0);
        long before = System.currentTimeMillis();
        // A check that asks stores the current time in lastCheckMills.
        asks(activity, 8 * day, 0, 7 * HOUR);
        assertTrue(prefs.getLong("lastCheckMills", 0) >= before);
    }
}
