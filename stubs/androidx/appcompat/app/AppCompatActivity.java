// Stand-in for AndroidX AppCompat's AppCompatActivity: a plain android.app.Activity.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public void G(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The action bar, or null when the activity has none. */
    public c_2 D() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new c_2(actionBar);
    }

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
