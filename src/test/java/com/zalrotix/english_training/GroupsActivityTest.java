/*
 * Starts GroupsActivity under Robolectric on the seeded groups Adverbs, Articles, Past simple and
 * Verbs, and checks what it shows and starts. The checks cover rows sorted by name with progress
 * badges, a search that puts prefix matches first, the privacy item, the remove-ads purchase, the
 * daily reminder and the parsing of stored progress strings. start() runs the full setup and
 * idles, rows() rebuilds each row from the adapter to read its name and badge, and menu() reaches
 * the toolbar's items. Tests that change the database do so before start(), so the first query
 * sees the change.
 */
package com.zalrotix.english_training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 6: the older topics screen, GroupsActivity, started directly. */
@RunWith(RobolectricTestRunner.class)
public class GroupsActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshInstall();
    }

    private static GroupsActivity start() {
        // setup() takes the activity through create, start and resume; the idle after it lets work
        // posted during startup finish before callers read the list or menu.
        GroupsActivity activity = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    /** Each row as "name" or "name [badge]". */
    private static List<String> rows(GroupsActivity activity) {
        ListView list = activity.findViewById(R.id.list_titles_exer);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the recycled view makes the adapter inflate a new row for each
            // position, so rows can be read without the ListView ever laying out children.
            View row = list.getAdapter().getView(i, null, list);
            TextView badge = row.findViewById(R.id.done_exers);
            String name = ((TextView) row.findViewById(R.id.state_number)).getText().toString();
            // A hidden badge leaves the bare name, so "Verbs" means no progress is shown, while
            // "Past simple [1/2]" means one of its two statements is done.
            rows.add(badge.getVisibility() == View.VISIBLE ? name + " [" + badge.getText() + "]" : name);
        }
        return rows;
    }

    private static Menu menu(GroupsActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void listsGroupsByNameWithProgressAndOpensTappedGroup() {
        // Rows are written through the same helper singleton the activity reads, and before
        // start(), so the first list query already includes group 5 and the two done statements.
        SQLiteDatabase db = ExercisesDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues group = new ContentValues();
        group.put("group_id", 5);
        group.put("name", "Conditionals");
        db.insert("groups", null, group);
        ContentValues done = new ContentValues();
        done.put("done", 1);
        db.update("statements", done, "statement_id in (?, ?)", new String[]{"9", "6"});
        GroupsActivity activity = start();

        // Sorting by name puts the new group third. Conditionals has no statements yet still shows
        // Done, so a group with no undone statement counts as finished.
        assertEquals(Arrays.asList("Adverbs [Done]", "Articles", "Conditionals [Done]", "Past simple [1/2]", "Verbs"),
                rows(activity));

        ListView list = activity.findViewById(R.id.list_titles_exer);
        // Position 2 is Conditionals in the sorted list; the started intent carries the database
        // id 5, not the list position.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatementsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, opened.getSerializableExtra("groupId"));
        assertEquals("Conditionals", opened.getStringExtra("groupName"));
        StatementsActivity statements = Robolectric.buildActivity(StatementsActivity.class, opened).setup().get();
        assertEquals("Conditionals", statements.getActionBar().getTitle());
    }

    @Test
    public void searchBoxPutsNamesStartingWithTextFirst() {
        GroupsActivity activity = start();
        SearchView search = (SearchView) menu(activity).findItem(R.id.action_search_filter).getActionView();

        // Upper-case "VE" still matches, so matching ignores case; Verbs starts with the text and
        // comes before Adverbs, which only contains it, while Articles and Past simple drop out.
        search.setQuery("VE", false);
        assertEquals(Arrays.asList("Verbs", "Adverbs"), rows(activity));
        search.setQuery("", false);
        assertEquals(Arrays.asList("Adverbs", "Articles", "Past simple", "Verbs"), rows(activity));
    }

    @Test
    @Config(qualifiers = "es")
    public void privacyItemOpensPolicyInDeviceLanguage() {
        GroupsActivity activity = start();

        // The es qualifier sets the device language, and the opened page must carry that language
        // code as its language parameter.
        menu(activity).performIdentifierAction(R.id.action_privacy, 0);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.policies-site.example/policies/english_exercises.php?hl=es", opened.getDataString());
    }

    @Test
    public void removeAdsLaunchesPurchaseFlowAndHidesOncePaid() {
        GroupsActivity activity = start();
        assertTrue(menu(activity).findItem(R.id.action_remove_ads).isVisible());
        menu(activity).performIdentifierAction(R.id.action_remove_ads, 0);
        AppTestSupport.idle();
        // BillingClient here keeps static lists: launchedItems records each purchase flow started,
        // and the first one must name the no-ads product.
        assertEquals("inglesdivino.com_enex_no_ads", BillingClient.launchedItems.get(0).getSku());

        // A purchased, not yet acknowledged no-ads purchase recorded before a second start is what
        // the new activity finds, so it sets AdsState.adsRemoved and hides the menu item.
        BillingClient.recordedPurchases.add(new Purchase("inglesdivino.com_enex_no_ads", "token", Purchase.PurchaseState.PURCHASED, false));
        GroupsActivity paid = start();
        assertTrue(AdsState.adsRemoved);
        assertFalse(menu(paid).findItem(R.id.action_remove_ads).isVisible());
    }

    @Test
    public void schedulesDailyCheck() {
        start();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // With the freshly installed data some sentences are due, yet nothing is posted at 23
        // hours and one notification appears by 25, so the check runs about a day after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(23));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void parseProgressArrayCases() {
        // The activity is built without setup(), so onCreate never runs and only the parser is
        // exercised: -1 stays a list value, "[]" gives an empty list, and a missing closing
        // bracket still yields both numbers.
        GroupsActivity activity = Robolectric.buildActivity(GroupsActivity.class).get();

        assertEquals(Arrays.asList(3, -1, 12), activity.parseProgressArray("[3, -1, 12]"));
        assertEquals(new ArrayList<>(), activity.parseProgressArray("[]"));
        assertEquals(Arrays.asList(4, 10), activity.parseProgressArray("[4, 10"));
    }
}
