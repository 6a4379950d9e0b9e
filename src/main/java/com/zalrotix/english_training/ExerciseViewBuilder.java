/*
 * Builds one of four exercise screens inside a scroll view from a list of sentence strings, and
 * keeps the widgets so answers can be read back, restored and cleared. Each entry is a template in
 * which '+' marks a blank, followed by '¬' and then option groups separated by "||", with the
 * alternatives in a group separated by "|". A build method clears the scroll view, sets the mode
 * and refills its own widget lists. The modes are 1 for tappable option spans, 2 for typed blanks,
 * 3 for radio rows and 4 for free answers. Getters, fill and reset methods then work on whatever
 * those lists hold, and refreshSentences depends on state that buildTrickyView stored.
 */
package com.zalrotix.english_training;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Each widget list is cleared only by the build method for its own mode, so lists from another
 * mode keep their old widgets until that mode is built again.
 */
class ExerciseViewBuilder {
    /**
     * True when the host activity is a OneSentenceActivity. The builders then wrap the content in
     * a tinted card and drop the large bottom margins; in radio mode the "1. " prefix is also cut.
     */
    private final boolean oneSentenceMode;
    /**
     * Stays -1 until a build method runs. After that it is 1 for option spans, 2 for typed blanks,
     * 3 for radio rows or 4 for free answers.
     */
    private int mode = -1;
    /**
     * Holds one index per option group into that group's "|"-split list. Index 0 is the
     * placeholder glyph that buildTrickyView prepends, so a choice of c >= 1 shows the c-th listed
     * alternative; for "go|went", 1 gives go and 2 gives went.
     */
    ArrayList choiceIndices = new ArrayList();
    /**
     * Holds one text view per sentence in option-span mode, in sentence order. refreshSentences
     * rewrites these views in place and uses their count to decide whether to number the lines.
     */
    private final ArrayList<AppCompatTextView> sentenceViews = new ArrayList<>();
    /**
     * Option groups for option-span mode, flattened across all sentences. Each group is the
     * placeholder glyph, a "|", then that group's alternatives.
     */
    ArrayList<String> options = new ArrayList<>();
    /**
     * Holds every typed-blank field across all sentences in display order; this is the flat order
     * that fillBlanks and getBlankTexts rely on.
     */
    private final ArrayList<EditText> blankInputs = new ArrayList<>();
    /**
     * Sentence text views of typed-blank mode, one per sentence, each showing the sentence with
     * its blanks drawn as dotted gaps.
     */
    private final ArrayList sentenceTexts = new ArrayList<>();
    /**
     * RadioGroups of radio mode, one per sentence; a group's child index equals the position of
     * the alternative in its option group.
     */
    private final ArrayList radioGroups = new ArrayList<>();
    /**
     * Answer fields of free-answer mode; index i is paired with index i of feedbackViews.
     */
    private final ArrayList<EditText> answerInputs = new ArrayList<>();
    private final ArrayList feedbackViews = new ArrayList<>();
    /**
     * Blank templates from extractAnswers, stored by buildTrickyView so that refreshSentences can
     * rebuild the text later.
     */
    private String[] templates;
    /**
     * Last touch position inside R.id.lay_tricky, relative to that view, written by the touch
     * listener that buildTrickyView installs.
     */
    float touchX=0.0f;
    float touchY=0.0f;
    final OptionMenuItemListener touchListener = new OptionMenuItemListener(this);
    final AppCompatActivity activity;
    /**
     * The word currently shown in each option-span blank, indexed by global blank order across
     * sentences. Every entry starts as the placeholder glyph.
     */
    private final ArrayList<String> filledWords = new ArrayList<>();
    int counter =0;
    /**
     * Pixel sizes of 8dp and 45dp for the display density, set once in the constructor; at density
     * 2 they are 16 and 90 pixels.
     */
    int spacingSmall;
    int imageHeight;
    AppCompatButton trickyButton;
    String [] extraStrings;

