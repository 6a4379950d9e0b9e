// Stand-in for AndroidX Core's TaskStackBuilder: a framework android.app.TaskStackBuilder.
package androidx.core.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class TaskStackBuilder {
    private final android.app.TaskStackBuilder stack;

    private TaskStackBuilder(Context context) {
        stack = android.app.TaskStackBuilder.create(context);
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    public TaskStackBuilder addParentStack(Class<?> activityClass) {
        stack.addParentStack(activityClass);
        return this;
    }

    public TaskStackBuilder addNextIntent(Intent intent) {
        stack.addNextIntent(intent);
        return this;
    }

    public PendingIntent getPendingIntent(int requestCode, int flags) {
        return stack.getPendingIntent(requestCode, flags);
    }
}
