/*
 * Main screen that lists exercise groups with their progress and keeps the SQLite handles in
 * static fields that other code reads. onCreate opens the exercises database, loads group names
 * and ids sorted by name, moves scores from an old Training.db when that file exists, works out
 * progress for each group, and binds a ListView through TopicsAdapter over visibleIndexes, which
 * maps list positions to group indices. onResume reopens the database, recomputes progress and
 * rebuilds the adapter without losing the scroll position, then starts or disables ads according
 * to AdsState.adsRemoved. Static helpers pick review sentences and schedule a background progress
 * check through WorkManager.
 */
package com.zalrotix.english_training;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class TopicsActivity extends AppCompatActivity {

    private InterstitialAdManager adManager;
    private BillingManager billingManager;
    ListView titlesList;
    /**
     * groupNames and groupIds are parallel lists in the same name order; index n of one matches
     * index n of the other.
     */
    ArrayList groupNames = null;
    ArrayList groupIds = null;
    /**
     * Positions in the ListView map to indices into groupNames and groupIds through this list;
     * resetVisibleIndexes fills it with 0..n-1.
     */
    ArrayList visibleIndexes = null;
    ArrayList allIndexes = null;
    /**
     * One entry per group in groupIds order: "*" when all statements are done, "-" when none are,
     * else "done/total".
     */
    ArrayList groupProgress = null;
    public SearchView searchView;
    public static MenuItem filterMenuItem;
    public static ExercisesDatabaseHelper databaseHelper;
    public static SQLiteDatabase readableDatabase;
    public static SQLiteDatabase writableDatabase;
    public static TrainingDatabaseHelper backupHelper;
    public static SQLiteDatabase backupReadableDatabase;
    public static SQLiteDatabase backupWritableDatabase;
    public NativeAd nativeAd = null;

    /**
     * A true AdsState.adsRemoved means ads are off throughout this class. The back button skips
     * the exit dialog and the remove-ads item is hidden. invalidateOptionsMenu makes
     * onPrepareOptionsMenu run again to apply that.
     */
    static void removeAds(TopicsActivity activity)
    {
        AdsState.adsRemoved = true;
        activity.adManager.disableAds();
        activity.invalidateOptionsMenu();
    }

    /**
     * A false AdsState.adsRemoved turns the ad paths on.
     */
    static void loadAds(final TopicsActivity activity)
    {
        AdsState.adsRemoved = false;
        activity.adManager.enableAds();
        // These IDs are registered as test devices in the global MobileAds request configuration
        // before the interstitial manager starts.
        ArrayList md5HashedDevices = new ArrayList();
        md5HashedDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        md5HashedDevices.add("6C83171AE60C7F5F5C7F8BE3BB76CE0C");
        md5HashedDevices.add("CCFC2927A2CF98A611178175D93B5AB3");
        md5HashedDevices.add("C79B4FCCB317B37FDBD7A560C5396533");
        md5HashedDevices.add("7AF8E40B84DBD4F82248EEA9B4745121");
        md5HashedDevices.add("A500BBAD5C7F9A0DA36163132613AA8B");
        md5HashedDevices.add("59A0AA1A94C6D597CDBDE1A5970B4892");
        md5HashedDevices.add("49DBF11E06314CB6DDD1BEE0B51FC273");
        md5HashedDevices.add("74AFE6713D8B1870303B84D341087844");
        md5HashedDevices.add("B3E5CB69B01E1A8C93CF69D13ADD5711");
        RequestConfiguration.Builder configurationBuilder = new RequestConfiguration.Builder();
        configurationBuilder.setTestDeviceIds(md5HashedDevices);
        MobileAds.setRequestConfiguration(configurationBuilder.build());
        activity.adManager.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The callback rereads AdsState.adsRemoved when start completes, so a purchase that clears
        // ads in the meantime still disables them.
        activity.adManager.start(s->{
            if(AdsState.adsRemoved) activity.adManager.disableAds();
            else  activity.adManager.enableAds();
        });


        activity.invalidateOptionsMenu();

        // The native ad is requested only while none is held; the loaded ad is kept in nativeAd,
        // so later calls skip the request.
        if(activity.nativeAd == null) {
             AdLoader.Builder adLoader = new AdLoader.Builder(activity, activity.getString(R.string.admob_native_ad));
            adLoader.forNativeAd((NativeAd unifiedNativeAd) -> {

                activity.nativeAd = unifiedNativeAd;
            });



            adLoader.build().loadAd(new AdRequest.Builder().build());

        }


    }


    /**
     * Picks up to three sentence ids for review, from groups other than group 56, in three tiers,
     * each run only while fewer than three ids are collected. First come wrong answers older than
     * five days, oldest first and then by fail ratio; second, never-answered sentences in random
     * order; third, any sentence answered over fifteen days ago. For example, if the first query
     * gives one id and the second gives two, the third is skipped. The context is used only to
     * schedule the progress check.
     */
    public static ArrayList getReviewSentenceIds(Context context)
    {   String[] fields = new String[]{"sentence_id"};
        ArrayList sentences = new ArrayList();
        // fails_counter*1.0 forces real division; with a zero hits_counter SQLite yields NULL for
        // the ratio instead of failing.
        Cursor cursor = readableDatabase.query("sentences INNER JOIN statements on statements.statement_id = " +
                        "sentences.statement_id",
                fields,
                "group_id is not 56 AND last_was_wrong = 1 " +
                " AND Cast ((julianday('now') - julianday(timestamp)) as Integer) > 5",
                null,
                null,
                null,
                "timestamp, fails_counter*1.0/hits_counter desc limit 3");
        if (cursor!=null) {
            if (cursor.moveToFirst())
                for(int i=0; i<cursor.getCount();i++)
                {
                    sentences.add(cursor.getInt(cursor
                            .getColumnIndexOrThrow(
                                    "sentence_id")));

                    if(sentences.size()==3) break;
                    cursor.moveToNext();

                }
            if(sentences.size()<3) {
                Log.i("Tracelog", "Entrando a segunda consulta");
                // Rows with a NULL timestamp can never match the first query, because
                // julianday(NULL) compares as NULL, so this tier needs no duplicate check.
                Cursor cursor1 = readableDatabase.query("sentences INNER JOIN " +
                                "statements on statements.statement_id = " +
                                "sentences.statement_id",
                        fields,
                        "group_id is not 56 AND timestamp is null",
                        null,
                        null,
                        null,
                        "random() limit 3");
                if (cursor1 != null) {
                    if (cursor1.moveToFirst())
                        for (int i = 0; i < cursor1.getCount(); i++) {
                            sentences.add(cursor1.getInt(cursor1
                                    .getColumnIndexOrThrow(
                                            "sentence_id")));

                            if (sentences.size() == 3) break;
                            cursor1.moveToNext();

                        }
                    cursor1.close();
                }
            }
            if(sentences.size()<3)
            {
                Log.i("Tracelog", "Entrando a tercera consulta");
                Cursor cursor2 = readableDatabase.query("sentences INNER JOIN " +
                                "statements on statements.statement_id = " +
                                "sentences.statement_id",
                        fields,
                        "group_id is not 56" +
                                " " +
                                "AND Cast ((julianday('now') - julianday(timestamp)) as Integer) " +
                                " > " +
                                "15",
                        null,
                        null,
                        null,
                        "timestamp, fails_counter*1.0/hits_counter desc limit 3");
                if(cursor2!=null)
                {
                    if(cursor2.moveToFirst())
                        for (int i = 0; i < cursor2.getCount(); i++) {
                            Object sentenceId = cursor2.getInt(cursor2
                                    .getColumnIndexOrThrow(
                                            "sentence_id"));
                            // A wrong answer over 15 days old came from the first query already.
                            if (!sentences.contains(sentenceId)) sentences.add(sentenceId);

                            if (sentences.size() == 3) break;
                            cursor2.moveToNext();

                        }
                    cursor2.close();
                }
            }
            cursor.close();
        }
        // The progress check is scheduled whether or not any ids were found.
        postProgressCheck(context);
        return sentences;
    }

    /**
     * Queues MyWorker to run one calendar day from now. The millisecond difference is cast to int
     * before dividing, e.g. 86,400,000 ms becomes a delay of 86,400 s. Calendar.add keeps the time
     * of day, so across a daylight-saving change the delay is 23 or 25 hours.
     */
    static void scheduleProgressCheck(Context context)
   {

        Calendar currentDate = Calendar.getInstance();
        Calendar dueDate = Calendar.getInstance();

        dueDate.add(Calendar.DATE,1);
        int delay = (int) (dueDate.getTimeInMillis()-currentDate.getTimeInMillis())/1000;

        Data data = new Data.Builder().putString("tag", "progress-checker").build();

        OneTimeWorkRequest saveRequest =
                new OneTimeWorkRequest.Builder(MyWorker.class)
                        .setInputData(data)
                        .setInitialDelay(delay, TimeUnit.SECONDS)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30 * 1000, TimeUnit.MILLISECONDS)
                        .build();

        // REPLACE cancels any pending request with this unique name, so every call pushes the
        // check back to a full day from the latest call.
        WorkManagerImpl.getInstance(context).enqueueUniqueWork("my-unique-name", ExistingWorkPolicy.REPLACE, saveRequest);

    }

   /**
    * Copies max scores from the old states table into the statements table. Each states row names
    * a group and holds a list of scores, one for each statement of that group in query order; a
    * score of -1 leaves its statement unchanged.
    */
   private void syncStateProgress()
    {
        String[] fields = new String[] {"exer_group","num_exercises","max_scores"};
        Cursor cursor = backupReadableDatabase.query("states",
                fields,
                null,
                null,
                null,
                null,
                null);

        if (cursor!=null) {
        try {
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {

                // max_scores is stored as a list literal such as "[3, -1, 10]"
                String numExercises = cursor.getString(cursor
                        .getColumnIndexOrThrow(
                                "max_scores"));
                int charCount = numExercises.length();
                ArrayList exercisesNumbers = new ArrayList();
                StringBuilder number = new StringBuilder();
                boolean charProcessed = false;
                // Digits pile up in number and are parsed at each ',' or ']'. Tracing "[3, -1,
                // 10]": 3 is added at the first comma, "-1" at the second, and "10" at the closing
                // bracket, giving [3, -1, 10]. The j==charCount-1 check keeps a last number that
                // has no closing bracket, as in "3,4".
                for(int j=0; j<charCount;j++)
                {
                    char c = numExercises.charAt(j);
                    if(c=='['||c==']'||c==','||c==' ')
                    {
                        if(c==','||c==']') {
                            // charProcessed becomes true only once a non-separator character has
                            // been read, so "[]" yields an empty list instead of parsing an empty
                            // string.
                            if (charProcessed) {
                                exercisesNumbers.add(Integer.parseInt(number
                                        .toString()));
                                number = new StringBuilder();
                            }
                        }
                        continue;
                    }

                    number.append(c);
                    if(j==charCount-1)
                    {
                        exercisesNumbers.add(Integer.parseInt(number
                                .toString()));
                    }
                    charProcessed = true;
                }
                // Characters 1 to 3 of exer_group are read as a number and reduced by one, e.g.
                // "012" in those positions gives group_id 11.
                int groupNumber = Integer.parseInt(cursor.getString(cursor
                                        .getColumnIndexOrThrow(
                                                "exer_group"))
                                        .substring(1,4)) - 1;
                String[] fldTwo = new String[]{"statement_id"};
                Cursor cursor1 = readableDatabase.query("statements",
                        fldTwo,
                        "group_id = " + groupNumber,
                        null,
                        null,
                        null,
                        null);
                if(cursor1!=null) {
                    if(cursor1.moveToFirst())
                        for(int k = 0; k<cursor1.getCount() && k<exercisesNumbers.size();k++)
                        {
                            Log.i("tracelog", "entrando a actualizar ejercicio " +
                                    (k+1));
                            // The k-th score pairs with the k-th statement row in query order.
                            // Statements past the last score are left untouched.
                            int maxScore = (Integer)exercisesNumbers.get(k);
                            int statementId = cursor1.getInt(cursor1
                                    .getColumnIndexOrThrow(
                                            "statement_id"));
                            Log.i("tracelog", "Su progreso es "+maxScore);
                            Log.i("tracelog", "Su id es "+statementId);
                            if(maxScore != -1)
                            {
                               // rawQuery only compiles the update; moveToFirst makes it execute,
                               // and without that call the row would not change.
                               Cursor cursor3 = writableDatabase.rawQuery("update statements set done = 1 where " +
                                    "statement_id = "+statementId,null);
                               cursor3.moveToFirst();
                               cursor3.close();
                                Cursor cursor2 = writableDatabase.rawQuery("update statements set " +
                                        "max = "+maxScore+" where statement_id = "+statementId,null);
                                cursor2.moveToFirst();
                                cursor2.close();
                            }

                            cursor1.moveToNext();

                        }
                    cursor1.close();
                }

                cursor.moveToNext();
            }
        }
        } finally {
        cursor.close();
        }
        }
    }


   /**
    * A Handler built with no arguments posts to the calling thread's looper, so scheduling runs
    * after the current message finishes and needs a thread that has a looper.
    */
   public static void postProgressCheck(Context context)
    {
        Handler handler=new Handler();
        handler.postDelayed(new Runnable(){
            public void run() {

                 scheduleProgressCheck(context);

            }
        }, 0);
    }

    public void resetVisibleIndexes()
    {
        visibleIndexes.clear();
        for(int i=0; i<groupNames.size(); i++)
        {
            visibleIndexes.add(i);
        }

    }


  /**
   * Appends rows to the existing lists without clearing them; callers create fresh lists first.
   */
  public void loadGroups()
    {
        String[] fields = new String[] {"name","group_id"};
        Cursor cursor = readableDatabase.query("groups",
                fields,
                null,
                null,
                null,
                null,
                "name");

        if (cursor != null) {
            if (cursor.moveToFirst())
                for (int i = 0; i < cursor.getCount(); i++) {

                    String groupName = cursor.getString(cursor
                            .getColumnIndexOrThrow(
                                    "name"));

                    groupNames.add(groupName);
                    int groupId = cursor.getInt(cursor
                            .getColumnIndexOrThrow(
                                    "group_id"));

                    groupIds.add(groupId);

                    cursor.moveToNext();

                }
            cursor.close();
        }
    }

    /**
     * Counts every statement of each group, then those whose done column is not null. A group with
     * no statements gets "*" because 0 equals 0; e.g. 3 done out of 10 gives "3/10".
     */
    public void loadGroupProgress()
    {
        for(Object intGroupId : groupIds  ) {
            Log.i("tracelog", "analizando progreso del grupo "+intGroupId);
            int numExercises;
            int groupId = (int) intGroupId;
            String[] fields = new String[] {"statement_id"};
            Cursor cursor = readableDatabase.query("statements",
                    fields,
                    "group_id = " + groupId,
                    null,
                    null,
                    null,
                    null);

            if (cursor != null) {
                    numExercises = cursor.getCount();
                    Log.i("tracelog", "Grupo con "+numExercises+" ejercicios");
                    Cursor cursor1 = readableDatabase.query("statements",
                            fields,
                            "done is not null and group_id = "+groupId,
                            null,
                            null,
                            null,
                            null);
                    if(cursor1!=null)
                    {
                        int doneExercises = cursor1.getCount();
                        Log.i("tracelog", "Grupo con "+doneExercises+" ejercicios hechos");
                        if(doneExercises==numExercises) groupProgress.add("*");
                        else if(doneExercises==0) groupProgress.add("-");
                        else {
                            String str = doneExercises + "/" + numExercises;
                            groupProgress.add(str);
                        }

                        cursor1.close();
                    }
                    else
                    {
                        groupProgress.add("-");
                    }
                    cursor.close();
            }
        }
    }



    /**
     * With ads on, back shows a confirm dialog, and TopicsCallbackHolder handles the answer.
     */
    @Override
    public void onBackPressed()
    {
        if(AdsState.adsRemoved) super.onBackPressed();
        else
        {
            ExitWithAdDialog dialog = new ExitWithAdDialog();
            dialog.messageText = getString(R.string.exit_confirmation);
            dialog.okText = getString(R.string.yes);
            dialog.cancelText = getString(R.string.no);
            dialog.callback = new TopicsCallbackHolder(this);
            dialog.show(getSupportFragmentManager(), "ConfirmExitWithAd");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database must be opened before loadGroups, which reads the static readableDatabase.
        databaseHelper = ExercisesDatabaseHelper.getInstance(this);
        if (databaseHelper != null) {
            writableDatabase = databaseHelper.getWritableDatabase();
            readableDatabase = databaseHelper.getReadableDatabase();
        }
        try {
            // If BillingManager fails to construct, billingManager stays null;
            // onOptionsItemSelected and onDestroy check for that.
            billingManager = new BillingManager(this, new PurchaseStateListener(this));
        }catch(Exception e)
        {

        }

        adManager = new InterstitialAdManager(this);
        groupNames = new ArrayList();
        groupIds = new ArrayList();
        loadGroups();
        groupProgress = new ArrayList();
        try
        {
            // An old Training.db left by a previous version is migrated and then removed
            SQLiteDatabase checkDB  = null;

            // Opening read-only is only an existence probe: a SQLiteException means the file is
            // absent, and checkDB stays null.
            try {
                String myPath = "/data/data/com.zalrotix.english_training/databases/Training.db";
                checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }
            catch(SQLiteException e)
            {
                Log.i("tracelog","excepcion: en el metodo, la base no existe");
            }
        if(checkDB != null){
            Log.i("tracelog","en el metodo, la base existe");
            checkDB.close();
        }
        boolean checker = checkDB != null;
        if(checker)
        {
            // The migration reads from the backup helper, then closes it and deletes Training.db,
            // so it runs at most once after it succeeds; if it throws, the helper is closed and
            // the file is kept.
            backupHelper = TrainingDatabaseHelper.getInstance(this);
            if (backupHelper != null) {
                backupWritableDatabase = backupHelper.getWritableDatabase();
                backupReadableDatabase = backupHelper.getReadableDatabase();
            }
            syncStateProgress();
            backupHelper.close();
            deleteDatabase("Training.db");
        }
        }catch(Exception e)
        {
            if (backupHelper != null) backupHelper.close();
        }



        // Progress is computed after the migration so that migrated done flags are counted.
        loadGroupProgress();
        postProgressCheck(this);
        AppRater appRater = new AppRater(this);
        appRater.checkAndPrompt();



        // Load Main Activity layout from resource
        setContentView(R.layout.lay_groups);

        // Retrieve toolbar from layout and set
        // support actionbar with the toolbar.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        visibleIndexes = new ArrayList();
        allIndexes = new ArrayList();
        resetVisibleIndexes();
        // allIndexes keeps the full 0..n-1 mapping as a separate copy, so later changes to
        // visibleIndexes leave it intact.
        allIndexes = (ArrayList)visibleIndexes.clone();
        titlesList = (ListView) findViewById(R.id.list_titles_exer);
        TopicsAdapter adapter = new TopicsAdapter(this, visibleIndexes);
        titlesList.setAdapter(adapter);
        // The clicked position goes through visibleIndexes to the group index before the group id
        // and name are read.
        titlesList.setOnItemClickListener((parent, view, position, id) -> {
            Intent act = new Intent(TopicsActivity.this,
                                    StatementsActivity.class);
            act.putExtra("groupId", (Serializable) groupIds.get((int)
                    visibleIndexes.get(position)));
            act.putExtra("groupName", (String) groupNames.get((int)
                    visibleIndexes.get(position)));
            startActivity(act);
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.main_menu,menu);

        // The search item is kept in a static field, and its action view gets a
        // TopicSearchListener bound to this activity.
        filterMenuItem = menu.findItem(R.id.action_search_filter);
        searchView = (SearchView)filterMenuItem.getActionView();

        if(searchView!=null)
            searchView.setOnQueryTextListener(new TopicSearchListener(this));

        return  true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared static helper is closed and set to null, so onResume or onCreate must fetch a
        // fresh instance before anything queries the database.
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
        if (billingManager!=null) {
            billingManager.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_remove_ads) {
            if(billingManager != null) billingManager.launchPurchaseFlow();
        }
        else if(item.getItemId() == R.id.action_privacy)
        {
            String language;
            // API 24 and later read the first locale from getLocales(); older versions use the
            // single locale field. The language code goes into the hl parameter of the privacy
            // page address.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                language = getResources().getConfiguration().getLocales().get(0).getLanguage();
            } else {
                language = getResources().getConfiguration().locale.getLanguage();
            }
            String URL = "http://www.app-privacy.example/policies/"+
                      "english_exercises.php"+
                    "?hl=" + language;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(URL));
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        if (menu != null) {
            // Reflection calls setOptionalIconsVisible on the framework MenuBuilder so overflow
            // items show icons; a missing method is logged, and any other failure is rethrown.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    final Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (final NoSuchMethodException e) {
                    Log.e("Tracelog", "onMenuOpened", e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // The remove-ads item is hidden whenever ads have been removed; removeAds and loadAds
            // call invalidateOptionsMenu to run this again.
            MenuItem shouldRemoveAds = menu.findItem(R.id.action_remove_ads);
            if(shouldRemoveAds != null)
            shouldRemoveAds.setVisible(!AdsState.adsRemoved);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume()
    {

          super.onResume();
          // The helper is fetched again because onDestroy of an earlier instance may have closed
          // the shared static one.
          databaseHelper = ExercisesDatabaseHelper.getInstance(this);
          if (databaseHelper != null) {
              writableDatabase = databaseHelper.getWritableDatabase();
              readableDatabase = databaseHelper.getReadableDatabase();
          }

          // Groups are reloaded only when the lists are missing; progress is always rebuilt so it
          // reflects exercises finished on other screens.
          if(groupNames==null)
          {
              groupNames = new ArrayList();
              groupIds = new ArrayList();
              loadGroups();
          }
          groupProgress = new ArrayList();
          loadGroupProgress();
          if(visibleIndexes == null)
          {
              visibleIndexes = new ArrayList();
              allIndexes = new ArrayList();
              resetVisibleIndexes();
              allIndexes = (ArrayList)visibleIndexes.clone();
          }

          // The first visible position and its pixel offset are read before the adapter is
          // replaced, then restored with setSelectionFromTop so the list does not jump back to the
          // top.
          int index = titlesList.getFirstVisiblePosition();
          View v = titlesList.getChildAt(0);
          int top = (v == null) ? 0 : (v.getTop());

          TopicsAdapter adapter = new TopicsAdapter(this, visibleIndexes);
          titlesList.setAdapter(adapter);

          titlesList.setSelectionFromTop(index, top);

          if(AdsState.adsRemoved) {
                if(adManager != null) adManager.disableAds();
          }
          else {
                // Like loadAds, the start callback rereads AdsState.adsRemoved when it completes,
                // and ads are also enabled at once afterwards.
                adManager.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                adManager.start(s->{
                    if(AdsState.adsRemoved) adManager.disableAds();
                    else  adManager.enableAds();
                });
                if (adManager != null) {
                    adManager.enableAds();
                }
            }

    }

}
