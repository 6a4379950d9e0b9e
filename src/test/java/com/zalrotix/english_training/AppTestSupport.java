package com.zalrotix.english_training;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.google.android.play.core.review.ReviewManager;

import java.lang.reflect.Field;

/**
 * Robolectric keeps one class loader for all tests, so the app's static state (the shared
 * database helpers, the ads flags) is put back as a fresh install has it before each test.
 */
final class AppTestSupport {

    private AppTestSupport() {
    }

    static void freshInstall() throws Exception {
        clearStatic(ExercisesDatabaseHelper.class, "instance");
        clearStatic(TrainingDatabaseHelper.class, "instance");
        Field adsEnabled = InterstitialAdManager.class.getDeclaredField("adsEnabled");
        adsEnabled.setAccessible(true);
        adsEnabled.setBoolean(null, true);
        AdsState.adsRemoved = true;
        TopicsActivity.databaseHelper = null;
        GroupsActivity.dbHelper = null;
        BillingClient.recordedPurchases.clear();
        BillingClient.launchedItems.clear();
        ReviewManager.launchedFlows = 0;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
