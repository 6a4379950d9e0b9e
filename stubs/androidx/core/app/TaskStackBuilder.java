// Stand-in for AndroidX Core's TaskStackBuilder under its long names: e0 with delegates.
package androidx.core.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class TaskStackBuilder extends e0 {

    private TaskStackBuilder(Context context) {
        super(context);
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    public TaskStackBuilder addParentStack(Class<?> activityClass) { h(activityClass); return this; }

    public TaskStackBuilder a(Intent intent) { b(intent); return this; }

    public PendingIntent getPendingIntent(int requestCode, int flags) { return l(requestCode, flags); }
}
