/*
 * Manages the local SQLite database Training.db as one shared helper at version 1, holding a
 * single table named states. The table is created on first open. Any version change, up or down,
 * drops and recreates it, so all stored rows are lost.
 */
package com.zalrotix.english_training;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Database helper for Training.db
public class TrainingDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Training.db";
    private static TrainingDatabaseHelper instance;

    private TrainingDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * Built from the application context, so the static instance holds no activity.
     */
    static TrainingDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TrainingDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Under SQLite type affinity, the VARCHAR columns store their values as text, and the
        // length limits are not enforced.
        db.execSQL("CREATE TABLE states(_ID INTEGER PRIMARY KEY,exer_group VARCHAR(20),exer_state VARCHAR(200)," +
                "num_exercises VARCHAR(20),num_coins VARCHAR(20),max_scores VARCHAR(200))");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both downgrade and upgrade rebuild the table with the same statement as onCreate, so the
        // schema matches that of a fresh install.
        db.execSQL("DROP TABLE IF EXISTS states;");
        db.execSQL("CREATE TABLE states(_ID INTEGER PRIMARY KEY,exer_group VARCHAR(20),exer_state VARCHAR(200)," +
                "num_exercises VARCHAR(20),num_coins VARCHAR(20),max_scores VARCHAR(200))");
    }

    // On version upgrades, please include the necessary SQL queries here..
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS states;");
        db.execSQL("CREATE TABLE states(_ID INTEGER PRIMARY KEY,exer_group VARCHAR(20),exer_state VARCHAR(200)," +
                "num_exercises VARCHAR(20),num_coins VARCHAR(20),max_scores VARCHAR(200))");
    }
}
