// Stand-in for AndroidX AppCompat's ActionBar (c_2): wraps the framework android.app.ActionBar.
package androidx.appcompat.app;

import android.app.ActionBar;

public class c_2 {
    private final ActionBar actionBar;

    c_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void o(CharSequence title) {
        actionBar.setTitle(title);
    }
}
