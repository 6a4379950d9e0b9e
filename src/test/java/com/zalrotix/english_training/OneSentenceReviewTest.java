/*
 * Checks OneSentenceActivity as the daily reminder opens it. openReminder makes three typed-answer
 * sentences the only due ones, lets the scheduled check post its notification and starts the
 * activity from that notification's intent. answer types into the answer field and presses the fab
 * to check it, and a second fab press moves on to the next sentence. After the last check the
 * screen offers an exit, with fireworks only when all three answers were right. The tests cover
 * titles with progress, card colours and state kept across recreate.
 */
package com.zalrotix.english_training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Issue 4, job 4: the review screen opened from the reminder. */
@RunWith(RobolectricTestRunner.class)
public class OneSentenceReviewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshInstall();
    }

    /**
     * Starts the app with the three typed-answer sentences 10, 11, 12 (go, eat, buy) due, lets the
     * daily check post the reminder and opens the screen its tap opens.
     */
    private ActivityController<OneSentenceActivity> openReminder() {
        // Starting TopicsActivity opens the static writableDatabase used below and schedules the
        // daily check.
        Robolectric.buildActivity(TopicsActivity.class).setup();
        AppTestSupport.idle();
        // Every sentence is first marked right just now, so no other sentence is due. Sentences
        // 10, 11 and 12 are then marked wrong 10, 9 and 8 days ago (20 minus the id), which is
        // over five days old and oldest first in that order.
        TopicsActivity.writableDatabase.execSQL("update sentences set last_was_wrong = 0, timestamp = datetime('now')");
        TopicsActivity.writableDatabase.execSQL("update sentences set last_was_wrong = 1,"
                + " timestamp = datetime('now', '-' || (20 - sentence_id) || ' days') where sentence_id in (10, 11, 12)");
        // 25 hours passes the check that runs about a day after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(25));
        Notification reminder = shadowOf((NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        // The content intent can hold several intents, and the last one is the screen brought to
        // the front.
        Intent[] intents = shadowOf(reminder.contentIntent).getSavedIntents();
        return Robolectric.buildActivity(OneSentenceActivity.class, intents[intents.length - 1]).setup();
    }

    private static EditText answerField(View view) {
        // Searches depth first for the first EditText, so the answer field is found by its type
        // rather than by an id.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = answerField(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void answer(OneSentenceActivity activity, String text) {
        answerField(activity.findViewById(R.id.lay_scroll)).setText(text);
        // The text is set before the click, so the fab press checks this answer.
        activity.findViewById(R.id.fab).performClick();
    }

    private static int cardColor(OneSentenceActivity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.card_view_id).getBackground()).getColor();
    }

    @Test
    public void reminderOpensDueSentencesOneByOneThenFireworksAndExit() {
        OneSentenceActivity activity = openReminder().get();
        String[] answers = {"went", "ate", "bought"};
        for (int i = 0; i < 3; i++) {
            // The title counts the current sentence out of the three due ones.
            assertEquals("Review (" + (i + 1) + "/3)", activity.getActionBar().getTitle().toString());
            answer(activity, answers[i]);
            // A right answer colours the card 0xffb3e6cc, and a wrong one gives 0xffffcccc, as the
            // next test shows.
            assertEquals(0xffb3e6cc, cardColor(activity));
            // After each of the first two checks, a second press moves on. After the third there
            // is no next sentence, and the fab is hidden.
            if (i < 2) activity.findViewById(R.id.fab).performClick();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottie_start_fireworks).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lottie_fireworks).getVisibility());
        // Two seconds later the second fireworks view becomes visible too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottie_fireworks).getVisibility());

        // aux_img is the exit: clicking it starts TopicsActivity and finishes this screen.
        activity.findViewById(R.id.aux_img).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongAnswerColoursCardRedAndFewerThanThreeRightPlaysNoFireworks() {
        OneSentenceActivity activity = openReminder().get();
        answer(activity, "goed");
        assertEquals(0xffffcccc, cardColor(activity));
        activity.findViewById(R.id.fab).performClick();
        answer(activity, "");
        // An empty answer shows the whole expected answer.
        assertEquals("ate", ((TextView) activity.exerciseViewBuilder.getFeedbackViews().get(0)).getText().toString());
        activity.findViewById(R.id.fab).performClick();
        answer(activity, "bought");
        // Only two of the three answers were right, so the exit image appears without the starting
        // fireworks.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aux_img).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lottie_start_fireworks).getVisibility());
    }

    @Test
    public void typedAnswerSurvivesRecreate() {
        ActivityController<OneSentenceActivity> controller = openReminder();
        answer(controller.get(), "went");
        controller.get().findViewById(R.id.fab).performClick();
        answerField(controller.get().findViewById(R.id.lay_scroll)).setText("ate");
        // The screen is recreated after the first check, with "ate" typed but not checked, and
        // both the title and the typed text come back.
        controller.recreate();
        assertEquals("Review (2/3)", controller.get().getActionBar().getTitle().toString());
        assertEquals("ate", answerField(controller.get().findViewById(R.id.lay_scroll)).getText().toString());

        // the right answers before the recreate still count towards the fireworks
        answer(controller.get(), "ate");
        controller.get().findViewById(R.id.fab).performClick();
        answer(controller.get(), "bought");
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.lottie_start_fireworks).getVisibility());

        // a recreate after the last check leaves the fab as the exit
        controller.recreate();
        controller.get().findViewById(R.id.fab).performClick();
        assertEquals(TopicsActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
