/*
 * Shows the exercise groups from the exercises database as a searchable list, with a progress
 * label for each group, and opens StatementsActivity for the tapped group. onCreate sets the
 * shared static database handles and loads group names and ids in name order. It migrates any
 * progress left in the old Training.db, builds the progress labels, schedules the daily progress
 * job, and sets up ads and the list. Each row position maps through visibleIndexes to an index
 * into the parallel groupNames and groupIds lists, and filterGroups narrows that mapping by name.
 * getPendingExerciseIds and scheduleProgressJob are static so MyJobService can call them once it
 * has set the static handles.
 */
package com.zalrotix.english_training;

import android.annotation.SuppressLint;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.google.android.gms.ads.MobileAds;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

public class GroupsActivity extends AppCompatActivity
{

   /**
    * Static handles shared with MyJobService and getPendingExerciseIds. Each caller reassigns them
    * from ExercisesDatabaseHelper before use.
    */
   public static SQLiteDatabase readableDb;
    /**
     * Used for the UPDATE statements in migrateOldProgress; reassigned together with readableDb
     * wherever the helper is fetched.
     */
    public static SQLiteDatabase writableDb;
    /**
     * Closed and set to null in onDestroy; onCreate, onResume and MyJobService fetch it again
     * before querying.
     */
    public static ExercisesDatabaseHelper dbHelper;
    /**
     * Holds the search item of the most recently inflated menu.
     */
    public static MenuItem filterMenuItem;
    public SearchView searchView;
    /**
     * Group names sorted by name, parallel to groupIds: entry i of each list describes the same
     * group.
     */
    ArrayList groupNames = null;
    ArrayList groupIds = null;

    ListView listTitles;

     /**
      * Positions into groupNames and groupIds shown by the list, in display order; the adapter
      * holds this same list, so filterGroups changes it in place.
      */
     ArrayList visibleIndexes = null;

	/**
	 * Unfiltered mapping 0..n-1 that filterGroups starts from on every call.
	 */
	ArrayList allIndexes = null;

	/**
	 * One label per group in groupIds order: "*" when all are done, "-" when none are, otherwise
	 * "done/total".
	 */
	ArrayList groupProgressLabels = null;

    /**
     * Stays null when BillingManager construction throws, and the remove-ads action then does
     * nothing.
     */
    private BillingManager adsHelper;

    /**
     * Old-database handles, used only while migrating progress in onCreate.
     */
    public static SQLiteDatabase oldReadableDb;
    public static TrainingDatabaseHelper oldDbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       // The handles must be set before loadGroups, which queries readableDb.
       dbHelper = ExercisesDatabaseHelper.getInstance(this);
        if (dbHelper != null)
        {
			writableDb = dbHelper.getWritableDatabase();
            readableDb = dbHelper.getReadableDatabase();
        }

