// Stand-in for AndroidX WorkManager's WorkManagerImpl: runs each request's worker on the main looper after its delay.
package androidx.work.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;
import java.util.Map;

public class WorkManagerImpl {
    private static WorkManagerImpl instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> pendingWork = new HashMap<>();

    private WorkManagerImpl(Context context) {
        this.context = context;
    }

    /** One per application, so one per process on a device; a new application (as each Robolectric test makes) gets its own. */
    public static synchronized WorkManagerImpl getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new WorkManagerImpl(appContext);
        }
        return instance;
    }

    public synchronized void enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        if (policy == ExistingWorkPolicy.REPLACE) {
            Runnable previous = pendingWork.remove(name);
            if (previous != null) {
                handler.removeCallbacks(previous);
            }
        }
        Runnable work = new Runnable() {
            @Override
            public void run() {
                synchronized (WorkManagerImpl.this) {
                    pendingWork.remove(name, this);
                }
                runWorker(request);
            }
        };
        pendingWork.put(name, work);
        // The worker runs on the main thread once the delay passes, and the request is kept only
        // in memory; WorkManager runs Worker.doWork on a background executor and stores requests
        // in its database.
        handler.postDelayed(work, request.getInitialDelayMillis());
    }

    private void runWorker(OneTimeWorkRequest request) {
        Worker worker;
        try {
            worker = request.getWorkerClass()
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.getInputData()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + request.getWorkerClass().getName(), e);
        }
        // The returned Result is dropped here, while WorkManager records it.
        worker.doWork();
    }
}
