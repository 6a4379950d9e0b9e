/*
 * Walks the exercise screens under Robolectric as a user would, from the topics list through a
 * group's exercise list into SentencesActivity, using the exercises database. openExercise opens
 * one topic row and one exercise row by position and keeps both controllers in fields, so a test
 * can later pause and resume those screens to see saved scores. The tests fill each kind of layout
 * (popup gaps, typed blanks, radio groups, typed answers), press the fab to grade, read the score
 * toast and the coloured spans, then press again to reset. The last test calls AnswerChecker
 * directly to pin down its matching and rounding rules.
 */
package com.zalrotix.english_training;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    /**
     * The colour grading gives right answers; wrong ones are Color.RED and expected answers
     * Color.BLUE.
     */
    private static final int GREEN = Color.parseColor("#009933");
    /**
     * Position of the topic row whose exercises most tests open; it also serves as the list child
     * index.
     */
    private static final int VERBS = 3;
    /**
     * Text of a popup gap holding no choice, as a sentence shows it after reset.
     */
    private static final String GAP = "\u00a0\u00a0\u00a0\u00a0\u00a0\u25e2";
    /**
     * Kept after openExercise so a test can pause and resume the earlier screens.
     */
    private ActivityController<TopicsActivity> topics;
    private ActivityController<StatementsActivity> statements;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshInstall();
    }

    @Test
    public void topicRowOpensItsExercisesAlsoWhenFiltered() {
        // Marks statement 7 done with best score 7 before the app starts, so its row later shows
        // 7/10.
        ExercisesDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("update statements set done = 1, max = 7 where statement_id = 7");
        topics = Robolectric.buildActivity(TopicsActivity.class).setup();
        idle();
        // Filtering by "past" brings the Past simple group to the top; clicking position 0 must
        // open that group, not the first group of the unfiltered list.
        topics.get().searchView.setQuery("past", false);
        ListView list = topics.get().findViewById(R.id.list_titles_exer);
        list.performItemClick(list.getChildAt(0), 0, 0);
        statements = Robolectric.buildActivity(StatementsActivity.class,
                shadowOf(topics.get()).getNextStartedActivity()).setup();
        idle();

        assertEquals("Past simple", statements.get().getActionBar().getTitle());
        ListView rows = statements.get().findViewById(R.id.list_titles_exer);
        // Two exercises; only the second shows a score, the 7/10 written above.
        assertEquals(2, rows.getChildCount());
        assertEquals("1. Fill in the gaps (part 1)", rowText(rows.getChildAt(0)));
        assertEquals("2. Choose the right answer 7/10", rowText(rows.getChildAt(1)));
    }

    @Test
    public void exerciseRowOpensAllSentencesWithTitleAndWordBox() {
        // Row 4 opens the fifth exercise, whose number heads the title.
        SentencesActivity exercise = openExercise(VERBS, 4);

        assertEquals("5. Complete the sentences", exercise.getActionBar().getTitle());
        // Gathered in layout order: the title, a line of the words to use, then each sentence with
        // a dotted gap.
        assertEquals("[Complete the sentences, am is are, 1. He  ........  a teacher., "
                + "2. You  ........  my friends., 3. I  ........  at home.]",
                texts(find(exercise, AppCompatTextView.class)));
        assertEquals(3, find(exercise, AppCompatEditText.class).size());
    }

    @Test
    public void gapsArePickedFromPopupsCheckedAndReset() {
        SentencesActivity exercise = openExercise(VERBS, 0);
        // Index 0 is the exercise title, so indexes 1 to 3 are the three sentences.
        List<AppCompatTextView> sentences = find(exercise, AppCompatTextView.class).subList(1, 4);

        // The popup lists "..." first, then the options; pick finds items by id, and id 1 gives
        // played here.
        PopupMenu popup = tapGap(sentences.get(1), 0);
        assertEquals("[..., played, play]", titles(popup));
        pick(popup, 1);
        pick(tapGap(sentences.get(1), 1), 1);
        // The third sentence gets option 2, likes, which is wrong.
        pick(tapGap(sentences.get(2), 0), 2);
        assertEquals("2. They  played  football yesterday and  won  the game.",
                sentences.get(1).getText().toString());

        // Four gaps with two right give 2 × 10 / 4 = 5. The first sentence's unfilled gap shows
        // its answer goes in blue with nothing red, the second sentence turns all green, and the
        // third shows likes in red with like in blue.
        exercise.findViewById(R.id.fab).performClick();
        assertEquals("5/10", ShadowToast.getTextOfLatestToast());
        assertEquals("goes;", inColor(sentences.get(0), Color.BLUE));
        assertEquals("", inColor(sentences.get(0), Color.RED));
        assertEquals("played;won;", inColor(sentences.get(1), GREEN));
        assertEquals("likes;", inColor(sentences.get(2), Color.RED));
        assertEquals("like;", inColor(sentences.get(2), Color.BLUE));

        // The second press resets: the colours go and both gaps show the empty-gap text again.
        exercise.findViewById(R.id.fab).performClick();
        assertEquals("", inColor(sentences.get(1), GREEN));
        assertEquals("2. They  " + GAP + "  football yesterday and  " + GAP + "  the game.",
                sentences.get(1).getText().toString());
    }

    @Test
    public void blanksShowTypedWordsAreCheckedAndReset() {
        SentencesActivity exercise = openExercise(2, 0);
        // Sentences 1 and 2 follow the title; inputs are the blanks' edit fields in order.
        List<AppCompatTextView> sentences = find(exercise, AppCompatTextView.class).subList(1, 3);
        List<AppCompatEditText> inputs = find(exercise, AppCompatEditText.class);

        // Typing into the second field fills gap (2) at once, while gap (1) keeps its numbered
        // dots.
        inputs.get(1).setText("buyed");
        assertEquals("1. Yesterday I  ....(1)....  to the shop and  buyed  some bread.",
                sentences.get(0).getText().toString());
        inputs.get(0).setText("went");
        assertEquals("1. Yesterday I  went  to the shop and  buyed  some bread.",
                sentences.get(0).getText().toString());

        // Only went is right, for 3/10: buyed shows in red next to bought in blue, the unfilled
        // blank of the second sentence shows wrote in blue, and the fields are hidden while the
        // result shows.
        exercise.findViewById(R.id.fab).performClick();
        assertEquals("3/10", ShadowToast.getTextOfLatestToast());
        assertEquals("went;", inColor(sentences.get(0), GREEN));
        assertEquals("buyed;", inColor(sentences.get(0), Color.RED));
        assertEquals("bought;", inColor(sentences.get(0), Color.BLUE));
        assertEquals("wrote;", inColor(sentences.get(1), Color.BLUE));
        assertEquals(View.GONE, inputs.get(0).getVisibility());

        // Reset shows the fields again, empty, and puts the numbered dots back.
        exercise.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, inputs.get(0).getVisibility());
        assertEquals("", inputs.get(1).getText().toString());
        assertEquals("1. Yesterday I  ....(1)....  to the shop and  ....(2)....  some bread.",
                sentences.get(0).getText().toString());
    }

    @Test
    public void radioChoicesAreCheckedAndReset() {
        SentencesActivity exercise = openExercise(VERBS, 2);
        // Buttons are counted across all groups in layout order; button 0 is a right choice and
        // button 5 a wrong one.
        List<AppCompatRadioButton> buttons = find(exercise, AppCompatRadioButton.class);

        buttons.get(0).performClick();
        buttons.get(5).performClick();
        // One right answer gives 3/10, and were and am, buttons 4 and 6, are shown in blue as
        // expected answers.
        exercise.findViewById(R.id.fab).performClick();

        assertEquals("3/10", ShadowToast.getTextOfLatestToast());
        assertEquals("is;", inColor(buttons.get(0), GREEN));
        assertEquals("are;", inColor(buttons.get(5), Color.RED));
        assertEquals("were;", inColor(buttons.get(4), Color.BLUE));
        assertEquals("am;", inColor(buttons.get(6), Color.BLUE));

        exercise.findViewById(R.id.fab).performClick();
        // Reset unchecks every group (-1 means none is checked) and removes the red.
        for (RadioGroup group : find(exercise, RadioGroup.class))
            assertEquals(-1, group.getCheckedRadioButtonId());
        assertEquals("", inColor(buttons.get(5), Color.RED));
    }

    @Test
    public void typedAnswersAreCheckedAndReset() {
        SentencesActivity exercise = openExercise(VERBS, 3);
        List<AppCompatEditText> inputs = find(exercise, AppCompatEditText.class);
        List<AppCompatTextView> texts = find(exercise, AppCompatTextView.class);

        // go is answered right, eat wrong and buy left empty, so one right answer gives 3/10.
        inputs.get(0).setText("went");
        inputs.get(1).setText("eated");
        exercise.findViewById(R.id.fab).performClick();

        assertEquals("3/10", ShadowToast.getTextOfLatestToast());
        // After grading, each feedback view shows the typed word, or the expected one for an empty
        // field; a wrong answer gets a second line with the expected word.
        assertEquals("[Write the past form of these verbs, 1. go, went, 2. eat, eated\nate, 3. buy, bought]",
                texts(texts));
        assertEquals("eated;", inColor(texts.get(4), Color.RED));
        assertEquals(View.GONE, inputs.get(0).getVisibility());

        exercise.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, inputs.get(1).getVisibility());
        assertEquals("", inputs.get(1).getText().toString());
        // Reset hides the feedback view and shows the inputs again, emptied.
        assertEquals(View.GONE, texts.get(4).getVisibility());
    }

    @Test
    public void checkSavesTheBestScoreShownOnReturn() {
        SentencesActivity exercise = openExercise(VERBS, 3);
        List<AppCompatEditText> inputs = find(exercise, AppCompatEditText.class);
        View fab = exercise.findViewById(R.id.fab);
        // The first run answers all three right, for 10/10; the second run, after reset, answers
        // only the first, for 3/10.
        inputs.get(0).setText("went");
        inputs.get(1).setText("ate");
        inputs.get(2).setText("bought");
        fab.performClick();
        assertEquals("10/10", ShadowToast.getTextOfLatestToast());
        fab.performClick();
        inputs.get(0).setText("went");
        fab.performClick();
        assertEquals("3/10", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the earlier screens reloads them: the row keeps the best score,
        // 10/10, not the latest 3.
        statements.pause().resume();
        idle();
        ListView rows = statements.get().findViewById(R.id.list_titles_exer);
        assertEquals("4. Write the past form of these verbs 10/10", rowText(rows.getChildAt(3)));
        topics.pause().resume();
        idle();
        ListView list = topics.get().findViewById(R.id.list_titles_exer);
        // The topic badge reads 1/5 once one of its five exercises is done.
        assertEquals("1/5", ((TextView) list.getChildAt(VERBS).findViewById(R.id.done_exers)).getText());
        // Hits, fails and last_was_wrong of sentences 10 and 11 read 2,0,0 and 1,1,1, which fits
        // one sentence right in both runs and one right, then wrong.
        assertEquals("[2, 0, 0, 1, 1, 1]", counters(10, 11));
    }

    @Test
    public void gradingAcceptsAlternativesAndContractionsAndTruncatesTheScore() {
        SentencesActivity exercise = openExercise(VERBS, 3);
        // A fresh AnswerChecker graded on hand-made lists. Each answer string holds a prompt, then
        // ¬, then the accepted answer, with { before an alternative.
        AnswerChecker checker = new AnswerChecker(exercise);
        String[] answers = {"go\u00acwent{has gone", "be\u00acI am", "not\u00acdo not",
                "they\u00acthey are", "eat\u00acate", "buy\u00acbought"};
        // Case, outer spaces, a final stop or exclamation mark and contractions are not held
        // against an answer; eated and the empty field are the two misses.
        String[] typed = {" Has gone. ", "I'm", "Don't!", "THEY'RE", "eated", ""};
        ArrayList<Object> sentences = new ArrayList<>(), ids = new ArrayList<>(),
                inputs = new ArrayList<>(), views = new ArrayList<>();
        for (int i = 0; i < answers.length; i++) {
            sentences.add(answers[i]);
            ids.add(10 + i);
            AppCompatEditText input = new AppCompatEditText(exercise);
            input.setText(typed[i]);
            inputs.add(input);
            views.add(new AppCompatTextView(exercise));
        }
        // 4 of 6 right: 6.67 is cut to 6, not rounded up.
        assertEquals(6, checker.gradeTextFields(sentences, ids, inputs, views));
        // A wrong answer shows in red with the expected word in blue; an empty one shows only the
        // blue word.
        assertEquals("eated;", inColor((TextView) views.get(4), Color.RED));
        assertEquals("ate;", inColor((TextView) views.get(4), Color.BLUE));
        assertEquals("", inColor((TextView) views.get(5), Color.RED));
        assertEquals("bought;", inColor((TextView) views.get(5), Color.BLUE));

        // Every starred option of a choice is accepted, an unstarred one is not.
        ArrayList<Object> choice = new ArrayList<>(List.of("She + a doctor.\u00ac*is|*'s|are"));
        ArrayList<Object> one = new ArrayList<>(List.of(7));
        ArrayList<Object> view = new ArrayList<>(List.of(new AppCompatTextView(exercise)));
        assertEquals(10, checker.gradeSentences(choice, one, new ArrayList<>(List.of("'s")), view));
        assertEquals(0, checker.gradeSentences(choice, one, new ArrayList<>(List.of("are")), view));

        // The long form of "isn't" is folded too.
        AppCompatEditText longForm = new AppCompatEditText(exercise);
        longForm.setText("It is not");
        assertEquals(10, checker.gradeTextFields(new ArrayList<>(List.of("be\u00acit isn't")), one,
                new ArrayList<>(List.of(longForm)), view));
    }

    /**
     * Each topic position is passed as both the click position and the click id.
     */
    private SentencesActivity openExercise(int topicRow, int exerciseRow) {
        topics = Robolectric.buildActivity(TopicsActivity.class).setup();
        idle();
        ListView list = topics.get().findViewById(R.id.list_titles_exer);
        list.performItemClick(list.getChildAt(topicRow), topicRow, topicRow);
        // Each screen is built from the intent that the previous one started, so extras arrive as
        // the app sets them.
        statements = Robolectric.buildActivity(StatementsActivity.class,
                shadowOf(topics.get()).getNextStartedActivity()).setup();
        idle();
        ListView rows = statements.get().findViewById(R.id.list_titles_exer);
        // The click goes to the row's lay_main, the view whose click starts the exercise.
        rows.getChildAt(exerciseRow).findViewById(R.id.lay_main).performClick();
        SentencesActivity exercise = Robolectric.buildActivity(SentencesActivity.class,
                shadowOf(statements.get()).getNextStartedActivity()).setup().get();
        idle();
        return exercise;
    }

    private static String rowText(View row) {
        // Joins the number and name with the status text, then adds the score after a space when
        // the score view is visible.
        TextView score = row.findViewById(R.id.tv_score);
        return ((TextView) row.findViewById(R.id.state_number)).getText().toString()
                + ((TextView) row.findViewById(R.id.exer_stat)).getText()
                + (score.getVisibility() == View.VISIBLE ? " " + score.getText() : "");
    }

    /** Taps one gap of a type-1 sentence: its span posts the popup of that gap's options. */
    private static PopupMenu tapGap(TextView sentence, int gap) {
        Spanned text = (Spanned) sentence.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[gap].onClick(sentence);
        idle();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /** An item click, then the dismiss that closing the popup sends. */
    private static void pick(PopupMenu popup, int item) {
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        // The listener is read from the popup's mOnDismissListener field, so the app's dismiss
        // handling runs as it would when the popup closes.
        ReflectionHelpers.<PopupMenu.OnDismissListener>getField(popup, "mOnDismissListener")
                .onDismiss(popup);
    }

    /** hits, fails and last_was_wrong of each sentence. */
    private static String counters(int... sentenceIds) {
        List<Integer> values = new ArrayList<>();
        for (int id : sentenceIds) {
            Cursor cursor = ExercisesDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                    .getReadableDatabase().rawQuery("select hits_counter, fails_counter, last_was_wrong "
                            + "from sentences where sentence_id = ?", new String[]{String.valueOf(id)});
            // Each id must match a row, since the cursor is read straight after moveToFirst.
            cursor.moveToFirst();
            for (int i = 0; i < 3; i++) values.add(cursor.getInt(i));
            cursor.close();
        }
        return values.toString();
    }

    private static String texts(List<? extends TextView> views) {
        List<CharSequence> texts = new ArrayList<>();
        for (TextView view : views) texts.add(view.getText());
        return texts.toString();
    }

    private static String titles(PopupMenu popup) {
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < popup.getMenu().size(); i++) titles.add(popup.getMenu().getItem(i).getTitle());
        return titles.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> List<T> find(SentencesActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Searches only under lay_scroll, so toolbar and fab views are left out.
        collect(activity.findViewById(R.id.lay_scroll), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // Matches the exact class, not subclasses, and walks depth first in child order, so list
        // indexes follow the layout order the tests count by.
        if (view.getClass() == type) found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), type, found);
    }

    /** The text parts drawn in one colour, each trimmed and followed by ';'. */
    private static String inColor(TextView view, int color) {
        SpannableString text = new SpannableString(view.getText());
        StringBuilder parts = new StringBuilder();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class))
            if (span.getForegroundColor() == color)
                parts.append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))
                        .toString().trim()).append(';');
        return parts.toString();
    }
}
