/*
 * Checks that best scores left in an older Training.db are copied into the exercise database when
 * TopicsActivity or GroupsActivity starts. Those scores are stored as states rows holding a group
 * code and a bracketed score list. The old file must be deleted after a copy and kept when parsing
 * fails, and a second start must copy nothing. oldVersionLeft writes the old rows through
 * TrainingDatabaseHelper and links the fixed device path to that file; each folder and link it
 * creates is recorded in made and deleted after the test.
 */
package com.zalrotix.english_training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 7: best scores of an old Training.db move into the exercise database once. */
@RunWith(RobolectricTestRunner.class)
public class OldProgressMigrationTest {

    /** The path the code names for the old database. */
    private static final Path NAMED = Paths.get("/data/data/com.zalrotix.english_training/databases/Training.db");

    private final Context context = RuntimeEnvironment.getApplication();
    private final File appDb = context.getDatabasePath("Training.db");
    /**
     * Holds the paths oldVersionLeft creates, outermost folder first and the link last, so
     * removeWhatWasMade can delete them in reverse.
     */
    private final List<Path> made = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshInstall();
    }

    @After
    public void removeWhatWasMade() throws Exception {
        // Reverse order removes the link before its folder and each inner folder before its
        // parent, since deleteIfExists fails on a folder that is not empty.
        for (int i = made.size() - 1; i >= 0; i--) Files.deleteIfExists(made.get(i));
    }

    /**
     * An older version's Training.db, written by the app's helper, with one states row per pair
     * (exer_group, max_scores). On a device the named path is the app's database folder, so here
     * it is a link to the app's Training.db: it is there while that file is.
     */
    private void oldVersionLeft(String... rows) throws Exception {
        SQLiteDatabase db = TrainingDatabaseHelper.getInstance(context).getWritableDatabase();
        // Arguments are read in pairs, so an odd count would index past the end of the array.
        for (int i = 0; i < rows.length; i += 2) {
            ContentValues values = new ContentValues();
            values.put("exer_group", rows[i]);
            values.put("max_scores", rows[i + 1]);
            db.insert("states", null, values);
        }
        // Closing the helper leaves the file complete on disk and not held open when the app reads
        // and deletes it.
        TrainingDatabaseHelper.getInstance(context).close();
        // Walks up from the named folder until an ancestor exists, inserting each missing one at
        // index 0; if /data/data exists, made becomes the package folder and then its databases
        // folder.
        for (Path dir = NAMED.getParent(); !Files.exists(dir); dir = dir.getParent()) made.add(0, dir);
        for (Path dir : made) Files.createDirectory(dir);
        // A link rather than a copy means deleting appDb also makes the named path vanish, and
        // deleteIfExists on the link removes only the link.
        made.add(Files.createSymbolicLink(NAMED, appDb.toPath()));
    }

    private static List<String> rows(ListView list, int textId) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView text = list.getAdapter().getView(i, null, list).findViewById(textId);
            // A hidden text is recorded as "-", so hidden rows still keep their place in the list.
            shown.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "-");
        }
        return shown;
    }

    /** Topic badges (Adverbs, Articles, Past simple, Verbs), then the Verbs exercises' scores. */
    private void assertMigratedScoresShown(Activity topics) {
        ListView list = topics.findViewById(R.id.list_titles_exer);
        // Articles shows all done from the single x003 score, and Verbs shows 3/5 because three of
        // the five x005 entries hold scores; each -1 entry counts as not done.
        assertEquals(Arrays.asList("-", context.getString(R.string.all_done), "-", "3/5"), rows(list, R.id.done_exers));
        // A null view is enough for the click, and position 3 is Verbs.
        list.performItemClick(null, 3, 3);
        Intent open = shadowOf(topics).getNextStartedActivity();
        Activity exercises = Robolectric.buildActivity(StatementsActivity.class, open).setup().get();
        // The Verbs exercises show the x005 list in order, each score out of 10 and each -1 as no
        // score.
        assertEquals(Arrays.asList("3/10", "-", "10/10", "-", "7/10"),
                rows(exercises.findViewById(R.id.list_titles_exer), R.id.tv_score));
    }

    @Test
    public void topicsStartMovesOldScoresOnceAndRemovesTrainingDb() throws Exception {
        oldVersionLeft("x005", "[3, -1, 10, -1, 7]", "x003", "[9]");
        assertMigratedScoresShown(Robolectric.buildActivity(TopicsActivity.class).setup().get());
        assertFalse(appDb.exists());

        // After the first start, statement 1's max is changed and the screen is started again;
        // reading 9 back shows the old scores were not copied over it a second time.
        TopicsActivity.writableDatabase.execSQL("update statements set max = 9 where statement_id = 1");
        Robolectric.buildActivity(TopicsActivity.class).setup();
        assertEquals(9, (long) TopicsActivity.readableDatabase.compileStatement(
                "select max from statements where statement_id = 1").simpleQueryForLong());
        assertFalse(appDb.exists());
    }

    @Test
    public void groupsStartMovesOldScoresAndRemovesTrainingDb() throws Exception {
        oldVersionLeft("x005", "[3, -1, 10, -1, 7]", "x003", "[9]");
        assertMigratedScoresShown(Robolectric.buildActivity(GroupsActivity.class).setup().get());
        assertFalse(appDb.exists());
    }

    @Test
    public void failedMigrationLeavesTrainingDb() throws Exception {
        // The x entry cannot be read as a number, so both screens leave Training.db where it is.
        oldVersionLeft("x005", "[3, x]");
        Robolectric.buildActivity(TopicsActivity.class).setup();
        assertTrue(appDb.exists());
        Robolectric.buildActivity(GroupsActivity.class).setup();
        assertTrue(appDb.exists());
    }
}
