// Stand-in for AndroidX WorkManager's Worker: a unit of work run by androidx.work.impl.WorkManagerImpl.
package androidx.work;

import android.content.Context;

public abstract class Worker {
    private final Context context;
    private final WorkerParameters params;

    public Worker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public j getInputData() {
        return params.inputData;
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public abstract t doWork();

    /** Called when the work is stopped; subclasses may override it. */
    public void onStopped() {
    }
}
