/*
 * Rebuilds one exercise sentence each time the text typed for one of its blanks changes. The
 * template at answers[index] marks each blank with '+'. The blank numbered blankIndex takes the
 * typed text, every other blank takes its stored text from blanks, and an empty blank shows a
 * placeholder. The typed text is written back into blanks, so later rebuilds see it. Filled blanks
 * are set in bold, and when answers holds more than one sentence a bold "n. " number is put in
 * front.
 */
package com.zalrotix.english_training;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

class BlankFillTextWatcher implements TextWatcher {
    /**
     * Text of each blank by blank number, where "" means unfilled. The list is only set and read,
     * never grown, so it must already hold an entry for every '+' in the template.
     */
    final ArrayList blanks;
    final String[] answers;
    final AppCompatTextView view;

    final int index;
    final int blankIndex;
    /**
     * Mode 1 shows unnumbered placeholders. Any other value numbers them, as in " ....(2).... "
     * for the second blank.
     */
    final int mode;
    BlankFillTextWatcher
            (ExerciseViewBuilder holder, String[] answers, int index, int blankIndex, int mode, ArrayList blanks,
             AppCompatTextView textView) {
        this.answers = answers;
        this.index = index;
        this.blankIndex = blankIndex;
        this.mode = mode;
        this.blanks = blanks;
        this.view = textView;
    }

    /**
     * offset is the position in the built text of the template character at charIndex. Each
     * character adds 1, and a replacement of length L adds L - 1 more because it stands for a
     * single '+'. positions gets a start/end pair for each blank, or -1/-1 for an empty one.
     * Example: template "I +." with "am" typed gives "I  am.", where " am" is bolded from 2 to 5.
     */
    @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList positions = new ArrayList<>();
        int blankNumber = 0;
        int offset = 0;
        for (int charIndex = 0; charIndex < this.answers[this.index].length(); charIndex++) {
            CharSequence replacement;
            if (this.answers[this.index].charAt(charIndex) == '+' && blankNumber == this.blankIndex) {
                // An empty field brings back this blank's placeholder and clears its stored text.
                if (charSequence.toString().equals("")) {
                    replacement = " ....(" + (blankNumber + 1) + ").... ";
                    if (this.mode == 1) {
                        replacement = " ........ ";
                    }
                    stringBuilder.append(replacement);
                    blanks.set(blankNumber, "");
                    offset += (replacement.length() - 1);
                    positions.add(-1);
                    positions.add(-1);
                } else {
                    // no trailing space before punctuation
                    boolean putSpace = false;
                    // A trailing space is added unless the next template character is one of , ; .
                    // : ? or ). So "+?" filled with "go" gives " go?". At the end of the template
                    // the space is always added.
                    if ((charIndex + 1 >= answers[index].length()) ||
                            ((answers[index].charAt(charIndex + 1) != ',') &&
                            (answers[index].charAt(charIndex + 1) != ';') &&
                            (answers[index].charAt(charIndex + 1) != '.') &&
                            (answers[index].charAt(charIndex + 1) != ':') &&
                            (answers[index].charAt(charIndex + 1) != '?') &&
                            (answers[index].charAt(charIndex + 1) != ')')))
                        putSpace=true;

                    replacement = " " + charSequence;
                    if (putSpace) {
                        replacement = replacement + " ";
                    }
                    stringBuilder.append(replacement);
                    blanks.set(blankNumber, replacement.toString());
                    positions.add(offset);
                    positions.add(offset + replacement.length());
                    offset += (replacement.length() - 1);
                }
                blankNumber++;
            } else if (!(answers[index].charAt(charIndex) == '+')) {
                stringBuilder.append(answers[index].charAt(charIndex));
            } else {
                // Blanks other than the edited one are redrawn from their stored text, which
                // already carries its spaces.
                if (blanks.get(blankNumber).equals("")) {
                    replacement = " ....(" + (blankNumber + 1) + ").... ";
                    if (mode == 1) {
                            replacement = " ........ ";
                    }
                    stringBuilder.append(replacement);
                    offset += (replacement.length() - 1);
                    positions.add(-1);
                    positions.add(-1);
                } else {
                    replacement = (String) blanks.get(blankNumber);
                    stringBuilder.append(replacement);
                    positions.add(offset);
                    positions.add(offset + replacement.length());
                    offset += (replacement.length() - 1);
                }
                blankNumber++;
            }
            offset++;
        }

        int counterBatch = 0;
        // The number prefix shifts every blank span by its length. counterBatch holds that shift,
        // for example 3 for "2. " when index is 1.
        if (answers.length > 1) {
            String blankPosition = (index + 1 + ". ");
            stringBuilder.insert(0, blankPosition);
            counterBatch += blankPosition.length();
        }
        SpannableString text = new SpannableString(stringBuilder.toString());
        if (answers.length > 1) {
            // The first '.' is the prefix's own dot, because the prefix was inserted at the front.
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, stringBuilder.toString().indexOf('.'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Entries are read in start/end pairs, and -1 pairs get no span.
        for (int spanIndex = 0; spanIndex < positions.size() - 1; spanIndex += 2) {
            if (((Integer) positions.get(spanIndex)) != -1) {
                text.setSpan(new StyleSpan(Typeface.BOLD), ((Integer) positions.get(spanIndex)) + counterBatch, ((Integer) positions.get(spanIndex + 1)) + counterBatch, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(text);
        for (int position = 0; position < positions.size(); position++) {
            positions.set(position, ((Integer) positions.get(position)) + counterBatch);
        }
    }

    @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override public void afterTextChanged(Editable editable) {
    }
}
