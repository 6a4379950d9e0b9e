/*
 * Runs as a WorkManager background task that acts only when its input data has the tag
 * "progress-checker". For that tag it refreshes the static database handles on TopicsActivity and
 * asks TopicsActivity for the sentence ids due for review. If any are due, it posts a notification
 * that opens OneSentenceActivity with those ids. It then calls TopicsActivity.postProgressCheck.
 * Any other tag, or none, skips all of this, and every run returns success with the same one-entry
 * output.
 */
package com.zalrotix.english_training;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;

public class MyWorker extends Worker {

    /**
     * Replaced by the result of getReviewSentenceIds; OneSentenceActivity reads this list back
     * with getIntegerArrayListExtra and casts each element to int, so the ids must be Integers.
     */
    ArrayList pendingExercisesIds = new ArrayList();

    /**
     * Null until doWork sets it from the application context.
     */
    Context context;
    public MyWorker(
            Context context,
            WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Data inputData = getInputData();
        Log.i("Quillon", "onStartJob");
        String tagValue = inputData.getString("tag");

        context = getApplicationContext();

        if( tagValue != null && tagValue.equals("progress-checker")){
            Log.i("Quillon", "tag: progress-checker");

            // The static handles on TopicsActivity are set here before any call into
            // TopicsActivity, because this worker can run with no activity open.
            TopicsActivity.databaseHelper = ExercisesDatabaseHelper.getInstance(getApplicationContext());
            if (TopicsActivity.databaseHelper != null) {
                TopicsActivity.writableDatabase = TopicsActivity.databaseHelper.getWritableDatabase();
                TopicsActivity.readableDatabase = TopicsActivity.databaseHelper.getReadableDatabase();
            }
            pendingExercisesIds = TopicsActivity.getReviewSentenceIds(this.context);
            // Nothing is posted when no sentence is pending, but the progress check further down
            // still runs.
            if(!pendingExercisesIds.isEmpty()){
                String message_title = context.getString(R.string.notification_pending_exs_title);
                String message_content = context.getString(R.string.notification_pending_exs_text);

                NotificationCompat.BigTextStyle aStyle = new NotificationCompat.BigTextStyle();
                aStyle.bigText(message_content);
                // From Android 8 a notification needs its channel, and this id must match the one
                // given to the builder below. Re-creating an existing channel keeps the user's settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager mNotifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (mNotifManager != null) {
                        CharSequence name = "pendingExercisesReminder";
                        String description = "Displays pending exercises progress notifications";
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        String channelID = "my_channel_01";
                        NotificationChannel mChannel = new NotificationChannel(channelID, name, importance);
                        mChannel.setDescription(description);
                        mChannel.enableLights(true);
                        mChannel.setLightColor(Color.GREEN);
                        mChannel.enableVibration(true);
                        // Alternating off and on durations in milliseconds, starting with a 100 ms
                        // delay before the first buzz.
                        mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                        mNotifManager.createNotificationChannel(mChannel);
                    }
                }
                // Below Android 8 NotificationCompat ignores the channel id, so the same builder
                // call works on every version.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,"my_channel_01");
                mBuilder.setSmallIcon(R.drawable.ic_pending_exs_png);
                mBuilder.setContentTitle(message_title);
                mBuilder.setContentText(message_content);
                mBuilder.setStyle(aStyle);
                mBuilder.setAutoCancel(true);

                Intent applicationIntent = new Intent(context, OneSentenceActivity.class);
                applicationIntent.putExtra("requestCode",0);
                applicationIntent.putExtra("pendingExercisesIds",pendingExercisesIds);
                TaskStackBuilder stackBuilder =
                        TaskStackBuilder.create(context);
                // Puts any parent activities declared for OneSentenceActivity under it in the back
                // stack, so Back from the opened screen goes to that parent.
                stackBuilder.addParentStack(OneSentenceActivity.class);
                stackBuilder.addNextIntent(applicationIntent);
                // With request code 0 and FLAG_UPDATE_CURRENT, one PendingIntent is reused and its
                // extras are replaced by the latest ids, so even an older reminder opens the
                // current list.
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                // Older Android versions use this priority; from Android 8 the channel's
                // importance applies instead.
                mBuilder.setPriority(Notification.PRIORITY_MAX);
                mBuilder.setContentIntent(pendingIntent);
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotificationManager != null) {
                    // The fixed id 0 replaces any earlier reminder instead of adding a second one.
                    mNotificationManager.notify(0, mBuilder.build());
                }

            }
            TopicsActivity.postProgressCheck(getApplicationContext());
        }

        Data.Builder output = new Data.Builder();
        output.putString("test", "test");
        Data build = output.build();
        return Result.success(build);
    }

    /**
     * Empty, and doWork never checks isStopped, so a run that is asked to stop still goes on to
     * its end.
     */
    @Override
    public void onStopped() {
    }
}