		groupNames = new ArrayList();
		groupIds = new ArrayList();
		loadGroups();
		// Starts empty because computeGroupProgress only appends.
		groupProgressLabels = new ArrayList();
		try
		{
			SQLiteDatabase checkDB = null;
			try
			{
				// Opening read-only at the fixed path only tests whether the file exists: a
				// missing file throws SQLiteException and leaves checkDB null, and a successful
				// probe is closed right away.
				checkDB = SQLiteDatabase.openDatabase("/data/data/com.zalrotix.english_training"+"/databases/"+ "Training.db", null, SQLiteDatabase.OPEN_READONLY|SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			}
			catch (SQLiteException e)
			{
				Log.i("devtag", "excepcion: en el metodo, la base no existe");
			}
			if(checkDB != null)
			{
				Log.i("devtag", "en el metodo, la base existe");
				checkDB.close();
			}

			boolean oldDBExists = checkDB != null;

			if (oldDBExists)
			{
				//le damos valor a variables estaticas del helper para acceso a la bd antigua
				oldDbHelper = TrainingDatabaseHelper.getInstance(this);
				if (oldDbHelper != null)
				{
					oldDbHelper.getWritableDatabase();
					oldReadableDb = oldDbHelper.getReadableDatabase();
				}//endif

				//integramos los progresos
				migrateOldProgress();
				oldDbHelper.close();
				// The old file is deleted only after the migration succeeds, so it runs once; if
				// anything above throws, the catch skips the delete and the migration is tried
				// again at the next launch.
				deleteDatabase("Training.db");
			}//endif
		}
		catch(Exception e){ if (oldDbHelper != null) oldDbHelper.close(); } // los errores de la migracion se ignoran

		// Runs after the migration so the labels count the statements it just marked done.
		checkAllGroupsProgress();

		// Each launch replaces the pending job instead of adding one, because the job reuses one
		// tag with setReplaceCurrent.
		scheduleProgressJob(this);

		new AdsInitializer(this).initialize();

        setContentView(R.layout.lay_groups);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		MobileAds.initialize(
				this, "ca-app-pub-0000000000000000~0000000000");

		try
        {
			adsHelper = new BillingManager(this, new AdsListener(this));
        }
        catch (Exception e)
        {
            // If billing cannot start, invalidateOptionsMenu makes onPrepareOptionsMenu show the
            // remove-ads item again.
            AdsState.adsRemoved = false;
			invalidateOptionsMenu();
        }//end try

		visibleIndexes = new ArrayList();
		allIndexes = new ArrayList();

		fillVisibleIndexes();

		// Kept as a separate copy so that filtering visibleIndexes in place leaves the full
		// mapping intact.
		allIndexes = (ArrayList) visibleIndexes.clone();

        listTitles = (ListView) findViewById(R.id.list_titles_exer);

        StatementListAdapter adapter = new StatementListAdapter(this, visibleIndexes);
        listTitles.setAdapter(adapter);
        listTitles.setOnItemClickListener((adapterView, view, i, l) -> {

				Intent intent = new Intent(GroupsActivity.this, StatementsActivity.class);
				// Row position i is translated through visibleIndexes; with visibleIndexes [2, 0],
				// tapping the first row opens the group at index 2.
				intent.putExtra("groupId",(Serializable)groupIds.get((int)visibleIndexes.get(i)));
				intent.putExtra("groupName",(String)groupNames.get((int)visibleIndexes.get(i)));
				startActivity(intent);
			});

    }//end onCreate()

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.main_menu, menu);

		filterMenuItem = menu.findItem(R.id.action_search_filter);
		searchView = (SearchView) filterMenuItem.getActionView();

		// When the item has no action view, no query listener is set and typing filters nothing.
		if (searchView != null)
		{
			searchView.setOnQueryTextListener(new SearchQueryListener(this));
		}

        return true;
    }//end onCreateOptionsMenu()

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Set to null after closing so the next user fetches a fresh helper.
        if (dbHelper != null)
        {
            dbHelper.close();
            dbHelper = null;
        }
    }//end onDestroy()

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_privacy:
                // The device language code is appended, for example "...?hl=es" on a Spanish
                // device.
                String url = "http://www.policies-site.example/policies/english_exercises.php?hl=";
				Locale current = null;
				// Configuration.getLocales exists from API 24 (N); older devices read the locale
				// field.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
				{
					current = getResources().getConfiguration().getLocales().get(0);
				}else{
					current = getResources().getConfiguration().locale;
				}
                String language = current.getLanguage();
                url += language;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
                return true;

			case R.id.action_remove_ads:
				if (adsHelper != null)
				{
					adsHelper.launchPurchaseFlow();
				}//endif
				return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


	@SuppressLint("RestrictedApi")
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Para visualizar iconos en la barra de herramientas
		if (menu != null)
		{
			// Reflection calls MenuBuilder's restricted setOptionalIconsVisible so that overflow
			// items show their icons. A missing method is only logged, while any other reflection
			// failure is rethrown as a RuntimeException.
			if (menu.getClass().getSimpleName().equals("MenuBuilder"))
			{
				try
				{
					Method m = menu.getClass().getDeclaredMethod(
							"setOptionalIconsVisible", boolean.class);
					m.setAccessible(true);
					m.invoke(menu, true);
				}
				catch (NoSuchMethodException e)
				{
					Log.e("Devtag", "onMenuOpened", e);
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}

			MenuItem menuItem = menu.findItem(R.id.action_remove_ads);

			if (menuItem != null)
			{
				// The item is visible exactly when ads have not been removed.
				if (AdsState.adsRemoved)
				{
					menuItem.setVisible(false);
				}
				else
				{
					menuItem.setVisible(true);
				}
			}
		}//endif

		// Ejecutamos su comportamiento normal
		return super.onPrepareOptionsMenu(menu);
	}//end onPrepareOptionsMenu()

    @Override
    public void onResume()
    {
        super.onResume();

        //redibujando los progresos

		dbHelper = ExercisesDatabaseHelper.getInstance(this);
		if (dbHelper != null)
		{
			writableDb = dbHelper.getWritableDatabase();
			readableDb = dbHelper.getReadableDatabase();
		}

		// The lists are rebuilt only when null; after onCreate they already exist, so resuming
		// does not reload groups.
		if(groupNames == null)
		{
			groupNames = new ArrayList();
			groupIds = new ArrayList();
			loadGroups();
		}

		// Labels are rebuilt on every resume so progress made in other screens shows up; without
		// the reset, computeGroupProgress would append a second set after the first.
		groupProgressLabels = new ArrayList();
		checkAllGroupsProgress();

		if(visibleIndexes == null)
		{
			visibleIndexes = new ArrayList();
			allIndexes = new ArrayList();
			fillVisibleIndexes();
			allIndexes = (ArrayList) visibleIndexes.clone();
		}

        // The first visible row and its pixel offset are saved because setAdapter resets the
        // scroll, and setSelectionFromTop restores them. A row scrolled 30 px above the top gives
        // top = -30.
        int index = listTitles.getFirstVisiblePosition();

        View v = listTitles.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();

        // The new adapter reuses visibleIndexes, so an active filter survives the resume.
        StatementListAdapter adapter = new StatementListAdapter(this, visibleIndexes);
        listTitles.setAdapter(adapter);

        listTitles.setSelectionFromTop(index, top);

    }//end onResume()

	/**
	 * Resets to the identity mapping; three groups give [0, 1, 2].
	 */
	public void fillVisibleIndexes()
	{
		visibleIndexes.clear();
		for (int i = 0; i < groupNames.size(); i++) {
			visibleIndexes.add(i);
		}
	}

    /**
     * Appends without clearing, so callers create fresh lists first. Rows arrive ordered by name,
     * and each row adds to both lists so they stay parallel. An empty table leaves both lists
     * empty.
     */
    public void loadGroups()
    {
        Cursor cur = readableDb.query("groups", new String[]{"name", "group_id"},
                null, null, null, null, "name");

        if (cur != null)
        {
            if (cur.moveToFirst())
            {
                for (int i = 0; i < cur.getCount(); i++)
                {

                    groupNames.add(cur.getString(cur.getColumnIndexOrThrow("name")));

                    groupIds.add(cur.getInt(cur.getColumnIndexOrThrow("group_id")));

                    cur.moveToNext();
                }//end for
            }

            cur.close();
        }//endif
    }//end loadGroups()

	/**
	 * Labels are appended in groupIds order, which matches the order of the list rows.
	 */
	public void checkAllGroupsProgress()
	{
		for (Iterator it = groupIds.iterator(); it.hasNext(); ) {
			int groupIndex = (int)it.next();
			Log.i("devtag", "analizando progreso del grupo "+groupIndex);
			computeGroupProgress(groupIndex);
		}
	}//end checkAllGroupsProgress()

	/**
	 * Builds visibleIndexes in two passes over working copies: prefix matches first, then names
	 * that contain the text elsewhere. A matched entry is removed from both copies so it cannot
	 * match again, and i and limit step back so the element that slid into slot i is read. For
	 * "pa" with names "Adjectives of past", "Passive", "Past simple", the result is [1, 2, 0]. An
	 * empty query matches every name by prefix and keeps the original order.
	 */
	public void filterGroups(String partialText)
	{
		partialText = partialText.toLowerCase();

		// Clonando datos originales

		ArrayList originalIndexes = (ArrayList) allIndexes.clone();

		// Pairing originalNames.get(i) with originalIndexes.get(i) relies on allIndexes holding
		// 0..n-1 in order.
		ArrayList originalNames = (ArrayList) groupNames.clone();

		visibleIndexes.clear();

		// Filtrando datos

		int limit = originalIndexes.size();

		for (int i = 0; i < limit; i++)
		{
			String name = ((String) originalNames.get(i)).toLowerCase();

			if (name.startsWith(partialText))
			{
				visibleIndexes.add(originalIndexes.get(i));
				originalIndexes.remove(i);
				originalNames.remove(i);
				i -= 1;
				limit -= 1;
			}
		}

		limit = originalIndexes.size();

		for (int i = 0; i < limit; i++)
		{
			String name = ((String) originalNames.get(i)).toLowerCase();

			if ((name.contains(partialText)))
			{
				visibleIndexes.add(originalIndexes.get(i));
				originalIndexes.remove(i);
				originalNames.remove(i);
				i -= 1;
				limit -= 1;
			}
		}
	}//end filterGroups()

	/**
	 * Returns up to three sentence ids outside group 56, from three queries tried in turn. First
	 * come sentences answered wrong last time more than 5 days ago, then never-answered ones
	 * picked at random, then any answered more than 15 days ago. Reads the static readableDb, so
	 * that must be set first. The last query skips ids the first one gave.
	 */
	public static ArrayList getPendingExerciseIds(Context context)
	{
        ArrayList ids = new ArrayList();

        // The first and third queries order by oldest timestamp, then by higher fail ratio; the
        // *1.0 forces real division instead of integer division.
        Cursor cur = null;

        //Pendientes anteriores, en caso de la app nueva
        cur = readableDb.query("sentences INNER JOIN statements on statements.statement_id = sentences.statement_id",
                new String[]{"sentence_id"},
                "group_id is not 56 AND last_was_wrong = 1  AND Cast ((julianday('now') - julianday(timestamp)) as Integer) > 5",
                null, null, null, "timestamp, fails_counter*1.0/hits_counter desc limit 3");

        if (cur != null)
        {
            if (cur.moveToFirst())
            {
                for (int i = 0; i < cur.getCount(); i++)
                {
                    ids.add(cur.getInt(cur.getColumnIndexOrThrow("sentence_id")));
                    // The SQL limit already caps rows at three; the size check stops once three
                    // ids are collected across all queries.
                    if (ids.size() == 3) break;
                    cur.moveToNext();
                }//end for
            }

            //escogemos nuevos
            if (ids.size() < 3)
            {
                Log.i("Devtag", "Entrando a segunda consulta");
                // No duplicate check is needed here: rows with a null timestamp fail the first
                // query's day comparison, because julianday(null) is null.
                Cursor nextCur = readableDb.query("sentences INNER JOIN statements on statements.statement_id = sentences.statement_id",
                        new String[]{"sentence_id"},
                        "group_id is not 56 AND timestamp is null",
                        null, null, null, "random() limit 3");
                if (nextCur != null)
				{
					if (nextCur.moveToFirst())
					{
						for (int i = 0; i < nextCur.getCount(); i++)
						{
							ids.add(nextCur.getInt(nextCur.getColumnIndexOrThrow("sentence_id")));
							if (ids.size() == 3) break;
							nextCur.moveToNext();
						}//end for
					}
					nextCur.close();
				}
            }

            //escogemos cualquiera
            if (ids.size() < 3)
            {
                Log.i("Devtag", "Entrando a tercera consulta");
                Cursor nextCur = readableDb.query("sentences INNER JOIN statements on statements.statement_id = sentences.statement_id",
                        new String[]{"sentence_id"},
                        "group_id is not 56 AND Cast ((julianday('now') - julianday(timestamp)) as Integer)  > 15",
                        null, null, null, "timestamp, fails_counter*1.0/hits_counter desc limit 3");

                if (nextCur != null)
				{
					if (nextCur.moveToFirst())
					{
						for (int i = 0; i < nextCur.getCount(); i++)
						{
							// This query can return rows the first one already gave (wrong answers
							// older than 15 days), so the boxed id is checked with contains.
							Object id = nextCur.getInt(nextCur.getColumnIndexOrThrow("sentence_id"));
							if (!ids.contains(id)) ids.add(id);
							if (ids.size() == 3) break;
							nextCur.moveToNext();
						}//end for
					}
					nextCur.close();
				}
            }

            // The first cursor is closed only after the follow-up queries; if the first query
            // returns null, no follow-up runs and the list stays empty.
            cur.close();
        }//end if

        // Every call moves the next check to about a day from now.
        scheduleProgressJob(context);

        return ids;

    }//end getPendingExerciseIds()

    /**
     * Counts all statements of the group, then those whose done is not null, and appends one
     * label: equal counts give "*", none done gives "-", otherwise 5 done of 12 gives "5/12". An
     * empty group has 0 == 0 and gets "*". If the second query returns null, "-" is appended.
     */
    public void computeGroupProgress(int targetGroup)
    {
		Cursor cur = null;
		cur = readableDb.query ("statements",
				new String[]{"statement_id"},
				"group_id = "+targetGroup, null, null, null, null);
		if (cur != null)
		{
			int totalExercisesGroup = cur.getCount();
			Log.i("devtag",  "Grupo con "+totalExercisesGroup+" ejercicios");
			cur.close();
			cur = readableDb.query ("statements",
					new String[]{"statement_id"},
					"done is not null and group_id = "+targetGroup, null, null, null, null);

			if (cur != null)
			{
				int doneExercisesGroup = cur.getCount();
				Log.i("devtag",  "Grupo con "+ doneExercisesGroup + " ejercicios hechos");
				if(doneExercisesGroup == totalExercisesGroup)
				{
					groupProgressLabels.add("*");
				}
				else if(doneExercisesGroup == 0)
				{
					groupProgressLabels.add("-");
				}
				else
				{
					groupProgressLabels.add(doneExercisesGroup+"/"+totalExercisesGroup);
				}
				cur.close();
			}
			else
			{
				groupProgressLabels.add("-");
			}
		}
    }//end computeGroupProgress()


	@SuppressLint("NewApi")
	public static void scheduleProgressJob(Context context)
	{
		// postDelayed with a delay of 0 runs the body on the calling thread's looper after the
		// current message; new Handler() needs that thread to have a looper.
		new Handler().postDelayed(() -> {

            Calendar currentDate = Calendar.getInstance();

            // Creating an new instance of the target date
            Calendar targetDate = Calendar.getInstance();
            // Adding one calendar day keeps the wall-clock time, so the gap is normally 86,400,000
            // ms; across a daylight-saving change it is an hour longer or shorter.
            targetDate.add(Calendar.DATE, 1);

            // Getting the difference between Date objects
            long diffInMs = targetDate.getTimeInMillis() - currentDate.getTimeInMillis();

            // The cast applies to diffInMs before the division; one day in milliseconds fits in an
            // int, so the normal case gives 86,400.
            int diffInSecs = (int)diffInMs/1000;

            // Creating the job
            GooglePlayDriver myDriver = new GooglePlayDriver(context);
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(myDriver);
            // The job may start between one day and one day plus an hour from now; the fixed tag
            // with setReplaceCurrent(true) makes each schedule replace any pending one.
            Job myJob = dispatcher.newJobBuilder()
                    .setService(MyJobService.class)
                    .setTag("progress-checker")
                    .setRecurring(false)
                    .setLifetime(Lifetime.FOREVER)
                    .setTrigger(Trigger.executionWindow(diffInSecs,
                            diffInSecs + 3600)) //1h de margen
                    .setReplaceCurrent(true)
                    .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                    .build();
            Log.i("Devtag", "Must Schedule...");
            dispatcher.schedule(myJob);
        },0);//end Handler callback
	}//end scheduleProgressJob()

    /**
     * Extracts integers from a bracketed list. Brackets and spaces are skipped, and a number is
     * emitted at each ',' or ']' once a non-separator character has been seen. A number that ends
     * the string is also emitted. "[3, -1, 5]" gives [3, -1, 5], "4,7" gives [4, 7], and "[]"
     * gives an empty list.
     */
    public ArrayList parseProgressArray(String arrayStr)
    {
        int limit = arrayStr.length();

        ArrayList progressArray = new ArrayList();

        StringBuilder sb = new StringBuilder();

        boolean isPending = false;

        for (int i = 0; i < limit; i++)
        {
            char currentChar = arrayStr.charAt(i);
            if ((currentChar == ',') ||
                    (currentChar == '[') ||
                    (currentChar == ']') ||
                    (currentChar == ' '))
            {
                if ((currentChar == ',') || (currentChar == ']'))
                {
                    if (isPending)
                    {
                        progressArray.add(Integer.parseInt(sb.toString()));
                        sb = new StringBuilder();
                        continue;
                    }
                }
            }
            else
            {
                isPending = true;
                sb.append(currentChar);
                // Covers input without a closing bracket, where no ',' or ']' follows the last
                // number.
                if (i == (limit - 1))
                {
                    progressArray.add(Integer.parseInt(sb.toString()));
                }//end if
            }//end else
        }//end for

        return progressArray;
    }//end parseProgressArray()

    /**
     * Copies progress from the old Training.db into statements. For each old row, characters 1 to
     * 3 of exer_group give the group number plus one, so "X012" targets group 11. The j-th entry
     * of max_scores applies to the j-th statement the group query returns, and -1 entries leave
     * that statement untouched, as are the statements past the last entry.
     */
    private void migrateOldProgress()
    {
        Cursor cur = null;

        //1ro obtenemos los id de los grupos
        cur = oldReadableDb.query("states",
                new String[]{"exer_group", "num_exercises", "max_scores"}, null, null, null, null, null);

        if (cur != null)
        {
            try {
            if (cur.moveToFirst())
            {
                for (int i = 0; i < cur.getCount(); i++)
                {
                    //parsear el arreglo de progresos de cada grupo
                    ArrayList progressOfGroup = parseProgressArray(
                                    cur.getString(cur.getColumnIndexOrThrow("max_scores")));

                    //mucho desgaste, pero de esta forma será mas cerca posible al modelo estadistico
                    //actualizar cada prroceso de ejercicio del grupo
                    int targetGroup = Integer.valueOf(
                            cur.getString(
                                    cur.getColumnIndexOrThrow("exer_group")).substring(1,4)) - 1;

                    Log.i("devtag", "vamos a actualizar el grupo "+targetGroup);
                    Log.i("devtag", "Array de progresos: "+progressOfGroup);

                    // The query has no ORDER BY, so the j-th statement is whichever row SQLite
                    // returns j-th.
                    Cursor curEx = readableDb.query("statements",
                            new String[]{"statement_id"}, "group_id = "+targetGroup,
                            null, null, null, null);

                    if (curEx != null)
                    {
                        if (curEx.moveToFirst())
                        {
                            // Stops at the shorter of the statement list and the score list.
                            for (int j = 0; j < curEx.getCount() && j < progressOfGroup.size(); j++)
                            {
                                Log.i("devtag", "entrando a actualizar ejercicio "+(j+1));

                                int exerciseProgress =  (int) progressOfGroup.get(j);

                                int exerciseId = curEx.getInt(curEx.getColumnIndexOrThrow("statement_id"));

                                Log.i("devtag", "Su progreso es "+exerciseProgress);

                                Log.i("devtag", "Su id es "+exerciseId);

                                if (exerciseProgress != -1)
                                {
                                    Cursor curUpdate = null;

                                    //marcando como hecho
                                    curUpdate = writableDb.rawQuery("update statements set done = 1 where statement_id = "+exerciseId, null);
                                    // rawQuery runs its statement only when the cursor is first
                                    // moved, so moveToFirst is what applies the UPDATE.
                                    curUpdate.moveToFirst();
                                    curUpdate.close();

                                    //actualizando su max score
                                    curUpdate = writableDb.rawQuery("update statements set max = "+exerciseProgress+" where statement_id = "+exerciseId, null);
                                    curUpdate.moveToFirst();
                                    curUpdate.close();
                                }
                                curEx.moveToNext();
                            }//end for
                        }//end if
                        curEx.close();
                    }//endif

                    cur.moveToNext();
                }//end for
            }//end if
            } finally {
            // The finally closes the old cursor even when parsing or the group number throws; the
            // exception still reaches the catch in onCreate.
            cur.close();
            }
        }//end if

    }//end migrateOldProgress()
}
