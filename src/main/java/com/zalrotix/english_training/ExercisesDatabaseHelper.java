/*
 * Opens the exercise database that ships in the app's assets through SQLiteAssetHelper, as one
 * shared instance at schema version 1.
 */
package com.zalrotix.english_training;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

// Database helper for englishExercisesDb.db
class ExercisesDatabaseHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "englishExercisesDb.db";
    private static ExercisesDatabaseHelper instance;

    private ExercisesDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * Creates the instance on first call from the application context, so the static field holds
     * no activity.
     */
    static ExercisesDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ExercisesDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }
}