    /**
     * Converts the dp sizes once from the activity's display metrics. The activity type fixes
     * oneSentenceMode for the builder's whole lifetime.
     */
    ExerciseViewBuilder (AppCompatActivity activity)
    {
        this.activity = activity;
        oneSentenceMode=(activity instanceof OneSentenceActivity);
        spacingSmall = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, this.activity.getResources().getDisplayMetrics());
        imageHeight =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, this.activity.getResources().getDisplayMetrics());
    }
    /**
     * Rebuilds each sentence's text from templates and the current choiceIndices, replacing the
     * text of the views built by buildTrickyView instead of adding new ones. The blank counter ii
     * runs across all sentences, so the first blank of sentence two uses the group after the last
     * blank of sentence one. templates, options and sentenceViews must already be set, and
     * choiceIndices needs an entry for every blank visited.
     */
    final void refreshSentences()
    {
        // Has one list per option group but is indexed by sentence. The list for sentence k
        // collects a start and an end offset for each blank in that sentence, so it holds two
        // entries per blank.
        ArrayList<ArrayList<Integer>> positions = new ArrayList<>();
        for (int i=0;i<options.size();i++)
        {
            positions.add(new ArrayList<Integer>());
        }
        StringBuilder sb;
        ArrayList<String> sentences = new ArrayList<>();
        String[] separated2;
        int ii = 0;
        for (int k = 0; k < templates.length; k++) {
            String template = templates[k];
            sb=new StringBuilder();
            for (int i = 0; i < template.length(); i++) {
                if (template.charAt(i) != '+') {
                    sb.append(template.charAt(i));
                }
                else {
                    separated2 = options.get(ii).split("\\|");
                    boolean addCarriageReturn = true;

                    // Asterisks in an alternative are removed before display, and the shown word
                    // is stored in filledWords at the blank's global index.
                    String word = separated2[(int) choiceIndices.get(ii)].replace("*","");
                    filledWords.set(ii,word);
                    ii++;

                    // The start offset skips the space that is appended next. Example: for "I +
                    // home." with "go", sb is "I " so start is 3 and sb becomes "I  go". The next
                    // char is a space, so another space is added and end is 5, which gives the
                    // span [3,5) over exactly "go".
                    positions.get(k).add(sb.length() + 1);
                    sb.append(" ");
                    sb.append(word);

                    // If the blank is followed directly by , ; . : ? or ), no space is added after
                    // the word, so the punctuation stays against it and the end offset is the
                    // current length.
                    if(i+1 < template.length())
                    {
                        char nextChar=template.charAt(i+1);
                        if(nextChar==','||nextChar==';'||nextChar=='.'||nextChar==':'||nextChar=='?'||nextChar==')')
                        {
                            addCarriageReturn=false;
                        }
                    }
                    if(addCarriageReturn) {
                        sb.append(" ");
                        positions.get(k).add(sb.length() - 1);
                    }
                    else {
                        positions.get(k).add(sb.length());
                    }
                }
            }
            sentences.add(sb.toString());
        }
        String auxiliar;
        String number;
        SpannableString spannableString;
        int span = 0;
        for (int i=0; i<sentences.size(); i++)
        {
            auxiliar = sentences.get(i);
            int n =0;
            // With more than one sentence, each line gets a "k. " prefix and every stored offset
            // is shifted by its length n, for example 3 for "1. ". The bold span then runs from 0
            // to the first '.', which covers the number.
            if(sentenceViews.size()>1) {
                auxiliar = (i+1)+". "+auxiliar;
                number=(i+1)+". ";
                n=number.length();
            }
            spannableString = new SpannableString(auxiliar);

            if(sentenceViews.size()>1)
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, auxiliar.indexOf('.'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Set bold

            //Ciclo para las opciones
            // span de todas las oraciones.
            ArrayList<Integer> temp= positions.get(i);
            // spanStart counts the blanks in earlier sentences and j/2 is the blank's index within
            // this sentence, so each OptionSpan receives both; span keeps the running total for
            // the next sentence.
            int spanStart = span;
            for (int j=0; j<temp.size()-1; j+=2)
            {
                spannableString.setSpan(new OptionSpan(this, spanStart, j/2), temp.get(j)+n, temp.get(j+1)+n, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span++;
            }
            AppCompatTextView sentenceView = sentenceViews.get(i);
            sentenceView.setText(spannableString);
        }
    }
    /**
     * Returns the text before the first '¬', or the whole string when there is none; the builders
     * use it so that only the heading part of the title is shown.
     */
    private String trimAfterMarker(String source)
    {
        if(source.contains("¬"))
        {
            return source.substring(0,source.indexOf('¬'));
        }
        else
        {
            return source;
        }
    }
    /**
     * Returns the template part of each entry, which is the text before '¬'. Each entry must
     * contain '¬' with at least one character before it, or substring or charAt throws. A template
     * ending in '+' gets a trailing space, so "Go +" becomes "Go + ".
     */
    private String[] extractAnswers (ArrayList fillableCompleteSentences)
    {
        String auxiliar;
        String[] answers = new String[fillableCompleteSentences.size()];
        for(int i=0;i<fillableCompleteSentences.size();i++)
        {
            auxiliar= ((String) fillableCompleteSentences.get(i)).substring(0,((String) fillableCompleteSentences.get(i)).indexOf('¬'));
            if(auxiliar.charAt(auxiliar.length()-1)=='+')
                auxiliar+=" ";
            answers[i]=auxiliar;
        }
        return answers;
    }
    /**
     * These getters return the live lists, not copies, so a caller holding one sees it cleared and
     * refilled by the next build of that mode.
     */
    ArrayList getSentenceViews()
    {
        return sentenceViews;
    }
    ArrayList getSentenceTexts()
    {
        return sentenceTexts;
    }
    ArrayList getFeedbackViews(){
        return feedbackViews;
    }
    /**
     * Sets every choice back to 0, the placeholder, and redraws, so every blank shows the corner
     * glyph again and getFilledWords reads it as empty.
     */
    void resetSelections ()
    {
        for(int i =0; i<choiceIndices.size();i++)
        {
            choiceIndices.set(i,0);
        }
        refreshSentences();
    }
    /**
     * Empties every blank field and makes it visible again, then sets the bottom margin of the
     * last sentence line to 0 when any sentence line exists.
     */
    void resetBlanks ()
    {
        for(int i =0; i<blankInputs.size(); i++)
        {
            blankInputs.get(i).setText("");
        }
        for(int i =0; i<blankInputs.size(); i++)
        {
            blankInputs.get(i).setVisibility(View.VISIBLE);
        }

        if(sentenceTexts.size()>0) {
            AppCompatTextView tv = (AppCompatTextView) sentenceTexts.get(sentenceTexts.size() - 1);
            LinearLayout.LayoutParams params = (LinearLayoutCompat.LayoutParams) tv.getLayoutParams();
            params.bottomMargin = 0;
            tv.setLayoutParams(params);
        }
    }
    /**
     * Clears each group's check, then unchecks and unselects every button. Setting each button's
     * text to its own String form drops any styling spans that were on that text.
     */
    void resetRadioGroups ()
    {
        for (int i=0;i<radioGroups.size();i++)
        {
            RadioGroup rg=(RadioGroup)radioGroups.get(i);
            rg.clearCheck();
            for(int j=0;j<rg.getChildCount();j++)
            {
                AppCompatRadioButton rb=(AppCompatRadioButton) rg.getChildAt(j);
                String txt = rb.getText().toString();
                rb.setText(txt);
                rb.setChecked(false);
                rb.setSelected(false);
            }
        }
    }
    /**
     * Loops over answerInputs and uses the same i for feedbackViews; buildFeedbackLayout adds to
     * both in pairs, so their sizes match.
     */
    void resetFeedbackFields ()
    {
        for (int i=0;i<answerInputs.size();i++)
        {
            ((AppCompatTextView) feedbackViews.get(i)).setText("");
            ((AppCompatTextView)feedbackViews.get(i)).setVisibility(View.GONE);
            ((AppCompatEditText) answerInputs.get(i)).setText("");
            ((AppCompatEditText) answerInputs.get(i)).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it are seen
     * here, then redraws. It needs one Integer for every blank that refreshSentences walks.
     */
    void setChoiceIndices (ArrayList indices)
    {
        choiceIndices=indices;
        refreshSentences();
    }

    /**
     * Reads words by position: it needs at least as many CharSequence entries as there are blank
     * fields, in the same flat order that getBlankTexts produces.
     */
    void fillBlanks(ArrayList words)
    {
        for(int i=0; i<blankInputs.size(); i++)
        {
            blankInputs.get(i).setText((CharSequence)(words.get(i)));
        }
    }

    /**
     * Checks child radios.get(i) of group i, which is the index form that getSelectedRadioIndexes
     * returns. A negative entry leaves that group as it is rather than clearing it.
     */
    void selectRadios(ArrayList radios)
    {
        for(int i=0; i<radioGroups.size(); i++)
        {
            RadioGroup rg=(RadioGroup)radioGroups.get(i);
            if((Integer)radios.get(i)>=0)
            {
                AppCompatRadioButton rb=(AppCompatRadioButton)rg.getChildAt((Integer)radios.get(i));
                rb.setSelected(true);
                rb.setChecked(true);
            }
        }
    }

    /**
     * Reads texts by position: one CharSequence for each answer field, in the order the fields
     * were built.
     */
    void fillAnswers(ArrayList texts)
    {
        for (int i=0; i<answerInputs.size(); i++)
        {
            answerInputs.get(i).setText((CharSequence)(texts.get(i)));
        }
    }
    /**
     * Builds option-span mode, in which each blank shows a tappable placeholder span that carries
     * the option groups. Stores options, templates and fresh choice indices so refreshSentences
     * can redraw after a choice changes. Also sets a touch listener on R.id.lay_tricky that
     * records where that view was last touched.
     */
    @SuppressLint("ClickableViewAccessibility")
    void buildTrickyView (MyScrollView contentScroll, ArrayList fillableCompleteSentences, String title) {
        contentScroll.removeAllViews();
        int i;
        int j;

        int n = 0;
        String[] answers = extractAnswers (fillableCompleteSentences);
        StringBuilder sb;
        String word;
        ArrayList<ArrayList<Integer>> positions = new ArrayList<>();
        ArrayList<String> sentences = new ArrayList<>();
        ArrayList<String> options = new ArrayList<>();

        String [] separated;
        String auxiliar;
//Extraemos la información de las opciones de la línea de completar
        for(i=0;i<fillableCompleteSentences.size();i++)
        {
            // Everything after the first '¬' is split on "||". Each part becomes a group starting
            // with the placeholder and "|", so "go|went" becomes placeholder|go|went with the
            // placeholder at choice index 0.
            separated=((String) fillableCompleteSentences.get(i)).substring(((String) fillableCompleteSentences.get(i)).indexOf('¬')+1).split("\\|\\|");
            for (String option : separated) {
                word = "\u00a0\u00a0\u00a0\u00a0\u00a0\u25e2"+"|" + option; // \u25e2 es la esquina resaltada.
                options.add(word);
            }
        }
        mode = 1;
        // The field takes this local list, and sentenceViews and filledWords are cleared, so
        // nothing from an earlier build is reused.
        this.options=options;
        sentenceViews.clear();
        filledWords.clear();
        contentScroll.removeAllViews();
        templates=answers;

        trickyButton = activity.findViewById(R.id.btn_tricky);
        // Declarar y llenar buffer de elementos (opciones seleccionadas).

        choiceIndices.clear();
        // One choice index per option group, all 0, so every blank starts on the placeholder.
        // positions also gets one list per option group, but only the first answers.length lists
        // are used.
        for (i=0;i<options.size();i++)
        {
            choiceIndices.add(0);
            positions.add(new ArrayList<Integer>());
        }

        String[] separated2;

        // Root layout of every build. In one-sentence mode the container sits in a tinted CardView
        // with a hidden image placed below it; otherwise the container goes straight into the root
        // with side and bottom margins.
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setFocusableInTouchMode(true);
        FrameLayout.LayoutParams mainParams= new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        // l is 16dp in pixels and is the unit for every margin below: l, l*2 and l*5.
        int l = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.activity.getResources().getDisplayMetrics());
        LinearLayoutCompat container = new LinearLayoutCompat(this.activity);

        if(oneSentenceMode)
        {
            mainParams= new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            mainParams.gravity=Gravity.CENTER;
            CardView backgroundCard =new CardView(this.activity, null);
            backgroundCard.setId(R.id.card_view_id);
            backgroundCard.setCardBackgroundColor(Color.parseColor("#ffe6cc"));
            RelativeLayout.LayoutParams cardLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

            cardLayoutParams.setMargins(l, 0, l, l);
            backgroundCard.setLayoutParams(cardLayoutParams);
            ImageView backgroundImage = new ImageView (activity);
            backgroundImage.setId(R.id.aux_img);
            backgroundImage.setVisibility(View.GONE);
            backgroundImage.setImageResource(R.drawable.ic_home_24dp);

            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,imageHeight);
            imageParams.addRule(RelativeLayout.BELOW,R.id.card_view_id);
            imageParams.setMargins(l, spacingSmall, l, l);
            backgroundImage.setLayoutParams(imageParams);

            FrameLayout.LayoutParams containerParams= new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            containerParams.setMargins(l, 0, l, l);
            container.setLayoutParams(containerParams);

            relativeLayout.addView(backgroundCard);
            relativeLayout.addView(backgroundImage);
            backgroundCard.addView(container);
        }
        relativeLayout.setLayoutParams(mainParams);
        contentScroll.addView(relativeLayout);
        container.setOrientation(LinearLayoutCompat.VERTICAL);
        LinearLayout.LayoutParams containerParams;
        if(!oneSentenceMode) {
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            params2.setMargins(l, 0, l, l);
            container.setLayoutParams(params2);
            relativeLayout.addView(container);
        }
        //Insertar título
        AppCompatTextView textView= new AppCompatTextView(activity);
        textView.setClickable(false);
        textView.setFocusable(false);
        textView.setTextIsSelectable(true);
        containerParams= new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,LinearLayoutCompat.LayoutParams.WRAP_CONTENT);

        // Only the part of the title before '¬' is shown as the bold heading.
        textView.setText(trimAfterMarker(title));//Texto
        float textSize = 18;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        containerParams.topMargin=l;
        textView.setTypeface(null, Typeface.BOLD);
        textView.setLayoutParams(containerParams);
        container.addView(textView);
        //Insertar oraciones
        for(i=0; i<answers.length; i++)
        {
            // Every group starts with the placeholder, so separated2[0] is the placeholder
            // whichever group is read, and each blank starts out as the corner glyph.
            auxiliar=answers[i];
            separated2 = options.get(i).split("\\|");
            sb = new StringBuilder();
           for(j=0; j<auxiliar.length(); j++)
            {
                if(auxiliar.charAt(j)!='+')
                {
                    sb.append(auxiliar.charAt(j));
                }
                else
                {
                    word=separated2[0];
                    filledWords.add(word);

                    // Offsets are worked out exactly as in refreshSentences, so a later redraw
                    // with the same words gives the same span ranges.
                    positions.get(i).add(sb.length() + 1);
                    sb.append(" ");
                    sb.append(word);
                    boolean addCarriageReturn = true;
                    if(j+1 < auxiliar.length())
                    {
                        char nextChar=auxiliar.charAt(j+1);
                        if(nextChar==','||nextChar==';'||nextChar=='.'||nextChar==':'||nextChar=='?'||nextChar==')')
                        {
                            addCarriageReturn=false;
                        }
                    }
                    if(addCarriageReturn) {
                        sb.append(" ");
                        positions.get(i).add(sb.length() - 1);
                    }
                    else
                    {
                        positions.get(i).add(sb.length());
                    }
                }
            }
            sentences.add(sb.toString());
        }
        SpannableString spannableString2;
        String number;

        int span = 0;
        for (i=0; i<sentences.size(); i++)
        {
            auxiliar = sentences.get(i);
            n =0;
            if(answers.length>1) {
                auxiliar = (i+1)+". "+auxiliar;
                number=(i+1)+". ";
                n=number.length();
            }
            spannableString2 = new SpannableString(auxiliar);

            if(answers.length>1)
                spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, auxiliar.indexOf('.'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Set bold

            //Ciclo para las opciones
            // span de todas las oraciones.
            ArrayList<Integer> temp= positions.get(i);
            // Each OptionListSpan gets the count of blanks in earlier sentences, this blank's
            // index in its sentence, and the flattened option groups.
            int spanStart = span;
            for (j=0; j<temp.size()-1; j+=2)
            {
                spannableString2.setSpan(new OptionListSpan(this, spanStart, j/2, options), temp.get(j)+n, temp.get(j+1)+n, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span++;
            }
            AppCompatTextView view = new AppCompatTextView(this.activity);
            view.requestFocus();
            view.setTextIsSelectable(true);

            containerParams= new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            view.setText(spannableString2);
            // Outside one-sentence mode, sentences are spaced 2l apart and the last one gets 5l of
            // space below it; one-sentence mode uses a single l above each line.
            if(!oneSentenceMode) {
                containerParams.topMargin=l*2;
                if(i==sentences.size()-1)
                    containerParams.bottomMargin=l*5;
            }
            else
            {
                containerParams.topMargin=l;
            }
            view.setLayoutParams(containerParams);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            view.setMovementMethod(new SpanLinkMovementMethod());
            container.addView(view);
            sentenceViews.add(view);
        }

        // Set actions on touch listener. Only on mode tricky
        RelativeLayout relativeLayout2 = activity.findViewById(R.id.lay_tricky);

        relativeLayout2.setOnTouchListener((v, event) -> {
            touchX = event.getX();
            touchY = event.getY();
            return false;
        });
    }

    /**
     * Builds typed-blank mode: each sentence shows its blanks as dotted gaps and is followed by
     * one text field per blank, with an optional word bank from the title above. Each field gets a
     * BlankFillTextWatcher with its sentence index, blank index, blank count, the sentence view,
     * and a list shared by the fields of that sentence.
     */
    void buildBlankLayout (MyScrollView contentScroll, ArrayList fillableCompleteSentences, String title)
    {
        contentScroll.removeAllViews();
        int i;
        int j;
        int n = 0;

        blankInputs.clear();
        sentenceTexts.clear();
        mode = 2;
        int l = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.activity.getResources().getDisplayMetrics());

        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        relativeLayout.setFocusableInTouchMode(true);
        FrameLayout.LayoutParams mainParams= new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayoutCompat container = new LinearLayoutCompat(this.activity);
            if(oneSentenceMode)
            {
                mainParams= new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                mainParams.gravity=Gravity.CENTER;
                CardView backgroundCard =new CardView(this.activity, null);
                backgroundCard.setId(R.id.card_view_id);
                backgroundCard.setCardBackgroundColor(Color.parseColor("#ffe6cc"));
                RelativeLayout.LayoutParams cardLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

                cardLayoutParams.setMargins(l, 0, l, l);
                backgroundCard.setLayoutParams(cardLayoutParams);
                ImageView backgroundImage = new ImageView (this.activity);
                backgroundImage.setId(R.id.aux_img);
                backgroundImage.setVisibility(View.GONE);

                backgroundImage.setImageResource(R.drawable.ic_home_24dp);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,imageHeight);
                imageParams.addRule(RelativeLayout.BELOW,R.id.card_view_id);

                imageParams.setMargins(l, spacingSmall, l, l);
                backgroundImage.setLayoutParams(imageParams);

                FrameLayout.LayoutParams containerParams= new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                containerParams.setMargins(l, 0, l, l);
                container.setLayoutParams(containerParams);

                relativeLayout.addView(backgroundCard);

                relativeLayout.addView(backgroundImage);
                backgroundCard.addView(container);
            }
            relativeLayout.setLayoutParams(mainParams);
        contentScroll.addView(relativeLayout);
            container.setOrientation(LinearLayoutCompat.VERTICAL);
        LinearLayout.LayoutParams containerParams;
        if(!oneSentenceMode) {
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            params2.setMargins(l, 0, l, l);
            container.setLayoutParams(params2);
            relativeLayout.addView(container);
        }
        String[] answers = extractAnswers (fillableCompleteSentences);
        AppCompatTextView textView= new AppCompatTextView(this.activity);
        textView.setTextIsSelectable(true);
        containerParams= new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT,LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        containerParams.topMargin=l;
        float textSize = 18;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setText(trimAfterMarker(title));//Texto
        textView.setLayoutParams(containerParams);
        textView.setTypeface(null, Typeface.BOLD);
        container.addView(textView);

        // Builds the word bank from the part of the title after its first '¬'. A leading '~' keeps
        // the listed order, joins items with single spaces and turns spaces inside each item into
        // non-breaking ones so an item stays on one line. Otherwise the items are shuffled and
        // joined by four spaces.
        StringBuilder labels = new StringBuilder();
        if(fillableCompleteSentences.size()>0) {
            String[] titleTemp=title.split("¬");
            // With no '¬', or nothing after it, split returns one element and no word bank is
            // built.
            if(titleTemp.length>1) {
                String splittedTitle = titleTemp[1];
                if(splittedTitle.charAt(0)=='~') {
                    String[] words = splittedTitle.substring(1).split("\\|");
                    for (j = 0; j < words.length; j++) {

                        if(j==0)
                        {
                            labels= new StringBuilder(words[j].replace(" ", "\u00A0"));
                        }
                        else
                        {
                            labels.append(" ").append(words[j].replace(" ", "\u00A0"));
                        }

                    }
                }
                else
                {
                    String[] newChoices = splittedTitle.split("\\|");
                    String[] separated = new String[newChoices.length];
                    ArrayList<String> tempChoices=new ArrayList<>();
                    Collections.addAll(tempChoices, newChoices);
                    // Picks a random remaining item, stores it in the next slot and removes it,
                    // until none remain. For a|b|c the first pick is from three items and the next
                    // from two, which gives a random order with each item appearing once.
                    for (int k = 0; tempChoices.size()>0; k++) {
                        int temp = tempChoices.size()-1;
                        Random rand = new Random();
                        int temp2 = rand.nextInt(temp + 1);
                        separated[k]=tempChoices.get(temp2);
                        tempChoices.remove(temp2);
                    }


                    for (int k = 0; k < newChoices.length; k++) {

                        if(k==0)
                        {
                            labels= new StringBuilder(separated[k]);
                        }
                        else
                        {
                            labels.append("    ").append(separated[k]);
                        }
                    }
                }
            }
        }
        String choicesString = labels.toString();
        // The tinted bank box is added only when the joined text is not empty.
        if(choicesString.length()>0) {
            AppCompatTextView textViewOptions= new AppCompatTextView(this.activity);
            textViewOptions.setTextIsSelectable(true);
            LinearLayoutCompat.LayoutParams containerParamsOptions= new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            containerParamsOptions.topMargin=l/2;
            textViewOptions.setPadding(l,l,l, l);
            textViewOptions.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textViewOptions.setText(choicesString);//Texto
            textViewOptions.setLayoutParams(containerParamsOptions);
            textViewOptions.setBackgroundColor(Color.parseColor("#33ff5050"));
            container.addView(textViewOptions);
        }

        AppCompatTextView view;
        EditText editText;
        StringBuilder sb;
        for(i=0; i<answers.length; i++)
        {
            view = new AppCompatTextView(this.activity);
            view.setFocusable(false);
            view.setTextIsSelectable(true);
            containerParams= new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT,LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            if(!oneSentenceMode) {
                containerParams.topMargin = l * 2;
            }
            else
            {
                containerParams.topMargin=l;
            }
            // The blank count picks the gap style. With two or more blanks each gap is numbered,
            // as " ....(1).... " and " ....(2).... ", matching field hints "(1)" and "(2)". A
            // single blank becomes " ........ " and its field has no hint.
            int countBlanks=0;
            for(j=0; j<answers[i].length(); j++)
            {
                if(answers[i].charAt(j)=='+')
                {
                    countBlanks++;
                }
            }
            sb = new StringBuilder();
            n=0;
            for(j=0; j<answers[i].length(); j++)
            {
                if(answers[i].charAt(j)!='+')
                {
                    sb.append(answers[i].charAt(j));
                }
                else
                {
                    if (countBlanks>1) {
                        sb.append(" ....(");
                        sb.append(n+1);
                        sb.append(").... ");
                        n++;
                    }else
                    {
                        sb.append(" ........ ");
                        n++;
                    }
                }
            }
            // The line number and its bold digits are added only when there is more than one
            // sentence.
            if(answers.length>1)
                sb.insert(0, (i + 1) + ". ");

            SpannableString spannable=new SpannableString(sb.toString());
            if(answers.length>1)
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.toString().indexOf('.'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Set bold
            view.setText(spannable);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            view.setLayoutParams(containerParams);
            container.addView(view);
            sentenceTexts.add(view);
            // n now equals countBlanks. One field is made per blank, and numberFilledIndicators
            // starts with one empty string per blank and is shared by this sentence's watchers.
            int n1 = n;
            ArrayList numberFilledIndicators = new ArrayList();
            for(int x=0;x<n1;x++)
            {
                numberFilledIndicators.add("");
            }
            LinearLayoutCompat containerLayoutBlanks = null;
                for(j=0; j<n1; j++)
                {
                    editText = new AppCompatEditText(this.activity);
                    containerParams= new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT,LinearLayoutCompat.LayoutParams.WRAP_CONTENT);

                                int index = j+1;
                                if(countBlanks>1) {
                                    editText.setHint("(" + index + ")");
                                }

                        // For the last sentence with at most three blanks, only its final field
                        // gets the 5l bottom margin; the params are applied again just below
                        // either way.
                        if(i==answers.length-1 && n<=3 && j==n-1) {
                            if(!oneSentenceMode) {
                                containerParams.bottomMargin = l * 5;
                            }
                            editText.setLayoutParams(containerParams);
                        }

                    editText.setLayoutParams(containerParams);
                    editText.addTextChangedListener(new BlankFillTextWatcher(this, answers, i, j, countBlanks, numberFilledIndicators, view));
                    // Asks for no suggestions, a password transformation and multi-line input. Any
                    // exception from these calls is ignored, so the field is still added.
                    try {
                        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        editText.setTransformationMethod(new PasswordTransformationMethod());
                        editText.setSingleLine(false);
                    }catch (Exception e)
                    {}
                    editText.setMinEms(2);

                    // Up to three blank fields stack vertically in the container. With four or
                    // more, fields are limited to 7 ems and packed into horizontal rows of three,
                    // with a new row starting at j = 0, 3, 6 and so on.
                    if(n<=3) {
                        container.addView(editText);
                    }
                    else{
                        editText.setMaxEms(7);
                        if(j==0||j%3==0)
                        {
                            containerLayoutBlanks = new LinearLayoutCompat(this.activity);
                            containerParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                            containerLayoutBlanks.setOrientation(LinearLayoutCompat.HORIZONTAL);
                            // In the last sentence only the final row meets j >= n-3. With n = 5
                            // the rows start at 0 and 3, and 3 >= 2 while 0 < 2, so only the
                            // second row gets the 5l margin.
                            if(i==answers.length-1 && j>=n-3 && !oneSentenceMode) {
                                containerParams.bottomMargin = l * 5;
                            }
                            containerLayoutBlanks.setLayoutParams(containerParams);
                            container.addView(containerLayoutBlanks);
                        }
                        containerLayoutBlanks.addView(editText);
                    }
                    // Fields are added across all sentences, which keeps blankInputs flat and in
                    // display order.
                    blankInputs.add(editText);
                }
            }
    }
    /**
     * Builds radio mode: each sentence shows '+' as an underline gap and is followed by a
     * RadioGroup with one button per alternative. Option groups are flattened across all sentences
     * with asterisks removed, and group i is paired with sentence i.
     */
    void buildRadioLayout (MyScrollView contentScroll, ArrayList fillableCompleteSentences, String title)
    {
        radioGroups.clear();
        mode = 3;
        int i;
        contentScroll.removeAllViews();
        AppCompatTextView sentenceView;
        String auxiliar;
        int l = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        String[] answers = extractAnswers (fillableCompleteSentences);
        ArrayList<String> options = new ArrayList<>();
        String[] separated;
        for(i=0;i<fillableCompleteSentences.size();i++)
        {
            separated=((String) fillableCompleteSentences.get(i)).substring(((String) fillableCompleteSentences.get(i)).indexOf('¬')+1).split("\\|\\|");
            for (String option : separated) {
                option = option.replace("*", "");
                options.add(option);
            }
        }

        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        relativeLayout.setFocusableInTouchMode(true);
        FrameLayout.LayoutParams mainParams= new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayoutCompat container = new LinearLayoutCompat(this.activity);
        if(oneSentenceMode)
        {
            mainParams= new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            mainParams.gravity=Gravity.CENTER;
            CardView backgroundCard =new CardView(this.activity, null);
            backgroundCard.setId(R.id.card_view_id);
            backgroundCard.setCardBackgroundColor(Color.parseColor("#ffe6cc"));
            RelativeLayout.LayoutParams cardLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            cardLayoutParams.setMargins(l, 0, l, l);
            backgroundCard.setLayoutParams(cardLayoutParams);
            ImageView backgroundImage = new ImageView (activity);
            backgroundImage.setId(R.id.aux_img);
            backgroundImage.setVisibility(View.GONE);
            backgroundImage.setImageResource(R.drawable.ic_home_24dp);

            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,imageHeight);
            imageParams.addRule(RelativeLayout.BELOW,R.id.card_view_id);
            imageParams.setMargins(l, spacingSmall, l, l);
            backgroundImage.setLayoutParams(imageParams);

            FrameLayout.LayoutParams containerParams= new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            containerParams.setMargins(l, 0, l, l);
            container.setLayoutParams(containerParams);

            relativeLayout.addView(backgroundCard);

            relativeLayout.addView(backgroundImage);
            backgroundCard.addView(container);
        }
        relativeLayout.setLayoutParams(mainParams);
        contentScroll.addView(relativeLayout);
        container.setOrientation(LinearLayoutCompat.VERTICAL);
        LinearLayout.LayoutParams containerParams;
        if(!oneSentenceMode) {
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            params2.setMargins(l, 0, l, l);
            container.setLayoutParams(params2);
            relativeLayout.addView(container);
        }

        AppCompatTextView textView= new AppCompatTextView(this.activity);
        textView.setTextIsSelectable(true);
        containerParams= new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        containerParams.topMargin=l;
        float textSize = 18;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setText(trimAfterMarker(title));//Texto
        textView.setLayoutParams(containerParams);
        textView.setTypeface(null, Typeface.BOLD);
        container.addView(textView);

        for(i=0;i<answers.length;i++)
        {
            sentenceView=new AppCompatTextView(this.activity);
            sentenceView.setTextIsSelectable(true);
            containerParams= new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT,LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            containerParams.topMargin=l;
            textSize = 18;
            sentenceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            sentenceView.setLayoutParams(containerParams);

            // Each '+' becomes " _________ ". Every sentence is numbered here whatever the count,
            // since both branches build the same "k. " prefix, and the bold span covers the number
            // up to the first '.'.
            auxiliar=answers[i].replace("+", " _________ ");
            if(i>8)
            {
                auxiliar=""+(i+1)+". "+auxiliar;
            }
            else
            {
                auxiliar=(i+1)+". "+auxiliar;
            }
            SpannableString auxiliarSpannable=new SpannableString(auxiliar);
            auxiliarSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, auxiliar.indexOf('.'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Set bold
            // In one-sentence mode the first three characters are cut, which is exactly the "1. "
            // prefix of the first sentence.
            if(oneSentenceMode)
            {
                sentenceView.setText(auxiliarSpannable.subSequence(3,auxiliarSpannable.length()));//Texto
            }
            else
            {
                sentenceView.setText(auxiliarSpannable);
            }
            container.addView(sentenceView);

            // Alternatives of group i are split on "|" and each becomes a button in the listed
            // order, so button index k is alternative k.
            separated=options.get(i).split("\\|");

            RadioGroup rg = new RadioGroup(activity);
            LinearLayout.LayoutParams rowParams= new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT,LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            // Only the last group gets the 5l bottom margin, and only outside one-sentence mode.
            if(i==answers.length-1 && !oneSentenceMode) {
                rowParams.bottomMargin = l * 5;
            }
            rg.setLayoutParams(rowParams);
            for(String str:separated)
            {
                AppCompatRadioButton rb=new AppCompatRadioButton(activity);
                rb.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT));
                auxiliar=str;
                rb.setText(auxiliar);
                // When a button becomes checked, every button in the group is unchecked and
                // unselected and then this one is checked again, so at most one per group stays
                // checked.
                rb.setOnCheckedChangeListener((radioButton, isChecked) -> {
                    if (isChecked) {
                        for(int j =0;j<rg.getChildCount();j++)
                        {
                            ((AppCompatRadioButton)rg.getChildAt(j)).setChecked(false);
                            rg.getChildAt(j).setSelected(false);
                        }
                        radioButton.setChecked(true);
                    }
                });
                rg.addView(rb);
            }
            container.addView(rg);
            radioGroups.add(rg);
        }
    }

    /**
     * Builds free-answer mode: each sentence template is shown as it is, '+' marks included,
     * followed by a feedback view that starts hidden and then an answer field. feedbackViews and
     * answerInputs grow together, so index i of each belongs to sentence i.
     */
    void buildFeedbackLayout (MyScrollView contentScroll, ArrayList fillableCompleteSentences, String title)
    {
        int i;
        contentScroll.removeAllViews();
        answerInputs.clear();
        feedbackViews.clear();
        mode = 4;
        int l = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        String[] answers = extractAnswers (fillableCompleteSentences);

        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        relativeLayout.setFocusableInTouchMode(true);
        FrameLayout.LayoutParams mainParams= new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayoutCompat container = new LinearLayoutCompat(this.activity);
        if(oneSentenceMode)
        {
            mainParams= new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            mainParams.gravity=Gravity.CENTER;
            CardView backgroundCard =new CardView(this.activity, null);
            backgroundCard.setId(R.id.card_view_id);
            backgroundCard.setCardBackgroundColor(Color.parseColor("#ffe6cc"));
            RelativeLayout.LayoutParams cardLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            cardLayoutParams.setMargins(l, 0, l, l);
            backgroundCard.setLayoutParams(cardLayoutParams);
            ImageView backgroundImage = new ImageView (activity);
            backgroundImage.setId(R.id.aux_img);
            backgroundImage.setVisibility(View.GONE);
            backgroundImage.setImageResource(R.drawable.ic_home_24dp);

            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,imageHeight);
            imageParams.addRule(RelativeLayout.BELOW,R.id.card_view_id);
            imageParams.setMargins(l, spacingSmall, l, l);
            backgroundImage.setLayoutParams(imageParams);

            FrameLayout.LayoutParams containerParams= new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            containerParams.setMargins(l, 0, l, l);
            container.setLayoutParams(containerParams);

            relativeLayout.addView(backgroundCard);

            relativeLayout.addView(backgroundImage);
            backgroundCard.addView(container);
        }
        relativeLayout.setLayoutParams(mainParams);
        contentScroll.addView(relativeLayout);

        container.setOrientation(LinearLayoutCompat.VERTICAL);
        LinearLayout.LayoutParams containerParams;
        if(!oneSentenceMode) {
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            params2.setMargins(l, 0, l, l);
            container.setLayoutParams(params2);
            relativeLayout.addView(container);
        }

        AppCompatTextView textView= new AppCompatTextView(this.activity);
        textView.setTextIsSelectable(true);
        containerParams= new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT,LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        containerParams.topMargin=l;
        float textSize = 18;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setText(trimAfterMarker(title));//Texto
        textView.setLayoutParams(containerParams);
        textView.setTypeface(null, Typeface.BOLD);
        container.addView(textView);

        AppCompatTextView feedbackView;
        EditText answerText;
        AppCompatTextView sentenceTextView;
        LinearLayoutCompat.LayoutParams feedbackParams;
        SpannableString spannable;
        String auxiliar;
        for(i=0;i<answers.length;i++)
        {
            sentenceTextView= new AppCompatTextView(this.activity);
            sentenceTextView.setTextIsSelectable(true);
            containerParams= new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT,LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            if(!oneSentenceMode) {
                containerParams.topMargin = l * 2;
            }
            else
            {
                containerParams.topMargin=l;
            }

            textSize = 18;
            auxiliar = answers[i];
            if(answers.length>1) {
                auxiliar = (i+1)+". "+auxiliar;
            }
            spannable = new SpannableString(auxiliar);
            if(answers.length>1)
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, auxiliar.indexOf('.'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Set bold

            sentenceTextView.setText(spannable);
            sentenceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            sentenceTextView.setLayoutParams(containerParams);
            container.addView(sentenceTextView);

            //Creamos feedback view
            feedbackView=new AppCompatTextView(this.activity);
            feedbackView.setVisibility(View.GONE);
            feedbackView.setTextIsSelectable(true);
            feedbackParams= new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT,LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            feedbackView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            feedbackView.setLayoutParams(feedbackParams);
            container.addView(feedbackView);
            feedbackViews.add(feedbackView);

            //Creamos el edit text
            answerText = new AppCompatEditText(this.activity);
            feedbackParams= new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            if(i==answers.length-1) {
                if(!oneSentenceMode) {
                    feedbackParams.bottomMargin = l * 5;
                }
                answerText.setLayoutParams(feedbackParams);
            }

            answerText.setLayoutParams(feedbackParams);
            try {
                answerText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                answerText.setTransformationMethod(new PasswordTransformationMethod());
                answerText.setSingleLine(false);
            }catch (Exception e)
            {}
            container.addView(answerText);
            answerInputs.add(answerText);
        }
    }

    /**
     * In the stored list itself, replaces each blank still showing the placeholder glyph with an
     * empty string, then returns that list. A blank whose choice is still 0 therefore reads as
     * empty.
     */
    ArrayList getFilledWords()
    {
        for(int i=0;i<filledWords.size();i++)
        {
            if(filledWords.get(i).equals("\u00a0\u00a0\u00a0\u00a0\u00a0\u25e2")) // \u25e2 es la esquina resaltada.
            {
                filledWords.set(i,"");
            }
        }
        return filledWords;
    }
    /**
     * Returns the mode set by the latest build, or -1 if nothing has been built yet.
     */
    int getMode()
    {
        return mode;
    }
    ArrayList getBlankInputs()
    {
        return blankInputs;
    }
    ArrayList getAnswerInputs()
    {
        return answerInputs;
    }
    ArrayList getRadioGroups()
    {
        return radioGroups;
    }
    /**
     * Returns the current list, which may be the one last passed to setChoiceIndices.
     */
    ArrayList getChoiceIndices()
    {
        return choiceIndices;
    }
    /**
     * Reads the current text of every blank field, in the same flat order that fillBlanks uses.
     */
    ArrayList getBlankTexts()
    {
        ArrayList texts = new ArrayList();
        for(int i=0; i<blankInputs.size();i++)
        {
            texts.add(((AppCompatEditText) blankInputs.get(i)).getText().toString());
        }
        return texts;
    }
    /**
     * For each group, finds the index of the child whose id equals the group's checked id, or -1
     * when no child matches. This is the form that selectRadios accepts.
     */
    ArrayList getSelectedRadioIndexes()
    {
        ArrayList selectedRadioIndexes = new ArrayList();
        for(int i=0; i<radioGroups.size();i++)
        {
            RadioGroup rg=(RadioGroup)radioGroups.get(i);
            int radioId=rg.getCheckedRadioButtonId();
            AppCompatRadioButton bu=null;
            int s;
            for(s=0;s<rg.getChildCount();s++)
            {
                if(rg.getChildAt(s).getId()==radioId)
                {
                    bu=(AppCompatRadioButton)rg.getChildAt(s);
                    break;
                }
            }
            if(bu!=null)
            {
                selectedRadioIndexes.add(s);
            }
            else
            {
                selectedRadioIndexes.add(-1);
            }
        }
        return selectedRadioIndexes;
    }
    /**
     * Reads the current text of each answer field in build order, the same order fillAnswers uses.
     */
    ArrayList getAnswerTexts()
    {
        ArrayList answersTexts = new ArrayList();
        for(int i=0; i<answerInputs.size();i++)
        {
            answersTexts.add(answerInputs.get(i).getText().toString());
        }
        return answersTexts;
    }
}
