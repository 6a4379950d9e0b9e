package com.zalrotix.english_training;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import java.util.ArrayList;

/**
 * Runs the "progress-checker" job: finds pending sentences, posts a reminder notification and
 * schedules the next run.
 */
public class MyJobService extends JobService
{
    ArrayList pendingExerciseIds = new ArrayList();

	Context appContext;

	@Override
	public boolean onStartJob(JobParameters jobParameters)
	{
		//ejecutar tarea
		Log.i("Devtag", "onStartJob");

		String jobTag = jobParameters.getTag();

		appContext = this;

		// Any other tag does nothing and the job just finishes.
		if(jobTag.equals("progress-checker"))
		{
			Log.i("Devtag", "tag: progress-checker");
			// getPendingExerciseIds reads GroupsActivity.readableDb, so the static handles are set
			// here, since the activity may not be running.
			GroupsActivity.dbHelper = ExercisesDatabaseHelper.getInstance(this);
			if (GroupsActivity.dbHelper != null)
			{
				GroupsActivity.writableDb = GroupsActivity.dbHelper.getWritableDatabase();
				GroupsActivity.readableDb = GroupsActivity.dbHelper.getReadableDatabase();
			}

			//obtenemos lista de ids a ejercitar

			pendingExerciseIds = GroupsActivity.getPendingExerciseIds(appContext);

			if (!pendingExerciseIds.isEmpty())
			{
				//NOTIFICATION
				CharSequence notifTitle = appContext.getString(R.string.notification_pending_exs_title);
				CharSequence notifText = appContext.getString(R.string.notification_pending_exs_text);

				// Notification can be updated
				String channelId = "my_channel_01";
				// A fixed id makes each new reminder replace the previous one instead of stacking.
				int notifyID = 0;
				// Notification channels exist from API 26. Creating the same channel id again on
				// later runs is allowed.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
					NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
					// The user-visible name of the channel.
					CharSequence name = "pendingExercisesReminder";
					// The user-visible description of the channel.
					String description = "Displays pending exercises progress notifications";
					int importance = NotificationManager.IMPORTANCE_HIGH;
					if (notificationManager != null) {
						NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
						// Configure the notification channel.
						mChannel.setDescription(description);
						mChannel.enableLights(true);
						// Sets the notification light color for notifications posted to this
						// channel, if the device supports this feature.
						mChannel.setLightColor(Color.GREEN);
						mChannel.enableVibration(true);
						mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
						notificationManager.createNotificationChannel(mChannel);
					}
				}

				// Create the notification

				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext, channelId)
						.setSmallIcon(R.drawable.ic_pending_exs_png)
						.setContentTitle(notifTitle)
						.setContentText(notifText)
						.setStyle(new NotificationCompat.BigTextStyle().bigText(notifText))
						.setAutoCancel(true);

				// Creates an explicit intent for an Activity in your app
                Intent resultIntent = new Intent(appContext, OneSentenceActivity.class);
                resultIntent.putExtra("requestCode", 0);
				// OneSentenceActivity receives the selected ids under "pendingExercisesIds".
				resultIntent.putExtra("pendingExercisesIds", pendingExerciseIds);

				// The stack builder object will contain an artificial back stack for the started Activity.
				// This ensures that navigating backward from the Activity leads out of your app to the Home screen.
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
				// Adds the back stack for the Intent (but not the Intent itself)
				stackBuilder.addParentStack(OneSentenceActivity.class);
				// Adds the Intent that starts the Activity to the top of the stack
				stackBuilder.addNextIntent(resultIntent);
				// With request code 0 and FLAG_UPDATE_CURRENT, the existing PendingIntent takes
				// this run's extras, so a tap opens the latest ids.
				PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
				mBuilder.setPriority(Notification.PRIORITY_MAX);
				mBuilder.setContentIntent(resultPendingIntent);

				NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
				if (notificationManager != null) {
					notificationManager.notify(notifyID, mBuilder.build());
				}
			}//endif

			// Rescheduled whether or not a reminder was shown, which keeps the daily chain going.
			GroupsActivity.scheduleProgressJob(getApplicationContext());
		}//endif
		// false tells the dispatcher the work is finished, with nothing left running in the
		// background.
		return false;
	}//end onStartJob()

    @Override
    public boolean onStopJob(JobParameters jobParameters)
    {
        // Returning false asks for no retry of a stopped job.
        return false;
    }

    /**
     * Posts the same reminder on demand, without checking a job tag.
     */
    public static void showPendingNotification(Context context)
	{
        GroupsActivity.dbHelper = ExercisesDatabaseHelper.getInstance(context);
        if (GroupsActivity.dbHelper != null)
        {
            GroupsActivity.writableDb = GroupsActivity.dbHelper.getWritableDatabase();
            GroupsActivity.readableDb = GroupsActivity.dbHelper.getReadableDatabase();
        }

        //obtenemos lista de ids a ejercitar

        ArrayList pendingExerciseIds = GroupsActivity.getPendingExerciseIds(context);

        // The call also schedules the job.
        if (!pendingExerciseIds.isEmpty())
        {
            //NOTIFICATION
            CharSequence notifTitle = context.getString(R.string.notification_pending_exs_title);
            CharSequence notifText = context.getString(R.string.notification_pending_exs_text);

            // Notification can be updated
            String channelId = "my_channel_01";
            int notifyID = 0;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The user-visible name of the channel.
                CharSequence name = "pendingExercisesReminder";
                // The user-visible description of the channel.
                String description = "Displays pending exercises progress notifications";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                if (notificationManager != null) {
                    NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
                    // Configure the notification channel.
                    mChannel.setDescription(description);
                    mChannel.enableLights(true);
                    // Sets the notification light color for notifications posted to this
                    // channel, if the device supports this feature.
                    mChannel.setLightColor(Color.GREEN);
                    mChannel.enableVibration(true);
                    mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notificationManager.createNotificationChannel(mChannel);
                }
            }

            // Create the notification

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_pending_exs_png)
                    .setContentTitle(notifTitle)
                    .setContentText(notifText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notifText))
                    .setAutoCancel(true);

            // Creates an explicit intent for an Activity in your app
            Intent resultIntent = new Intent(context, OneSentenceActivity.class);
            resultIntent.putExtra("requestCode", 0);
            resultIntent.putExtra("pendingExercisesIds", pendingExerciseIds);

            // The stack builder object will contain an artificial back stack for the started Activity.
            // This ensures that navigating backward from the Activity leads out of your app to the Home screen.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // Adds the back stack for the Intent (but not the Intent itself)
            stackBuilder.addParentStack(OneSentenceActivity.class);
            // Adds the Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setPriority(Notification.PRIORITY_MAX);
            mBuilder.setContentIntent(resultPendingIntent);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify(notifyID, mBuilder.build());
            }
        }
    }
}
