/*
 * Checks the daily review check, the reminder it posts and the queries that choose which sentences
 * it offers. Starting TopicsActivity or GroupsActivity schedules the check, and the main looper is
 * advanced by hours to reach it. sql edits rows through TopicsActivity's static writableDatabase,
 * so a screen must have started first. reminderIds reads notification 0, checks its title, channel
 * and target activity, and returns the sentence ids it carries. Other tests check that the two
 * review queries agree, that MyJobService posts on demand, and the topic search with its keyword.
 */
package com.zalrotix.english_training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 4: the daily review reminder (WorkManager and JobDispatcher paths) and the search keyword. */
@RunWith(RobolectricTestRunner.class)
public class ReviewReminderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshInstall();
    }

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs SQL on the app's copy of the exercise database. */
    private static void sql(String... statements) {
        // This works only after TopicsActivity has been created, since that sets writableDatabase.
        for (String statement : statements) TopicsActivity.writableDatabase.execSQL(statement);
    }

    /** Nothing due: every sentence of the app's groups answered right just now. */
    private static void nothingDue() {
        // Ids below 100 cover the installed rows and spare the group 56 rows that the query test
        // adds.
        sql("update sentences set last_was_wrong = 0, timestamp = datetime('now') where sentence_id < 100");
    }

    /** The ids the posted reminder (titled, on a channel) opens OneSentenceActivity with, or null when none is posted. */
    private ArrayList<Integer> reminderIds() {
        Notification notification = shadowOf(manager).getNotification(0);
        // Returning null rather than failing lets callers assert that nothing was posted.
        if (notification == null) return null;
        assertEquals(context.getString(R.string.notification_pending_exs_title),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull("no channel", manager.getNotificationChannel(notification.getChannelId()));
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        // The last saved intent is the one that opens the review screen.
        Intent intent = intents[intents.length - 1];
        assertEquals(OneSentenceActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntegerArrayListExtra("pendingExercisesIds");
    }

    @Test
    public void dailyCheckPostsReminderOneDayAheadAndReschedules() {
        startAndExpectDailyReminders(TopicsActivity.class);
    }

    /** Starts the screen: no reminder at 23 h, one at 25 h, and one again a day later. */
    private void startAndExpectDailyReminders(Class<? extends Activity> screen) {
        Robolectric.buildActivity(screen).setup();
        AppTestSupport.idle();
        // At 23 hours the check has not run yet.
        idleFor(Duration.ofHours(23));
        assertNull(reminderIds());

        idleFor(Duration.ofHours(2));
        // By 25 hours it has run, offering three sentences, the cap that the query test below
        // shows.
        assertEquals(3, reminderIds().size());

        manager.cancelAll();
        // After cancelling, another 25 hours brings a fresh reminder, so the check reschedules
        // itself.
        idleFor(Duration.ofHours(25));
        assertEquals(3, reminderIds().size());
    }

    @Test
    public void dailyCheckIsOneCheckPushedBackByEachStartAndPostsNothingWhenNothingIsDue() {
        Robolectric.buildActivity(TopicsActivity.class).setup();
        AppTestSupport.idle();
        idleFor(Duration.ofHours(12));
        // A second start 12 hours in replaces the pending check rather than adding another one.
        Robolectric.buildActivity(TopicsActivity.class).setup();
        AppTestSupport.idle();
        // This point is 25 hours after the first start but only 13 after the second, and still
        // nothing is posted.
        idleFor(Duration.ofHours(13));
        assertNull("the first start's check still ran", reminderIds());
        nothingDue();
        // At 25 hours after the second start the check runs, finds nothing due and posts nothing.
        idleFor(Duration.ofHours(12));
        assertNull("posted with nothing due", reminderIds());

        // A null timestamp makes sentence 4 never tried, which counts as due, so the next daily
        // check offers only that sentence.
        sql("update sentences set timestamp = null where sentence_id = 4");
        idleFor(Duration.ofHours(25));
        assertEquals(Arrays.asList(4), reminderIds());
    }

    @Test
    public void reviewQueriesKeepTheirOrderCapAtThreeAndSkipGroup56() {
        Robolectric.buildActivity(TopicsActivity.class).setup();
        // Both screens are started before assertReviewIds calls their static queries directly.
        Robolectric.buildActivity(GroupsActivity.class).setup();
        nothingDue();
        // Group 56 gets one sentence answered right 30 days ago and one never tried, both of which
        // would otherwise qualify, yet neither appears in any expected list.
        sql("insert into groups values (56, 'Hidden')",
                "insert into statements values (100, 56, 'Hidden', null, 4, null, null)",
                "insert into sentences values (100, 100, 'go¬went', 0, 0, 1, datetime('now', '-30 days'))",
                "insert into sentences values (101, 100, 'eat¬ate', 0, 0, null, null)",
                // wrong over 5 days ago: oldest first, ties by fails per hit; 5 days is not over 5
                "update sentences set last_was_wrong = 1, timestamp = datetime('now', '-20 days') where sentence_id = 3",
                "update sentences set last_was_wrong = 1, timestamp = datetime('now', '-10 days'),"
                        + " hits_counter = 1, fails_counter = sentence_id where sentence_id in (1, 4)",
                "update sentences set last_was_wrong = 1, timestamp = datetime('now', '-7 days') where sentence_id = 2",
                "update sentences set last_was_wrong = 1, timestamp = datetime('now', '-5 days') where sentence_id = 5");
        // The wrong answers over five days old are 3 at 20 days, then 1 and 4 at 10 days, then 2
        // at 7; sentence 5 at exactly 5 days is out. Sentences 1 and 4 each have one hit, but 4
        // has 4 fails per hit against 1's single fail, so 4 comes first, and the cap drops 2.
        assertReviewIds(Arrays.asList(3, 4, 1));

        // then never tried, then anything over 15 days old, still three in all
        nothingDue();
        sql("update sentences set last_was_wrong = 1, timestamp = datetime('now', '-10 days') where sentence_id = 3",
                "update sentences set timestamp = null where sentence_id in (6, 101)",
                "update sentences set timestamp = datetime('now', '-17 days') where sentence_id = 9",
                "update sentences set timestamp = datetime('now', '-16 days') where sentence_id = 7",
                "update sentences set timestamp = datetime('now', '-15 days') where sentence_id = 8");
        // Sentence 3 is the only wrong one, and 6 is never tried, since 101 belongs to group 56.
        // Sentences 9 at 17 days and 7 at 16 are over 15 days old, while 8 at 15 is not, and the
        // cap drops 7.
        assertReviewIds(Arrays.asList(3, 6, 9));

        sql("update sentences set last_was_wrong = 1 where sentence_id = 9",
                "update sentences set timestamp = null where sentence_id = 8");
        // Now 9 (17 days) and 3 (10 days) are wrong, oldest first, and 6 and 8 are both never
        // tried, so either may come third; passing null selects that check.
        assertReviewIds(null);

        // a wrong answer over 15 days old matches the first and the last query, but comes once
        nothingDue();
        sql("update sentences set last_was_wrong = 1, timestamp = datetime('now', '-20 days') where sentence_id = 3");
        assertReviewIds(Arrays.asList(3));
    }

    /** Both review queries give expected, or (null) the two wrong ones, then one of the two never tried. */
    private void assertReviewIds(List<Integer> expected) {
        // Both static queries must give the same ids in the same order.
        for (List<?> ids : Arrays.asList(TopicsActivity.getReviewSentenceIds(context),
                GroupsActivity.getPendingExerciseIds(context))) {
            if (expected != null) assertEquals(expected, ids);
            else assertTrue(ids.toString(), ids.size() == 3 && ids.subList(0, 2).equals(Arrays.asList(9, 3))
                    && Arrays.asList(6, 8).contains(ids.get(2)));
        }
    }

    @Test
    public void jobDispatcherCheckPostsReminderAndReschedulesAndPostsOnDemand() {
        // The same daily timing must hold from a GroupsActivity start, which goes through the
        // JobDispatcher path.
        startAndExpectDailyReminders(GroupsActivity.class);

        manager.cancelAll();
        // showPendingNotification posts at once, without advancing the looper, with the same three
        // ids.
        MyJobService.showPendingNotification(context);
        assertEquals(3, reminderIds().size());
    }

    private static List<String> shownTopics(TopicsActivity activity) {
        ListView list = activity.findViewById(R.id.list_titles_exer);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.state_number)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchFiltersTopicsAndKeywordPostsReminder() {
        TopicsActivity activity = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        AppTestSupport.idle();
        assertNotNull("no search box", activity.searchView);

        // Upper-case text still matches; Verbs starts with it and comes before Adverbs, which only
        // contains it.
        activity.searchView.setQuery("VER", false);
        assertEquals(Arrays.asList("Verbs", "Adverbs"), shownTopics(activity));
        activity.searchView.setQuery("", false);
        assertEquals(Arrays.asList("Adverbs", "Articles", "Past simple", "Verbs"), shownTopics(activity));
        // Filtering the list alone posts nothing.
        assertNull(reminderIds());

        // Typing this keyword into the search box posts the reminder at once, with no looper
        // advance.
        activity.searchView.setQuery("darwincio", false);
        assertEquals(3, reminderIds().size());
    }
}
