/*
 * Grades answers to gap exercises and shows the verdicts in place with coloured spans. Answers can
 * come as a list of strings, as edit texts inside sentences, as radio groups or as standalone edit
 * texts. Each grading method first parses the answer part of every exercise string (the text after
 * '¬') into a flat list of accepted answers, one per gap. It then walks the gaps in that same
 * order and compares the learner's input through matchAnswer, which relies on normalize for loose
 * equality. Every graded item also writes counts, a last-wrong flag and a timestamp through
 * updateCounter, using database handles kept in static fields of TopicsActivity that the
 * constructor and updateCounter refresh. Each method returns a truncated score out of 10.
 */
package com.zalrotix.english_training;

import android.database.Cursor;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.ArrayList;

/**
 * Keeps no grading state between calls, because each grade method builds its own answer list, so
 * one instance can grade more than once.
 */
class AnswerChecker {
    /**
     * Source of the database helper and of the display metrics used for margin sizing.
     */
    private final AppCompatActivity activity;
    /**
     * True when the host is a OneSentenceActivity; then rendered sentences lose their "1. " prefix
     * and gradeFilledSentences leaves the last sentence's bottom margin alone.
     */
    private final boolean oneSentence;

    /**
     * Opens writable and readable handles up front into TopicsActivity's static fields, which
     * updateCounter later uses; if getInstance returns null those fields keep whatever they held
     * before.
     */
    AnswerChecker(AppCompatActivity activity) {
        this.activity = activity;
        oneSentence = (activity instanceof OneSentenceActivity);
        TopicsActivity.databaseHelper = ExercisesDatabaseHelper.getInstance(activity);
        if (TopicsActivity.databaseHelper != null) {
            TopicsActivity.writableDatabase = TopicsActivity.databaseHelper.getWritableDatabase();
            TopicsActivity.readableDatabase = TopicsActivity.databaseHelper.getReadableDatabase();
        }
    }

