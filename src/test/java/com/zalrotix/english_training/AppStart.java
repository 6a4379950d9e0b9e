package com.zalrotix.english_training;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): launches the manifest's launcher activity under Robolectric as
 * Android does, idles the main looper and prints what the screen shows. Its name keeps it out of
 * the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        AppTestSupport.idle();

        System.out.println("== " + activity.getActionBar().getTitle());
        ListView list = activity.findViewById(R.id.list_titles_exer);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView badge = row.findViewById(R.id.done_exers);
            String shown = badge.getVisibility() == View.VISIBLE ? "  [" + badge.getText() + "]" : "";
            System.out.println(((TextView) row.findViewById(R.id.state_number)).getText() + shown);
        }
    }
}
