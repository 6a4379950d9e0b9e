package com.zalrotix.english_training;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

/**
 * Lists the exercises (statements) of one group, in stored order, with their best scores.
 * statementNames, statementIds and maxScores are parallel lists read by StatementAdapter; a
 * score of -1 means the exercise has none yet.
 */
public class StatementsActivity extends AppCompatActivity {

    ArrayList statementNames = new ArrayList();
    ArrayList statementIds = new ArrayList();
    ArrayList maxScores = new ArrayList();
    private int groupId;
    private ListView statementsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_groups);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getIntent().getStringExtra("groupName"));
        groupId = (Integer) getIntent().getSerializableExtra("groupId");
        statementsList = (ListView) findViewById(R.id.list_titles_exer);
    }

    /**
     * Scores are read again on every resume, so a finished exercise shows its new best score.
     */
    @Override
    public void onResume() {
        super.onResume();
        TopicsActivity.databaseHelper = ExercisesDatabaseHelper.getInstance(this);
        TopicsActivity.writableDatabase = TopicsActivity.databaseHelper.getWritableDatabase();
        TopicsActivity.readableDatabase = TopicsActivity.databaseHelper.getReadableDatabase();
        statementNames.clear();
        statementIds.clear();
        maxScores.clear();
        Cursor cursor = TopicsActivity.readableDatabase.query("statements",
                new String[]{"statement_id", "name", "max"}, "group_id = ?",
                new String[]{String.valueOf(groupId)}, null, null, "statement_id");
        while (cursor.moveToNext()) {
            statementIds.add(cursor.getInt(cursor.getColumnIndexOrThrow("statement_id")));
            statementNames.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            int maxColumn = cursor.getColumnIndexOrThrow("max");
            maxScores.add(cursor.isNull(maxColumn) ? -1 : cursor.getInt(maxColumn));
        }
        cursor.close();
        statementsList.setAdapter(new StatementAdapter(this, statementIds));
    }
}