    // Strips punctuation, lowercases and folds common contractions so answers compare loosely.
    private String normalize(String str) {
        String result = "";
        if (str != null) {
            result = str.trim().replace(".", "").replace(",", "")
                    .replace(":", "").replace(";", "")
                    .replace("?", "").replace("¿", "")
                    .replace("!", "").replace("¡", "")
                    .replace("    ", " ").replace("   ", " ").replace("  ", " ")
                    .toLowerCase()
                    .replaceAll("\\bis not\\b", "isn't")
                    .replaceAll("\\bare not\\b", "aren't").replaceAll("\\bwas not\\b", "wasn't")
                    .replaceAll("\\bwere not\\b", "weren't").replaceAll("\\bhave not\\b", "haven't")
                    .replaceAll("\\bhas not\\b", "hasn't").replaceAll("\\bhad not\\b", "hadn't")
                    .replaceAll("\\bwill not\\b", "won't").replaceAll("\\bwould not\\b", "wouldn't")
                    .replaceAll("\\bdo not\\b", "don't").replaceAll("\\bdoes not\\b", "doesn't")
                    .replaceAll("\\bdid not\\b", "didn't").replaceAll("\\bcannot\\b", "can't")
                    .replaceAll("\\bcould not\\b", "couldn't").replaceAll("\\bshould not\\b", "shouldn't")
                    .replaceAll("\\bmight not\\b", "mightn't").replaceAll("\\bmust not\\b", "mustn't")
                    .replaceAll("\\bwould have\\b", "would've").replaceAll("\\bshould have\\b", "should've")
                    .replaceAll("\\bcould have\\b", "could've").replaceAll("\\bmight have\\b", "might've")
                    .replaceAll("\\bmust have\\b", "must've")
                    .replaceAll("\\bi am\\b", "i'm").replaceAll("\\bi will\\b", "i'll")
                    .replaceAll("\\bi would\\b", "i'd").replaceAll("\\bi have\\b", "i've")
                    .replaceAll("\\bi had\\b", "i'd")
                    .replaceAll("\\byou are\\b", "you're").replaceAll("\\byou will\\b", "you'll")
                    .replaceAll("\\byou would\\b", "you'd").replaceAll("\\byou have\\b", "you've")
                    .replaceAll("\\byou had\\b", "you'd")
                    .replaceAll("\\bhe is\\b", "he's").replaceAll("\\bhe will\\b", "he'll")
                    .replaceAll("\\bhe would\\b", "he'd").replaceAll("\\bhe has\\b", "he's")
                    .replaceAll("\\bhe had\\b", "he'd")
                    .replaceAll("\\bshe is\\b", "she's").replaceAll("\\bshe will\\b", "she'll")
                    .replaceAll("\\bshe would\\b", "she'd").replaceAll("\\bshe has\\b", "she's")
                    .replaceAll("\\bshe had\\b", "she'd")
                    .replaceAll("\\bit is\\b", "it's").replaceAll("\\bit will\\b", "it'll")
                    .replaceAll("\\bit would\\b", "it'd").replaceAll("\\bit has\\b", "it's")
                    .replaceAll("\\bit had\\b", "it'd")
                    .replaceAll("\\bwe are\\b", "we're").replaceAll("\\bwe will\\b", "we'll")
                    .replaceAll("\\bwe would\\b", "we'd").replaceAll("\\bwe have\\b", "we've")
                    .replaceAll("\\bwe had\\b", "we'd")
                    .replaceAll("\\bthey are\\b", "they're").replaceAll("\\bthey will\\b", "they'll")
                    .replaceAll("\\bthey would\\b", "they'd").replaceAll("\\bthey have\\b", "they've")
                    .replaceAll("\\bthey had\\b", "they'd")
                    .replaceAll("\\bthat is\\b", "that's").replaceAll("\\bthat will\\b", "that'll")
                    .replaceAll("\\bthat would\\b", "that'd").replaceAll("\\bthat has\\b", "that's")
                    .replaceAll("\\bthat had\\b", "that'd")
                    .replaceAll("\\bwhat is\\b", "what's").replaceAll("\\bwhat are\\b", "what're")
                    .replaceAll("\\bwhat will\\b", "what'll").replaceAll("\\bwhat would\\b", "what'd")
                    .replaceAll("\\bwhat has\\b", "what's").replaceAll("\\bwhat had\\b", "what'd")
                    .replaceAll("\\bwhere is\\b", "where's").replaceAll("\\bwhere will\\b", "where'll")
                    .replaceAll("\\bwhere would\\b", "where'd").replaceAll("\\bwhere has\\b", "where's")
                    .replaceAll("\\bwhere have\\b", "where've").replaceAll("\\bwhere had\\b", "where'd")
                    .replaceAll("\\bwhen is\\b", "when's").replaceAll("\\bwhen will\\b", "when'll")
                    .replaceAll("\\bwhen would\\b", "when'd").replaceAll("\\bwhen has\\b", "when's")
                    .replaceAll("\\bwhen have\\b", "when've").replaceAll("\\bwhen had\\b", "when'd")
                    .replaceAll("\\bwhy is\\b", "why's").replaceAll("\\bwhy will\\b", "why'll")
                    .replaceAll("\\bwhy would\\b", "why'd").replaceAll("\\bwhy has\\b", "why's")
                    .replaceAll("\\bwhy have\\b", "why've").replaceAll("\\bwhy had\\b", "why'd")
                    .replaceAll("\\bhow is\\b", "how's").replaceAll("\\bhow will\\b", "how'll")
                    .replaceAll("\\bhow would\\b", "how'd").replaceAll("\\bhow has\\b", "how's")
                    .replaceAll("\\bhow have\\b", "how've").replaceAll("\\bhow had\\b", "how'd");
        }
        return result;
    }

    // Returns the given answer if it matches one of the '|'-separated accepted answers, else "".
    private String matchAnswer(String result, String matchedAnswers) {
        // An empty accepted list splits to a single "", which only an input that normalizes to
        // empty can equal.
        String[] answers = matchedAnswers.split("\\|");
        for (String answer : answers) {
            String normalizedResult = normalize(result);
            String normalizedAnswer = normalize(answer);
            // Only the normalized forms are compared; the caller gets back its own unnormalized
            // text, which the grade methods then display.
            if (normalizedResult.equals(normalizedAnswer))
                return result;
        }
        // Because "" doubles as the miss signal, an input of exactly "" always reads as a miss to
        // callers.
        return "";
    }

