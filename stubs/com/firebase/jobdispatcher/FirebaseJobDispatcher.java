// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher: starts each job's service on the main looper when its window opens.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class FirebaseJobDispatcher {
    /** Jobs waiting for their window, by tag, shared by every dispatcher in the process. */
    private static final Map<String, Runnable> PENDING = new HashMap<>();
    private static Handler handler;

    private final Context context;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        context = driver.context;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job; a pending job of the same tag is dropped when the new one replaces current, else kept. */
    public void schedule(Job job) {
        synchronized (PENDING) {
            Runnable previous = PENDING.get(job.tag);
            if (previous != null && mainHandler().hasCallbacks(previous)) {
                if (!job.replaceCurrent) {
                    return;
                }
                mainHandler().removeCallbacks(previous);
            }
            Runnable start = new Runnable() {
                @Override
                public void run() {
                    synchronized (PENDING) {
                        PENDING.remove(job.tag, this);
                    }
                    startJob(job);
                }
            };
            PENDING.put(job.tag, start);
            mainHandler().postDelayed(start, job.trigger.windowStartSeconds * 1000L);
        }
    }

    private static synchronized Handler mainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private void startJob(Job job) {
        JobService service;
        try {
            service = job.service.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + job.service.getName(), e);
        }
        service.attach(context);
        service.onCreate();
        service.onStartJob(new JobParameters(job.tag));
    }
}
