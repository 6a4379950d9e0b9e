// Stand-in for AndroidX WorkManager's Worker: a unit of work run by androidx.work.impl.WorkManagerImpl.
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {

    public Worker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public abstract Result doWork();
}