    // Sentence text is the part before the '¬' separator; '+' marks each gap.
    private String[] extractAnswers(ArrayList answerArray) {
        // Output index i matches answerArray index i, which the grade methods rely on to pair
        // sentence i with sentencesIds.get(i).
        String[] entireSentence = new String[answerArray.size()];
        for (int i = 0; i < answerArray.size(); i++) {
            // Each entry must contain '¬' with text before it; with no '¬' the end index is -1 and
            // substring throws, and an empty text makes the charAt below throw.
            String str = ((String) answerArray.get(i)).substring(0,
                    ((String) answerArray.get(i)).indexOf('¬'));
            if (str.charAt(str.length() - 1) == '+')
                str = str + " ";
            entireSentence[i] = str;
        }
        return entireSentence;
    }

    /**
     * Records one graded gap: increments the given counter column, sets last_was_wrong to wasWrong
     * (0 on a hit, 1 on a fail) and stamps the row. The column name is pasted into the SQL text,
     * so it must be a column of sentences, as hits_counter and fails_counter are.
     */
    private void updateCounter(int sentenceId, String sentenceFieldName, int wasWrong) {
        // Handles are fetched again on every call, so the updates use what the helper returns now
        // rather than what the constructor stored.
        TopicsActivity.databaseHelper = ExercisesDatabaseHelper.getInstance(activity);
        if (TopicsActivity.databaseHelper != null) {
            TopicsActivity.writableDatabase = TopicsActivity.databaseHelper.getWritableDatabase();
            TopicsActivity.readableDatabase = TopicsActivity.databaseHelper.getReadableDatabase();
        }
        // rawQuery only prepares the statement; the moveToFirst after each one steps it so the
        // UPDATE actually runs, and close releases the cursor before the next statement.
        Cursor cursor2 = TopicsActivity.writableDatabase.rawQuery(
                "update sentences set " + sentenceFieldName + " = ("
                        + sentenceFieldName + "+1) where sentence_id = "
                        + sentenceId, null);
        cursor2.moveToFirst();
        cursor2.close();
        // These run as separate statements, so last_was_wrong and the timestamp end up reflecting
        // the most recently graded gap of the sentence.
        cursor2 = TopicsActivity.writableDatabase.rawQuery(
                "update sentences set last_was_wrong = " + wasWrong + " where sentence_id = "
                        + sentenceId, null);
        cursor2.moveToFirst();
        cursor2.close();
        cursor2 = TopicsActivity.writableDatabase.rawQuery(
                "update sentences set timestamp = current_timestamp where sentence_id = "
                        + sentenceId, null);
        cursor2.moveToFirst();
        cursor2.close();
    }

