/*
 * Checks that the topics screen lists exercise groups sorted by name and shows a badge of done
 * statements beside some of them. It changes the freshly installed database and then opens the
 * screen. It then reads each row's title and badge and compares them with the expected text.
 */
package com.zalrotix.english_training;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicsListTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so every test starts from the same seeded database.
        AppTestSupport.freshInstall();
    }

    @Test
    public void startShowsGroupsInNameOrderWithDoneBadges() {
        SQLiteDatabase db = ExercisesDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .getWritableDatabase();
        // Renaming group 1 makes name order differ from id order.
        db.execSQL("update groups set name = 'Word order' where group_id = 1");
        db.execSQL("update statements set done = 1 where statement_id in (1, 2, 6, 9)");

        TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        // Runs the tasks queued on the main looper, so any posted work finishes before the rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = topics.findViewById(R.id.list_titles_exer);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row straight from the adapter, so rows that would be off screen are read
            // too.
            View row = list.getAdapter().getView(i, null, list);
            TextView badge = row.findViewById(R.id.done_exers);
            // A hidden badge adds nothing, so Articles appears as its name alone.
            shown.append(((TextView) row.findViewById(R.id.state_number)).getText())
                    .append(badge.getVisibility() == View.VISIBLE ? " [" + badge.getText() + "]" : "")
                    .append('\n');
        }
        // Each row is its name, then an optional bracketed badge, then a newline; the names run in
        // alphabetical order.
        assertEquals("Articles\nPast simple [1/2]\nVerbs [2/5]\nWord order [Done]\n", shown.toString());
    }
}
