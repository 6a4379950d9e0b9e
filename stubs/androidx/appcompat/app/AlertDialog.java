// Stand-in for AndroidX AppCompat's AlertDialog: its Builder is the framework android.app.AlertDialog.Builder.
package androidx.appcompat.app;

import android.content.Context;

public final class AlertDialog {

    private AlertDialog() {
    }

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
