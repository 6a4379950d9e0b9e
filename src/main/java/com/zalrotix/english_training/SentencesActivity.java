/*
 * Reads a statement's type and its sentences from the exercises database, has ExerciseViewBuilder
 * lay them out, and makes the fab alternate between grading and resetting. onCreate must build the
 * layout before either fab path runs, because check and startAgain branch on the builder's mode,
 * not on the statement type. The checked flag is the one piece of state joining the two paths:
 * check sets it and shows the next icon, startAgain clears it and brings back the check icon.
 */
package com.zalrotix.english_training;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * One whole exercise: every sentence of a statement, laid out by the statement's type. The fab
 * checks the answers, shows and saves the score out of 10, and on the next press starts the
 * exercise again.
 */
public class SentencesActivity extends AppCompatActivity {

    private ExerciseViewBuilder exerciseViewBuilder;
    private AnswerChecker answerChecker;
    private FloatingActionButton fab;
    /**
     * Parallel to sentenceIds and in sentence_id order: index i here is the sentence whose id sits
     * at index i there, and every grading call receives both lists.
     */
    private final ArrayList<String> sentenceNames = new ArrayList<>();
    private final ArrayList<Integer> sentenceIds = new ArrayList<>();
    private int statementId;
    /**
     * False means the next fab press grades; true means it resets.
     */
    private boolean checked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_sentences);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The extra is unboxed from Integer, so a missing statementId fails here.
        statementId = (Integer) getIntent().getSerializableExtra("statementId");
        String title = getIntent().getStringExtra("statementTitle");
        // Only the text before the first ¬ of the title reaches the title bar; the builders below
        // get the whole title. Example: exercise number 5 with that text gives "5. Complete the
        // sentences".
        getSupportActionBar().setTitle(getIntent().getStringExtra("exerciseNumber") + ". " + title.split("\u00ac")[0]);

        // AnswerChecker sets TopicsActivity's database handles that the queries below read.
        answerChecker = new AnswerChecker(this);
        exerciseViewBuilder = new ExerciseViewBuilder(this);
        String[] args = {String.valueOf(statementId)};
        // Stays -1 when no statement row matches, and then none of the builders below runs.
        int type = -1;
        Cursor cursor = TopicsActivity.readableDatabase.query("statements", new String[]{"type"},
                "statement_id = ?", args, null, null, null);
        if (cursor.moveToFirst()) type = cursor.getInt(0);
        cursor.close();
        // Sorted by sentence_id so that both lists, and the built views, keep the same order each
        // time.
        cursor = TopicsActivity.readableDatabase.query("sentences", new String[]{"sentence_id", "name"},
                "statement_id = ?", args, null, null, "sentence_id");
        while (cursor.moveToNext()) {
            sentenceIds.add(cursor.getInt(0));
            sentenceNames.add(cursor.getString(1));
        }
        cursor.close();

        // Types 2 and 5 share the blank layout.
        MyScrollView scrollView = findViewById(R.id.lay_scroll);
        if (type == 1) {
            exerciseViewBuilder.buildTrickyView(scrollView, sentenceNames, title);
        } else if (type == 2 || type == 5) {
            exerciseViewBuilder.buildBlankLayout(scrollView, sentenceNames, title);
        } else if (type == 3) {
            exerciseViewBuilder.buildRadioLayout(scrollView, sentenceNames, title);
        } else if (type == 4) {
            exerciseViewBuilder.buildFeedbackLayout(scrollView, sentenceNames, title);
        }

        fab = findViewById(R.id.fab);
        // One listener serves both actions, picked by checked.
        fab.setOnClickListener(v -> {
            if (checked) startAgain(); else check();
        });
    }

    /**
     * Grades by the builder's mode, shows the score and keeps done = 1 with the best score.
     */
    private void check() {
        // A mode outside 1 to 4 leaves score at 0, which is still shown and saved.
        int mode = exerciseViewBuilder.getMode();
        int score = 0;
        if (mode == 1) {
            score = answerChecker.gradeSentences(sentenceNames, sentenceIds,
                    exerciseViewBuilder.getFilledWords(), exerciseViewBuilder.getSentenceViews());
        } else if (mode == 2) {
            score = answerChecker.gradeFilledSentences(sentenceNames, sentenceIds,
                    exerciseViewBuilder.getBlankInputs(), exerciseViewBuilder.getSentenceTexts());
        } else if (mode == 3) {
            score = answerChecker.gradeRadioGroups(sentenceNames, sentenceIds,
                    exerciseViewBuilder.getRadioGroups());
        } else if (mode == 4) {
            score = answerChecker.gradeTextFields(sentenceNames, sentenceIds,
                    exerciseViewBuilder.getAnswerInputs(), exerciseViewBuilder.getFeedbackViews());
        }
        Toast.makeText(this, score + "/10", Toast.LENGTH_LONG).show();
        // max(ifnull(max, 0), ?) keeps the best score: a stored 10 and a new 3 leave 10, while a
        // null max counts as 0, so the first score is written; done becomes 1 whatever the score.
        TopicsActivity.writableDatabase.execSQL(
                "update statements set done = 1, max = max(ifnull(max, 0), ?) where statement_id = ?",
                new Object[]{score, statementId});
        fab.setImageResource(R.drawable.ic_next_24dp);
        checked = true;
    }

    private void startAgain() {
        // Each branch resets the widgets that the grading branch of the same mode used, so the two
        // chains must stay matched.
        int mode = exerciseViewBuilder.getMode();
        if (mode == 1) {
            exerciseViewBuilder.resetSelections();
        } else if (mode == 2) {
            exerciseViewBuilder.resetBlanks();
        } else if (mode == 3) {
            exerciseViewBuilder.resetRadioGroups();
        } else if (mode == 4) {
            exerciseViewBuilder.resetFeedbackFields();
        }
        fab.setImageResource(R.drawable.ic_check_24dp);
        checked = false;
    }
}