    /**
     * Grades gaps whose answers arrive as strings in opinions, one per '+' across all sentences in
     * order, and rewrites each sentence view with the verdicts. The answer part separates gaps
     * with "||" and options within a gap with '|'; "She + home.¬*goes|go" yields accepted "goes"
     * for its single gap.
     */
    int gradeSentences(ArrayList answerArray, ArrayList sentencesIds, ArrayList opinions,
                              ArrayList sentenceTextViews) {
        String[] entireSentences = extractAnswers(answerArray);
        // Flat across sentences: entry n belongs to the nth '+' overall, which is why the gap
        // counter below never restarts per sentence.
        ArrayList correctAnswersArray = new ArrayList();
        int correctAnswers = 0, result;
        for (int i = 0; i < answerArray.size(); i++) {
            String[] answers = ((String) answerArray.get(i)).substring(((String) answerArray.get(i))
                    .indexOf('¬') + 1).split("\\|\\|");
            for (String answer : answers) {
                String str = "";
                String[] answers2 = answer.split("\\|");
                // Options starting with '*' are the accepted ones
                for (String part : answers2) {
                    // Every option must be non-empty or charAt(0) throws; a gap with no starred
                    // option stores "", which is then shown as an empty expected answer on a miss.
                    if (part.charAt(0) == '*') {
                        if (str.equals(""))
                            str = part.substring(1);
                        else
                            str += "|" + part.substring(1);
                    }
                }
                correctAnswersArray.add(str);
            }
        }
        // Shared gap index into opinions and correctAnswersArray; opinions must hold at least as
        // many entries as there are '+' marks in total.
        int counter = 0;
        for (int i = 0; i < entireSentences.length; i++) {
            String str = entireSentences[i];
            StringBuilder str2 = new StringBuilder();
            ArrayList indices = new ArrayList();
            ArrayList kinds = new ArrayList();
            // Rebuilds the sentence into str2, copying text through and replacing each '+' with
            // the graded answer(s); indices collects start/end pairs into str2 and kinds one code
            // per pair, styled after the number prefix is added.
            for (int j = 0; j < str.length(); j++) {
                if (str.charAt(j) == '+') {
                    String opinion = (String) opinions.get(counter);
                    String opinion2 = matchAnswer(opinion,
                            (String) correctAnswersArray.get(counter));
                    if (!opinion2.equals("")) {
                        correctAnswers++;
                        // Counters are updated per gap, so a sentence with two gaps gets two
                        // increments and its last_was_wrong is set by its last gap.
                        updateCounter((int) sentencesIds.get(i),
                                "hits_counter", 0);
                        // Trace for sentence 1 "She + home." with input "goes": str2 is "She "
                        // (length 4); " goes" and, since a space follows the '+', one more space
                        // are appended, so end is 10. The pair (5, 10) skips the leading space,
                        // and after the "1. " prefix the green span covers 8 to 13, "goes ".
                        int start1 = str2.length(), start2, end;
                        // On a hit matchAnswer returns its input, so the learner's own spelling is
                        // shown, not the stored form.
                        str2.append(" ").append(matchAnswer(opinion,
                                (String) correctAnswersArray.get(counter)));
                        // No space is added before a following ',', '.', ':', '?' or ')', so that
                        // punctuation stays attached to the answer.
                        if (j + 1 < str.length() && (str.charAt(j + 1) != ',' && str.charAt(j + 1) != '.'
                                && str.charAt(j + 1) != ':' && str.charAt(j + 1) != '?' && str.charAt(j + 1) != ')'))
                            str2.append(" ");
                        end = str2.length();
                        indices.add(start1 + 1);
                        indices.add(end);
                        kinds.add(0);
                    } else {
                        updateCounter((int) sentencesIds.get(i),
                                "fails_counter", 1);
                        int start1 = str2.length(), start2, end;
                        // A blank or punctuation-only input adds no struck-out part, only the
                        // expected answer.
                        if (!normalize(opinion).equals("")) {
                            str2.append(" ").append(((String) opinions.get(counter)).trim());
                            end = str2.length();
                            indices.add(start1 + 1);
                            indices.add(end);
                            kinds.add(2);
                        }
                        // Unlike the red pair, the blue pair starts at the space before the
                        // expected answer, because start2 is taken before that space is appended.
                        start2 = str2.length();
                        // Only the first accepted alternative is shown as the expected answer.
                        str2.append(" ").append(((String) correctAnswersArray.get(counter))
                                .split("\\|")[0]);
                        if (j + 1 < str.length() && (str.charAt(j + 1) != ',' && str.charAt(j + 1) != '.'
                                && str.charAt(j + 1) != ':' && str.charAt(j + 1) != '?' && str.charAt(j + 1) != ')'))
                            str2.append(" ");
                        end = str2.length();
                        indices.add(start2);
                        indices.add(end);
                        kinds.add(1);
                    }
                    counter++;
                } else
                    str2.append(str.charAt(j));
            }
            // Numbering is inserted after the pairs were recorded, so every span below adds
            // seqNum; for sentence 12 the prefix "12. " makes seqNum 4.
            str2.insert(0, (i + 1) + ". ");
            int seqNum = ((i + 1) + ". ").length();
            SpannableString spannableStr = new SpannableString(str2.toString());
            // The first '.' in the text is now the one in the prefix, so this bolds only the
            // number, e.g. "12".
            spannableStr.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
                    str2.toString().indexOf('.'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // kinds: 0 = correct, 1 = expected answer, 2 = wrong answer
            int counter2 = 0;
            // Index pairs advance two at a time while kinds advances one at a time, keeping
            // kinds.get(counter2) aligned with pair k/2.
            for (int k = 0; k < indices.size() - 1; k += 2) {
                if ((int) kinds.get(counter2) == 0) {
                    spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#009933")),
                            (int) indices.get(k) + seqNum, (int) indices.get(k + 1) + seqNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStr.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                            (int) indices.get(k) + seqNum, (int) indices.get(k + 1) + seqNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ((int) kinds.get(counter2) == 1)
                    spannableStr.setSpan(new ForegroundColorSpan(Color.BLUE),
                            (int) indices.get(k) + seqNum, (int) indices.get(k + 1) + seqNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                else if ((int) kinds.get(counter2) == 2) {
                    spannableStr.setSpan(new ForegroundColorSpan(Color.RED),
                            (int) indices.get(k) + seqNum, (int) indices.get(k + 1) + seqNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStr.setSpan(new StrikethroughSpan(),
                            (int) indices.get(k) + seqNum, (int) indices.get(k + 1) + seqNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                counter2++;
            }
            // Cutting three characters removes the "1. " prefix, which has that length only for
            // sentences 1 to 9; the spans are cut with the text.
            if (oneSentence)
                ((AppCompatTextView) sentenceTextViews.get(i)).setText(spannableStr.subSequence(3, spannableStr.length()));
            else
                ((AppCompatTextView) sentenceTextViews.get(i)).setText(spannableStr);
        }
        // Float division, then truncation: 2 hits of 3 gaps gives 6.67, returned as 6; with no
        // gaps 0/0 is NaN, and the int cast turns it into 0.
        result = (int) (10 * (float) correctAnswers / (float) correctAnswersArray.size());
        return result;
    }

    /**
     * Grades and renders like gradeSentences, but reads each gap's input from editTexts in gap
     * order and hides each field so the rebuilt sentence replaces it. Gaps are separated by '|'
     * and alternatives within a gap by '{'; "goes{is going|home" gives two gaps, accepted "goes|is
     * going" and "home".
     */
    int gradeFilledSentences(ArrayList<String> answerArray, ArrayList<Integer> sentencesIds, ArrayList<AppCompatEditText>
            editTexts, ArrayList<AppCompatTextView> sentenceTextViews) {
        int result;
        // scale is 16 dp in pixels, so the margin below comes to 6 × 16 = 96 dp.
        final float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        // The cast requires the last sentence view to sit in a LinearLayoutCompat.
        AppCompatTextView sentenceTextView = sentenceTextViews.get(sentenceTextViews.size() - 1);
        LinearLayoutCompat.LayoutParams sentenceTVLayoutParams =
                (LinearLayoutCompat.LayoutParams) sentenceTextView.getLayoutParams();
        if (!oneSentence)
            sentenceTVLayoutParams.bottomMargin = (int) (6 * scale);
        // Setting the params again makes the view lay out with the changed margin.
        sentenceTextViews.get(sentenceTextViews.size() - 1).setLayoutParams(sentenceTVLayoutParams);
        String[] entireSentences = extractAnswers(answerArray);
        ArrayList<String> correctAnswersArray = new ArrayList<>();
        // counter walks gaps across all sentences and indexes both editTexts and
        // correctAnswersArray, so editTexts must follow the same overall gap order.
        int correctAnswers = 0, counter = 0;
        for (int i = 0; i < answerArray.size(); i++) {
            String[] answers = answerArray.get(i).substring(answerArray.get(i).indexOf('¬') + 1)
                    .split("\\|");
            for (String answer : answers) {
                String str = "";
                // Alternatives within one gap are separated by '{'
                String[] answers2 = answer.split("\\{");
                // Rejoins the '{' alternatives with '|', the separator matchAnswer splits on, so
                // "goes{is going" becomes "goes|is going".
                for (String part : answers2) {
                    if (str.equals(""))
                        str = part;
                    else
                        str += "|" + part;
                }
                correctAnswersArray.add(str);
            }
        }
        for (int i = 0; i < entireSentences.length; i++) {
            String str = entireSentences[i];
            StringBuilder str2 = new StringBuilder();
            ArrayList indices = new ArrayList();
            ArrayList kinds = new ArrayList();
            for (int j = 0; j < str.length(); j++) {
                if (str.charAt(j) == '+') {
                    Editable entry = editTexts.get(counter).getText();
                    String opinion = entry.toString();
                    String result2 = matchAnswer(opinion, correctAnswersArray.get(counter));
                    if (!result2.equals("")) {
                        correctAnswers++;
                        // Counters are updated per gap, as in gradeSentences, so a sentence's
                        // last_was_wrong reflects its last gap.
                        updateCounter(sentencesIds.get(i), "hits_counter", 0);
                        int start1 = str2.length(), start2, end;
                        str2.append(" ");
                        entry = editTexts.get(counter).getText();
                        str2.append(matchAnswer(entry.toString(), correctAnswersArray.get(counter)));
                        if (j + 1 < str.length() && (str.charAt(j + 1) != ',' && str.charAt(j + 1) != '.'
                                && str.charAt(j + 1) != ':' && str.charAt(j + 1) != '?' && str.charAt(j + 1) != ')'))
                            str2.append(" ");
                        end = str2.length();
                        indices.add(start1 + 1);
                        indices.add(end);
                        kinds.add(0);
                    } else {
                        updateCounter(sentencesIds.get(i), "fails_counter", 1);
                        int start1 = str2.length(), start2, end;
                        entry = editTexts.get(counter).getText();
                        opinion = entry.toString();
                        // Blank or punctuation-only input adds no red part; the blue expected
                        // answer is still shown.
                        if (!normalize(opinion).equals("")) {
                            str2.append(" ");
                            entry = editTexts.get(counter).getText();
                            str2.append(entry.toString().trim());
                            end = str2.length();
                            indices.add(start1 + 1);
                            indices.add(end);
                            kinds.add(2);
                        }
                        start2 = str2.length();
                        // Only the first accepted alternative is shown, e.g. "goes" for "goes|is
                        // going".
                        str2.append(" ").append(correctAnswersArray.get(counter).split("\\|")[0]);
                        if (j + 1 < str.length() && (str.charAt(j + 1) != ',' && str.charAt(j + 1) != '.'
                                && str.charAt(j + 1) != ':' && str.charAt(j + 1) != '?' && str.charAt(j + 1) != ')'))
                            str2.append(" ");
                        end = str2.length();
                        indices.add(start2);
                        indices.add(end);
                        kinds.add(1);
                    }
                    // Each graded field is hidden, hit or miss, once its gap has been rendered.
                    editTexts.get(counter).setVisibility(View.GONE);
                    counter++;
                } else
                    str2.append(str.charAt(j));
            }
            str2.insert(0, (i + 1) + ". ");
            int seqNum = ((i + 1) + ". ").length();
            SpannableString spannableStr = new SpannableString(str2.toString());
            spannableStr.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
                    str2.toString().indexOf('.'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // kinds: 0 = correct, 1 = expected answer, 2 = wrong answer
            int counter2 = 0;
            for (int k = 0; k < indices.size() - 1; k += 2) {
                if ((int) kinds.get(counter2) == 0) {
                    spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#009933")),
                            (int) indices.get(k) + seqNum, (int) indices.get(k + 1) + seqNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStr.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                            (int) indices.get(k) + seqNum, (int) indices.get(k + 1) + seqNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ((int) kinds.get(counter2) == 1)
                    spannableStr.setSpan(new ForegroundColorSpan(Color.BLUE),
                            (int) indices.get(k) + seqNum, (int) indices.get(k + 1) + seqNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                else if ((int) kinds.get(counter2) == 2) {
                    spannableStr.setSpan(new ForegroundColorSpan(Color.RED),
                            (int) indices.get(k) + seqNum, (int) indices.get(k + 1) + seqNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStr.setSpan(new StrikethroughSpan(),
                            (int) indices.get(k) + seqNum, (int) indices.get(k + 1) + seqNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                counter2++;
            }
            // Same three-character cut as in gradeSentences, removing "1. ".
            if (oneSentence)
                sentenceTextViews.get(i).setText(spannableStr.subSequence(3, spannableStr.length()));
            else
                sentenceTextViews.get(i).setText(spannableStr);
        }
        // The denominator is the total number of gaps parsed, so 3 hits of 4 gaps returns 7.
        result = (int) (10 * (float) correctAnswers / (float) correctAnswersArray.size());
        return result;
    }

    /**
     * Grades one radio group per exercise string, where accepted options are those starred in the
     * '|'-separated answer part. A checked correct option turns green and counts as a hit. A
     * checked wrong one turns red and struck through, and the first accepted option turns blue.
     * With nothing matched as checked, only the accepted option turns blue and no counter is
     * written.
     */
    int gradeRadioGroups(ArrayList<String> answerArray, ArrayList<Integer> sentencesIds,
                                ArrayList<RadioGroup> radioGroups) {
        int result;
        ArrayList<String> correctAnswersArray = new ArrayList<>();
        int correctAnswers = 0;
        for (int i = 0; i < answerArray.size(); i++) {
            String[] answers = answerArray.get(i).substring(answerArray.get(i).indexOf('¬') + 1)
                    .split("\\|");
            String str = "";
            // Options starting with '*' are the accepted ones
            for (String part : answers)
                if (part.charAt(0) == '*') {
                    // Every option needs a first character; "*am|is|*'m" gives accepted "am|'m".
                    if (str.equals(""))
                        str = part.substring(1);
                    else
                        str += "|" + part.substring(1);
                }
            correctAnswersArray.add(str);
        }
        // Group i is paired with correctAnswersArray.get(i) and sentencesIds.get(i), so
        // radioGroups may not be longer than answerArray.
        for (int i = 0; i < radioGroups.size(); i++) {
            RadioGroup radioGroup = radioGroups.get(i);
            // When no child's id equals the checked id, radioButton stays null and the group is
            // treated as unanswered; every child is cast to AppCompatRadioButton, so the group
            // must hold only those.
            int selectedRadioId = radioGroup.getCheckedRadioButtonId();
            AppCompatRadioButton radioButton = null;
            for (int j = 0; j < radioGroup.getChildCount(); j++) {
                if (radioGroup.getChildAt(j).getId() == selectedRadioId) {
                    radioButton = (AppCompatRadioButton) radioGroup.getChildAt(j);
                    break;
                }
            }
            if (radioButton == null) {
                AppCompatRadioButton radioButtonTmp = null;
                String opinion = "";
                // Finds the first option whose label loosely matches an accepted answer;
                // radioButtonTmp is reset to null after each miss, so it is non-null after the
                // loop only if the loop broke on a match.
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    radioButtonTmp = (AppCompatRadioButton) radioGroup.getChildAt(j);
                    opinion = radioButtonTmp.getText().toString();
                    if (!matchAnswer(opinion, correctAnswersArray.get(i)).equals(""))
                        break;
                    radioButtonTmp = null;
                }
                // An unanswered group still counts in the denominator, so it lowers the score
                // without touching the database.
                if (radioButtonTmp != null) {
                    SpannableString spannableAnswer = new SpannableString(opinion);
                    spannableAnswer.setSpan(new ForegroundColorSpan(Color.BLUE),
                            0, opinion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    radioButtonTmp.setText(spannableAnswer);
                }
            } else {
                String opinion = radioButton.getText().toString();
                if (!matchAnswer(opinion, correctAnswersArray.get(i)).equals("")) {
                    correctAnswers++;
                    updateCounter(sentencesIds.get(i), "hits_counter", 0);
                    SpannableString spannableAnswer = new SpannableString(opinion);
                    spannableAnswer.setSpan(new ForegroundColorSpan(Color.parseColor("#009933")),
                            0, opinion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    radioButton.setText(spannableAnswer);
                } else {
                    updateCounter(sentencesIds.get(i), "fails_counter", 1);
                    SpannableString spannableAnswer = new SpannableString(opinion);
                    spannableAnswer.setSpan(new ForegroundColorSpan(Color.RED),
                            0, opinion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableAnswer.setSpan(new StrikethroughSpan(),
                            0, opinion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    radioButton.setText(spannableAnswer);
                    // Same search as for an unanswered group, marking the first accepted option in
                    // blue beside the struck-out choice.
                    AppCompatRadioButton radioButtonTmp = null;
                    String str = "";
                    for (int j = 0; j < radioGroup.getChildCount(); j++) {
                        radioButtonTmp = (AppCompatRadioButton) radioGroup.getChildAt(j);
                        str = radioButtonTmp.getText().toString();
                        if (!matchAnswer(str, correctAnswersArray.get(i)).equals(""))
                            break;
                        radioButtonTmp = null;
                    }
                    if (radioButtonTmp != null) {
                        SpannableString spannableAnswer2 = new SpannableString(str);
                        spannableAnswer2.setSpan(new ForegroundColorSpan(Color.BLUE),
                                0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        radioButtonTmp.setText(spannableAnswer2);
                    }
                }
            }
        }
        // One hit per correctly checked group, e.g. 4 of 5 groups gives 8.
        result = (int) (10 * (float) correctAnswers / (float) correctAnswersArray.size());
        return result;
    }

    /**
     * Grades standalone edit texts: field i is checked against flattened answer i, then the field
     * is hidden and text view i shows the verdict. Answers use the same '|' gap and '{'
     * alternative format as gradeFilledSentences.
     */
    int gradeTextFields(ArrayList answerArray, ArrayList sentencesIds,
                               ArrayList editTexts, ArrayList sentenceTextViews) {
        ArrayList correctAnswersArray = new ArrayList();
        int correctAnswers = 0, result;
        // Gaps of all entries are flattened and field i is graded against entry i of that list, so
        // fields line up with exercises only when each entry has one gap or the fields follow the
        // flattened order.
        for (int i = 0; i < answerArray.size(); i++) {
            String[] answers = ((String) answerArray.get(i))
                    .substring(((String) answerArray.get(i))
                            .indexOf('¬') + 1).split("\\|");
            for (String answer : answers) {
                String str = "";
                // Alternatives within one gap are separated by '{'
                String[] answers2 = answer.split("\\{");
                for (String part : answers2) {
                    if (str.equals(""))
                        str = part;
                    else
                        str += "|" + part;
                }
                correctAnswersArray.add(str);
            }
        }
        // The loop runs over editTexts, but the score divides by the flattened answer count, so
        // answers without a field still count against the score.
        for (int i = 0; i < editTexts.size(); i++) {
            ((AppCompatEditText) editTexts.get(i)).setVisibility(View.GONE);
            ((AppCompatTextView) sentenceTextViews.get(i)).setVisibility(View.VISIBLE);
            Editable entry = ((AppCompatEditText) editTexts.get(i)).getText();
            String opinionAnswer = "", firstCorrectAnswer;
            opinionAnswer = entry.toString();
            String result2 = matchAnswer(opinionAnswer, (String) correctAnswersArray.get(i));
            if (!result2.equals("")) {
                correctAnswers++;
                updateCounter((int) sentencesIds.get(i), "hits_counter", 0);
                // On a hit the learner's text, as typed, is shown in green.
                SpannableString spannable = new SpannableString(result2);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#009933")), 0,
                        result2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((AppCompatTextView) sentenceTextViews.get(i)).setText(spannable);
            } else {
                updateCounter((int) sentencesIds.get(i), "fails_counter", 1);
                // First accepted alternative, shown in blue as the expected answer.
                firstCorrectAnswer = ((String) correctAnswersArray.get(i)).split("\\|")[0];
                // This tests the raw text, not the normalized one, so an input of only spaces
                // still takes the two-line branch.
                if (!opinionAnswer.equals("")) {
                    ((AppCompatTextView) sentenceTextViews.get(i)).setVisibility(View.VISIBLE);
                    int end1 = opinionAnswer.length();
                    // Worked example: input "go" and expected "goes" give "go\ngoes"; end1 is 2
                    // and end2 is 7, so the red strikethrough covers 0 to 2 and the blue covers 3
                    // to 7, skipping the newline at index 2.
                    int end2 = (opinionAnswer + "\n" + firstCorrectAnswer).length();
                    SpannableString spannable2 = new SpannableString(opinionAnswer + "\n" + firstCorrectAnswer);
                    spannable2.setSpan(new ForegroundColorSpan(Color.RED), 0, end1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable2.setSpan(new StrikethroughSpan(), 0, opinionAnswer.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable2.setSpan(new ForegroundColorSpan(Color.BLUE), end1 + 1, end2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((AppCompatTextView) sentenceTextViews.get(i)).setText(spannable2);
                } else {
                    SpannableString spannable2 = new SpannableString(firstCorrectAnswer);
                    spannable2.setSpan(new ForegroundColorSpan(Color.BLUE), 0, firstCorrectAnswer.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((AppCompatTextView) sentenceTextViews.get(i)).setText(spannable2);
                }
            }
        }
        // Truncated like the other methods, e.g. 1 hit of 3 fields gives 3.
        result = (int) (10 * (float) correctAnswers / (float) correctAnswersArray.size());
        return result;
    }
}
