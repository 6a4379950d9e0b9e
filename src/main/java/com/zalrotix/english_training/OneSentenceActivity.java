/*
 * Shows a set of review sentences one at a time, each as an exercise whose layout depends on its
 * statement's type, and lets the user check each answer and then move on. onCreate reads the
 * sentence ids from the intent, looks up each one's statement type and text through the static
 * handles on TopicsActivity, and fills three parallel lists indexed by position. One floating
 * button drives a state machine: "check" grades through AnswerChecker and colours the card, "next"
 * builds the following sentence with ExerciseViewBuilder, and "exit" goes back to TopicsActivity.
 * After the last check there are fireworks if at least three answers counted. Position, state,
 * score and answers survive recreation, and banner and interstitial ads are set up unless ads are
 * removed.
 */
package com.zalrotix.english_training;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class OneSentenceActivity extends AppCompatActivity implements View.OnClickListener, TextToSpeech.OnInitListener {

    private MyScrollView scrollView;
    ExerciseViewBuilder exerciseViewBuilder;
    AnswerChecker answerChecker;
    private InterstitialAdManager adManager;
    private AdView adView;
    private FloatingActionButton fab;
    /**
     * Replaced in onCreate by the intent extra, so the launching intent must carry
     * pendingExercisesIds: onCreate reads its size with no null check.
     */
    private ArrayList pendingExercisesIds = new ArrayList();
    /**
     * currentTexts and currentSentenceIds hold only the sentence on screen; they are lists because
     * the view builder and the answer checker take lists.
     */
    private final ArrayList currentTexts = new ArrayList();
    private int currentType;
    private int currentStatementId;
    private final ArrayList currentSentenceIds = new ArrayList();
    /**
     * One of "check", "next" or "exit"; onClick chooses what the fab does from it.
     */
    private String state = "check";
    /**
     * Counts every result above 0, so a partly correct answer counts as well as a fully correct
     * one.
     */
    private int correctCount = 0;
    /**
     * Index of the next sentence to show; showNextSentence increments it, so while a sentence is
     * on screen it is one past that sentence's index and also serves as the 1-based count in the
     * title.
     */
    private int position = 0;
    /**
     * sentenceIds, sentenceNames and statementTypes are filled together in onCreate, one entry per
     * intent id, so entries at the same index describe one sentence.
     */
    private final ArrayList sentenceIds = new ArrayList();
    private final ArrayList sentenceNames = new ArrayList();
    private final ArrayList statementTypes = new ArrayList();

    /**
     * Text-to-speech callback; nothing here uses its status.
     */
    @Override
    public void onInit(int i) {

    }

    /**
     * Used when ads are off: hides the banner container and sets the fab's margins to 16dp (a -2dp
     * bottom and a 4dp right margin before Lollipop) in place of the taller bottom margin kept for
     * the banner; for example, 16dp becomes 32 px on a 2x display.
     */
    private void adjustFabMargins() {

        LinearLayout layAdd = findViewById(R.id.add);

        Resources r = getResources();
        float px;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -2, r.getDisplayMetrics());

        } else {
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, r.getDisplayMetrics());
        }
        final int bottom_margin = (int) px;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, r.getDisplayMetrics());
        } else {

            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, r.getDisplayMetrics());
        }
        final int right_margin = (int) px;


        // Posted to the fab's message queue, so it runs on the UI thread after the current work;
        // the cast requires the fab's parent to be a RelativeLayout.
        fab.post(() -> {

            RelativeLayout.LayoutParams fabParams = (RelativeLayout.LayoutParams) fab.getLayoutParams();
            fabParams.bottomMargin = bottom_margin;
            fabParams.rightMargin = right_margin;
            fab.setLayoutParams(fabParams);
        });


        layAdd.setVisibility(View.GONE);
    }

    /**
     * Loads the sentence at position into the current lists, advances position and builds the
     * layout for its type: types 2 and 5 share the blank layout, and any other type, -1 included,
     * builds nothing. Precondition: position must be below the list size, because the two get
     * calls run before the bounds check.
     */
    private void showNextSentence() {

        //clear arraylists and populate them with the settings for the current exercise
        currentTexts.clear();
        currentSentenceIds.clear();
        currentType = (int) statementTypes.get(position);
        currentStatementId = (int) sentenceIds.get(position);

           if(position < sentenceNames.size()) {
               currentTexts.add((String) sentenceNames.get(position));
               currentSentenceIds.add((int) sentenceIds.get(position));
           }

        position++;

        if(currentType == 1){
            exerciseViewBuilder.buildTrickyView(scrollView, currentTexts,getStatementName(currentStatementId));
        } else if(currentType == 2 || currentType == 5){
            exerciseViewBuilder.buildBlankLayout(scrollView, currentTexts,getStatementName(currentStatementId));
        } else if(currentType == 3) {
            exerciseViewBuilder.buildRadioLayout(scrollView, currentTexts, getStatementName(currentStatementId));
        } else if(currentType == 4) {
            exerciseViewBuilder.buildFeedbackLayout(scrollView, currentTexts,getStatementName(currentStatementId));
        }
    }

    /**
     * Example: after the second of five sentences is shown, position is 2 and the title ends in
     * "(2/5)".
     */
    private void updateProgressTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.challenge_sentence) + " (" + position + "/" + sentenceNames.size() + ")");
        }
    }

    /**
     * Returns the statement's single-sentence name, or, when that column is null, the plural name
     * reworded into the singular; a sentence with no statement, or a statement with no row, gives
     * an empty string.
     */
    public String getStatementName(int sentenceId) {

        int statementId = findStatementId(sentenceId);
        if (statementId != -1) {
            String[] projection = {"name_single", "name"};
            // The integer id goes straight into the WHERE clause, so no selection arguments are
            // needed.
            String selection = "statement_id = " + statementId;
            String[] selectionArgs = {};
            String sortOrder = null;

            Cursor cursor = TopicsActivity.readableDatabase.query("statements", projection, selection, selectionArgs, null, null, sortOrder);

            String name = "";

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndexOrThrow("name_single"));

                    if (name == null) {
                        // Replacements run left to right on plain substrings; for example, "Fill
                        // in the gaps (part 2)" becomes "Complete the sentence " with a trailing
                        // space where the part tag was removed.
                        name = (cursor.getString(cursor.getColumnIndexOrThrow("name"))).replace("sentences", "sentence").replace("each sentence", "the sentence").replace(" in each gap", "").replace("Fill in the gaps", "Complete the sentence").replace("words", "word").replace("(part 1)", "").replace("(part 2)", "").replace("(part 3)", "").replace("(part 4)", "").replace("(part 5)", "").replace("(part 6)", "").replace("(part 7)", "").replace("(part 8)", "").replace("(part 9)", "").replace("(part1)", "").replace("(part2)", "").replace("(part3)", "").replace("(part4)", "").replace("(part5)", "").replace("(part6)", "").replace("(part7)", "").replace("(part8)", "").replace("(part9)", "").replace("fill in the gaps", "complete the sentence").replace("these", "this").replace("forms", "form").replace("blanks", "blank").replace("questions", "question").replace("verbs", "verb").replace("answers","answer").replace("which of these sentences are correct and which of them are incorrect","if the sentence is correct or incorrect").replace("following answers","following answer");
                    }
                }
                cursor.close();
            }
            return name;
        } else {
            return "";
        }
    }

    /**
     * Sets the shared database handles on every call and then reads the sentence row's
     * statement_id, returning -1 when there is no such row; since getStatementName calls this
     * first, the handle it queries is always set.
     */
    public int findStatementId(int sentenceId) {
        //Get database handles
        TopicsActivity.databaseHelper = ExercisesDatabaseHelper.getInstance(this);
        if (TopicsActivity.databaseHelper != null) {
            TopicsActivity.writableDatabase = TopicsActivity.databaseHelper.getWritableDatabase();
            TopicsActivity.readableDatabase = TopicsActivity.databaseHelper.getReadableDatabase();
        }

        // Define a projection that specifies which columns from the database you will actually
        // use after this query.
        String[] projection = {
                "statement_id"
        };

        // Filter results WHERE sentence_id matches
        String selection = "sentence_id" + " = " + sentenceId;
        String[] selectionArgs = {};

        // How you want the results sorted in the resulting Cursor
        String sortOrder = null;

        Cursor cursor = TopicsActivity.readableDatabase.query(
                "sentences",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                sortOrder               // The sort order
        );
        int statementId = -1;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                statementId = cursor.getInt(cursor.getColumnIndexOrThrow("statement_id"));
            }
            cursor.close();
        }

        return statementId;
    }

    /**
     * Maps a grade to the card colour: 0 gives light red, 10 light green, and anything else light
     * orange; onClick passes 5 when moving on, which gives the same orange as a partial grade.
     */
    public void setResultColor(int isCorrect) {
        CardView card = findViewById(R.id.card_view_id);
        if (isCorrect == 0) {
            card.setCardBackgroundColor(Color.parseColor("#ffcccc"));
        } else if (isCorrect == 10) {
            card.setCardBackgroundColor(Color.parseColor("#b3e6cc"));
        } else {
            card.setCardBackgroundColor(Color.parseColor("#ffe6cc"));
        }
    }

    @Override
    public void onBackPressed() {
        if (adManager != null) {
            adManager.showAdIfAllowed(false);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fab) {
            // The mode the view builder reports for the layout on screen; it picks the grader
            // below and, for modes 2 and 4, the field whose window the keyboard is hidden from.
            int type = exerciseViewBuilder.getMode();

            if (state.equals("check")) {
                //Hide virtual keyboard
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);

                // With nothing focused, a fresh unattached View has a null window token, so the
                // hide call does nothing instead of throwing.
                View dummyView = getCurrentFocus();
                if (dummyView == null){
                    dummyView = new View(this);
                }
                inputManager.hideSoftInputFromWindow(dummyView.getWindowToken(), 0);

                // Stays 0, so the answer is coloured red and not counted, when the mode matches
                // none of the branches below.
                int result = 0;
                if (type == 1) {

                    result = answerChecker.gradeSentences(currentTexts, currentSentenceIds, exerciseViewBuilder.getFilledWords(), exerciseViewBuilder.getSentenceViews());

                } else if (type == 2) {

                    // Assumes the blank layout has at least one input; get(0) throws on an empty
                    // list.
                    EditText firstField = (EditText) exerciseViewBuilder.getBlankInputs().get(0);
                    //Hide virtual keyboard
                    inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(firstField.getWindowToken(), 0);
                    result = answerChecker.gradeFilledSentences(currentTexts, currentSentenceIds,exerciseViewBuilder.getBlankInputs(),exerciseViewBuilder.getSentenceTexts());

                } else if (type == 3) {
                    result = answerChecker.gradeRadioGroups(currentTexts, currentSentenceIds, exerciseViewBuilder.getRadioGroups() );

                } else if (type == 4) {

                    //Hide virtual keyboard
                    EditText firstField = (EditText) exerciseViewBuilder.getAnswerInputs().get(0);
                    inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(firstField.getWindowToken(), 0);
                    result = answerChecker.gradeTextFields(currentTexts, currentSentenceIds, exerciseViewBuilder.getAnswerInputs(), exerciseViewBuilder.getFeedbackViews());

                }

                setResultColor(result);

                // Count the correct answers
                if (result > 0) {
                    correctCount += 1;
                }

                //If there are sentences left
                if (position < sentenceNames.size()) {
                    // position already points past the graded sentence, so this tests whether
                    // another sentence remains; with 5 sentences, grading the fifth leaves
                    // position at 5 and ends the run.
                    fab.setImageResource(R.drawable.ic_next_24dp);
                    state = "next";
                } else {
                    fab.setImageResource(R.drawable.ic_exit_to_home_24dp);
                    state = "exit";
                    //BEGINS ANIMATED FIREWORKS ALGORITHM
                    fab.setVisibility(View.GONE);
                    ImageView auxImg = (ImageView) findViewById(R.id.aux_img);
                    auxImg.setVisibility(View.VISIBLE);
                    // Starts TopicsActivity and finishes this activity, so Back from the topics
                    // screen does not return here.
                    auxImg.setOnClickListener(l->{
                        startActivity(new Intent(this, TopicsActivity.class));
                        finish();
                    });
                    // After the start animation's listener receives the main fireworks view, that
                    // view plays up to frame 221, and a repeat count of 1 makes it play twice in
                    // all.
                    if (correctCount >= 3) {

                        LottieAnimationView lottieFireworks = findViewById(R.id.lottie_fireworks);
                        LottieAnimationView lottieStartFireworks = findViewById(R.id.lottie_start_fireworks);
                        lottieStartFireworks.setVisibility(View.VISIBLE);

                        lottieStartFireworks.addAnimatorListener(new StartFireworksListener(this, lottieFireworks));

                        lottieFireworks.setMaxFrame(221);
                        lottieFireworks.setRepeatCount(1);
                        lottieFireworks.addAnimatorListener(new LottieRepeatListener(this, lottieFireworks));

                        //run animation
                        lottieStartFireworks.playAnimation();

                    }

                }
            } else if (state.equals("next")) {
                //Reset the card color
                setResultColor( 5);
                showNextSentence();

                state = "check";
                fab.setImageResource(R.drawable.ic_check_24dp);
                // Called after showNextSentence so the title shows the advanced position.
                updateProgressTitle();
            } else if (state.equals("exit")) {
                // Only a recreate after the final check leaves the fab shown in this state.
                startActivity(new Intent(this, TopicsActivity.class));
                finish();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_sentences);

        //Get database handles
        TopicsActivity.databaseHelper = ExercisesDatabaseHelper.getInstance(this);
        if (TopicsActivity.databaseHelper != null) {
            TopicsActivity.writableDatabase = TopicsActivity.databaseHelper.getWritableDatabase();
            TopicsActivity.readableDatabase = TopicsActivity.databaseHelper.getReadableDatabase();
        }

        adManager = new InterstitialAdManager(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);

        //Get exercise ids previously passed
        Intent intent = getIntent();
        pendingExercisesIds = intent.getIntegerArrayListExtra("pendingExercisesIds");

        sentenceIds.clear();
        statementTypes.clear();
        sentenceNames.clear();

        for(int i = 0; i<pendingExercisesIds.size(); i++) {

            int sentenceId = (int) pendingExercisesIds.get(i);

            int statementId = findStatementId(sentenceId);
            // Stays -1 when the sentence has no statement, and showNextSentence then builds no
            // layout for it.
            int statementType = -1;
            if (statementId != -1) {
                String[] projection = {"type"};
                String selection = "statement_id = " + statementId;
                String[] selectionArgs = {};
                String sortOrder = null;

                Cursor cursor = TopicsActivity.readableDatabase.query("statements", projection, selection, selectionArgs, null, null, sortOrder);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                         statementType = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                    }
                    cursor.close();
                }
            }

            String[] projection = {"name"};
            String selection = "sentence_id = " + sentenceId;
            String[] selectionArgs = {};
            String sortOrder = null;

            Cursor cursor = TopicsActivity.readableDatabase.query("sentences", projection, selection, selectionArgs, null, null, sortOrder);

            // An id with no sentence row still adds an entry, with an empty name, so the three
            // lists stay aligned.
            String name = "";

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                }
                cursor.close();
            }
            sentenceIds.add(sentenceId);
            statementTypes.add(statementType);
            sentenceNames.add(name);
        }

        if(exerciseViewBuilder == null) {
            exerciseViewBuilder = new ExerciseViewBuilder(this);
        }

        if(answerChecker == null) {
            answerChecker = new AnswerChecker(this);
        }

        scrollView = findViewById(R.id.lay_scroll);

        //draw a sentence for the first time
        if (savedInstanceState != null) position = savedInstanceState.getInt("position");
        showNextSentence();

        // Rebuilds the layout for the saved mode and fills in the saved answers; in the exit state
        // it grades again to redraw the marks and puts the exit icon on the fab.
        if(savedInstanceState != null){
            Log.i("quillon", "entrando a if(savedInstanceState)");
            // currentType is overwritten with the saved builder mode, which picks the branch
            // below.
            currentType = savedInstanceState.getInt("currentType");

            state = savedInstanceState.getString("state");
            // The saved score already includes the graded current sentence in the "next" and
            // "exit" states, so restoring does not count it again.
            correctCount = savedInstanceState.getInt("correctCount");

            if(currentType == 1){
                ArrayList<Integer> answers = savedInstanceState.getIntegerArrayList("answers");
                exerciseViewBuilder.buildTrickyView(scrollView, currentTexts,getStatementName(currentStatementId));
                exerciseViewBuilder.setChoiceIndices(answers);
                if(state.equals("exit")){
                    answerChecker.gradeSentences(currentTexts, currentSentenceIds, exerciseViewBuilder.getFilledWords(), exerciseViewBuilder.getSentenceViews());
                    fab.setImageResource(R.drawable.ic_exit_to_home_24dp);
                }
            }else if(currentType == 2){
                ArrayList<String> answers = savedInstanceState.getStringArrayList("answers");
                exerciseViewBuilder.buildBlankLayout(scrollView, currentTexts,getStatementName(currentStatementId));
                exerciseViewBuilder.fillBlanks(answers);
                if(state.equals("exit")) {
                    answerChecker.gradeFilledSentences(currentTexts, currentSentenceIds, exerciseViewBuilder.getBlankInputs(),exerciseViewBuilder.getSentenceTexts());
                    fab.setImageResource(R.drawable.ic_exit_to_home_24dp);
                }
            } else if(currentType == 3) {
                ArrayList<Integer> answers = savedInstanceState.getIntegerArrayList("answers");
                exerciseViewBuilder.buildRadioLayout(scrollView, currentTexts,getStatementName(currentStatementId));
                exerciseViewBuilder.selectRadios(answers);
                if(state.equals("exit")) {
                    answerChecker.gradeRadioGroups(currentTexts, currentSentenceIds, exerciseViewBuilder.getRadioGroups() );
                    fab.setImageResource(R.drawable.ic_exit_to_home_24dp);
                }
            } else if(currentType == 4) {
                ArrayList<String> answers = savedInstanceState.getStringArrayList("answers");
                exerciseViewBuilder.buildFeedbackLayout(scrollView, currentTexts,getStatementName(currentStatementId));
                exerciseViewBuilder.fillAnswers(answers);
                if(state.equals("exit")) {
                    answerChecker.gradeTextFields(currentTexts, currentSentenceIds, exerciseViewBuilder.getAnswerInputs(), exerciseViewBuilder.getFeedbackViews());
                    fab.setImageResource(R.drawable.ic_exit_to_home_24dp);
                }
            }
        }


        // Runs after any restore, so the title shows the restored position.
        updateProgressTitle();

        // With AdsState.adsRemoved no banner is created and adView stays null.
        if (AdsState.adsRemoved) {
            adManager.disableAds();
            adjustFabMargins();
        } else {
            adManager.enableAds();
            //Request banner ads
            final ArrayList<String> deviceIds = new ArrayList<>();
            deviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            deviceIds.add("6C83171AE60C7F5F5C7F8BE3BB76CE0C");
            deviceIds.add("CCFC2927A2CF98A611178175D93B5AB3");
            deviceIds.add("C79B4FCCB317B37FDBD7A560C5396533");
            deviceIds.add("7AF8E40B84DBD4F82248EEA9B4745121");
            deviceIds.add("A500BBAD5C7F9A0DA36163132613AA8B");
            deviceIds.add("59A0AA1A94C6D597CDBDE1A5970B4892");
            deviceIds.add("49DBF11E06314CB6DDD1BEE0B51FC273");
            deviceIds.add("74AFE6713D8B1870303B84D341087844");
            deviceIds.add("B3E5CB69B01E1A8C93CF69D13ADD5711");


            RequestConfiguration.Builder configurationBuilder = new RequestConfiguration.Builder();
            configurationBuilder.setTestDeviceIds(deviceIds);
            MobileAds.setRequestConfiguration(configurationBuilder.build());

            LinearLayout layAdd = findViewById(R.id.add);

            adView = new AdView(this);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.BANNER);

            Resources r = getResources();
            float px;
            // Leaves room for the banner under the fab: a 66dp bottom margin, or 48dp before
            // Lollipop, against 16dp from adjustFabMargins when ads are off.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, r.getDisplayMetrics());
            } else {

                px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66, r.getDisplayMetrics());
            }
            final int bottom_margin = (int) px;

            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, r.getDisplayMetrics());
            } else {

                px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, r.getDisplayMetrics());
            }
            final int right_margin = (int) px;


            // Posted on the banner container's queue; the cast requires the fab to sit in a
            // RelativeLayout.
            layAdd.post(() -> {

                RelativeLayout.LayoutParams fabParams = (RelativeLayout.LayoutParams) fab.getLayoutParams();
                fabParams.bottomMargin = bottom_margin;
                fabParams.rightMargin = right_margin;
                fab.setLayoutParams(fabParams);
            });


            layAdd.addView(adView);

            adManager.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

            // Ads-removed is checked again when the ad manager calls back, so a removal known only
            // by then still hides the banner and moves the fab back; otherwise the value the
            // callback receives is passed to loadAd as the ad request.
            adManager.start(listener -> {
                if (AdsState.adsRemoved) {
                    adjustFabMargins();
                    adManager.disableAds();
                } else {
                    adView.loadAd(listener);
                    adManager.enableAds();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // adView is null when ads were removed at creation, so the banner is destroyed only when
        // one was made.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing and resuming the banner with the activity stops it from loading or refreshing
        // while the screen is not shown.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        //Get database handles
        TopicsActivity.databaseHelper = ExercisesDatabaseHelper.getInstance(this);
        if (TopicsActivity.databaseHelper != null) {
            TopicsActivity.writableDatabase = TopicsActivity.databaseHelper.getWritableDatabase();
            TopicsActivity.readableDatabase = TopicsActivity.databaseHelper.getReadableDatabase();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //Save user progress when activity is killed (as opposed to finish)

        int type = exerciseViewBuilder.getMode();

        // Saves the builder mode, not the statement type, and onCreate uses it to choose which
        // layout to rebuild.
        outState.putInt("currentType",type);
        outState.putString("state",state);
        // The sentence on screen, which onCreate shows again before restoring its answers.
        outState.putInt("position",position - 1);
        outState.putInt("correctCount",correctCount);
        // The answers key holds integers for modes 1 and 3 and strings for 2, 4 and 5, matching
        // the typed getter that onCreate uses for each mode on restore.
        if(type==1){
            outState.putIntegerArrayList("answers",exerciseViewBuilder.getChoiceIndices());
        } else if( (type == 2) || (type == 5) ) {
            outState.putStringArrayList("answers",exerciseViewBuilder.getBlankTexts());
        } else if(type == 3) {
            outState.putIntegerArrayList("answers",exerciseViewBuilder.getSelectedRadioIndexes());
        } else if(type == 4) {
            outState.putStringArrayList("answers",exerciseViewBuilder.getAnswerTexts());
        }

        super.onSaveInstanceState(outState);
    }

}
