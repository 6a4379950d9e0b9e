// Stand-in for Firebase JobDispatcher's JobService: a framework android.app.Service started by FirebaseJobDispatcher.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * A Service the dispatcher starts directly; onBind returns null.
 */
public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters jobParameters);

    public abstract boolean onStopJob(JobParameters jobParameters);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void attach(Context context) {
        attachBaseContext(context);
    }
}
