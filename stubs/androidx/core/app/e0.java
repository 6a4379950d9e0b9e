// Stand-in for AndroidX Core's TaskStackBuilder (e0): a framework android.app.TaskStackBuilder.
package androidx.core.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class e0 {
    private final android.app.TaskStackBuilder stack;

    e0(Context context) {
        stack = android.app.TaskStackBuilder.create(context);
    }

    public static e0 i(Context context) {
        return new e0(context);
    }

    public e0 h(Class<?> activityClass) {
        stack.addParentStack(activityClass);
        return this;
    }

    public e0 b(Intent intent) {
        stack.addNextIntent(intent);
        return this;
    }

    public PendingIntent l(int requestCode, int flags) {
        return stack.getPendingIntent(requestCode, flags);
    }
}
