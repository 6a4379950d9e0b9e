/*
 * Filters the topic list as the user types and rebuilds the list adapter on every change. Copies
 * of allIndexes and groupNames are walked in parallel. Topics whose names start with the query are
 * added to visibleIndexes first, then those that only contain it, so each topic appears once. One
 * exact keyword also reads the sentence ids due for review and, if there are any, posts a
 * notification that opens OneSentenceActivity with them.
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

import androidx.appcompat.widget.SearchView;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import java.util.ArrayList;

// Action listener for the searchView
class TopicSearchListener implements SearchView.OnQueryTextListener {

    final TopicsActivity activity;

    TopicSearchListener(TopicsActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Consuming the submit means SearchView takes no default action; filtering already
        // happened on each change.
        return true;
    }

    @Override
    public boolean onQueryTextChange(final String query) {

        final String finalQuery = query.trim();

        // An empty or whitespace-only query shows every topic. The clone keeps a later clear() of
        // visibleIndexes from emptying allIndexes.
        if (finalQuery.length()<1) activity.visibleIndexes = (ArrayList<Integer>) activity.allIndexes.clone(); else {
            // The copies lose entries as they match, while the originals stay intact. Entry i of
            // groupNames must name entry i of allIndexes.
            ArrayList<Integer> arrayListCopy1 = (ArrayList<Integer>) activity.allIndexes.clone();
            ArrayList<String> arrayListCopy2 = (ArrayList<String>) activity.groupNames.clone();
            activity.visibleIndexes.clear();
            String found = finalQuery.toLowerCase();

            // Names starting with the query come first, then names merely containing it
            int sizeCopy1 = arrayListCopy1.size();
            for (int i = 0; i<sizeCopy1; i++) {
                String lowercaseCopy = arrayListCopy2.get(i).toLowerCase();
                if (lowercaseCopy.startsWith(found)) {
                    activity.visibleIndexes.add(arrayListCopy1.get(i));
                    // Removing the match and stepping i back re-examines the element that shifted
                    // into slot i, and the second pass cannot add it again. Example: names "Past",
                    // "Simple past" and "Present" with query "pa" give Past, then Simple past;
                    // Present is left out.
                    arrayListCopy1.remove(i);
                    arrayListCopy2.remove(i);
                    sizeCopy1--;
                    i--;
                }
            }
            // Reset to the size of what survived the first pass.
            sizeCopy1 = arrayListCopy1.size();
            for (int i = 0; i<sizeCopy1; i++) {
                String lowercaseCopy = arrayListCopy2.get(i).toLowerCase();
                if (lowercaseCopy.contains(found)) {
                    activity.visibleIndexes.add(arrayListCopy1.get(i));
                    arrayListCopy1.remove(i);
                    arrayListCopy2.remove(i);
                    sizeCopy1--;
                    i--;
                }
            }

        }
        activity.titlesList.setAdapter(new TopicsAdapter(activity, activity.visibleIndexes));

        // A hidden keyword fires the pending exercises notification right away
        String searchViewText = finalQuery.trim();
        // The match is exact and case-sensitive on the trimmed query.
        if (!searchViewText.equals("darwincio")) return true;
        Context context = activity.getApplicationContext();
        // Fills TopicsActivity's static helper and database handles from the application context
        // before the review ids are read.
        TopicsActivity.databaseHelper = ExercisesDatabaseHelper.getInstance(context);
        if (TopicsActivity.databaseHelper != null) {
            TopicsActivity.writableDatabase = TopicsActivity.databaseHelper.getWritableDatabase();
            TopicsActivity.readableDatabase = TopicsActivity.databaseHelper.getReadableDatabase();
        }

        ArrayList<Integer> pendingExsIds = TopicsActivity.getReviewSentenceIds(context);
        if (pendingExsIds.isEmpty()) return true;

        String title = context.getString(R.string.notification_pending_exs_title);
        String text = context.getString(R.string.notification_pending_exs_text);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(text);

        // Notification channels exist only from Android O. On older versions the builder ignores
        // the channel id and uses the priority set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != notificationManager) {
                String channelId = "my_channel_01";
                CharSequence channelName = "pendingExercisesReminder";
                String description = "Displays pending exercises progress notifications";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
                notificationChannel.setDescription(description);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                // The first value is the delay before vibrating, then on and off durations
                // alternate, in milliseconds.
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "my_channel_01");
        builder.setSmallIcon(R.drawable.ic_pending_exs_png);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setStyle(bigTextStyle);
        builder.setAutoCancel(true);

        Intent resultIntent = new Intent(context, OneSentenceActivity.class);
        resultIntent.putExtra("requestCode", 0);
        resultIntent.putExtra("pendingExercisesIds", pendingExsIds);
        // The parent stack gives OneSentenceActivity a back stack when it is opened from the
        // notification.
        TaskStackBuilder resultPendingIntent = TaskStackBuilder.create(context);
        resultPendingIntent.addParentStack(OneSentenceActivity.class);
        resultPendingIntent.addNextIntent(resultIntent);
        int requestCode = 0;
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent, so the newest ids
        // are delivered.
        PendingIntent resultPendingIntentWrapper = resultPendingIntent.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setContentIntent(resultPendingIntentWrapper);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            // A fixed id of 0 makes each new notification replace the previous one.
            notificationManager.notify(0, builder.build());
        }

        return true;
    }


}
