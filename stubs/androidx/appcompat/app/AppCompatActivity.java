// Stand-in for AndroidX AppCompat's AppCompatActivity: a plain android.app.Activity.
package androidx.appcompat.app;

import android.app.Activity;
import android.app.FragmentManager;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar, or null when the activity has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
