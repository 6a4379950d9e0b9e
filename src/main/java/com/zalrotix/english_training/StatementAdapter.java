/*
 * List adapter for the statements screen that builds one row per position from
 * StatementsActivity's parallel lists statementNames, statementIds and maxScores; the statements
 * list passed in only supplies the row count. Rows are recycled through a StateRowHolder kept in
 * the view tag. Each bind sets the title, number, score badge, click target and margins, so every
 * recycled row is fully reset.
 */
package com.zalrotix.english_training;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;

class StatementAdapter extends BaseAdapter {
    final StatementsActivity activ;
    ArrayList statements;

    /**
     * The states list must be at least as long as the activity's lists, or get(i) in getView
     * throws.
     */
    StatementAdapter(StatementsActivity activity, ArrayList states)
    {
        activ = activity;
        statements = states;
    }

    @Override
    public int getCount()
    {
        return statements.size();
    }

    @Override
    public Object getItem(int item)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        View statementView;
        StateRowHolder holder;
        // A new row is inflated and given a holder only when there is no recycled view; otherwise
        // the holder stored in its tag is reused.
        if(view == null)
        {
            statementView = activ.getLayoutInflater().inflate(R.layout.item_statement, viewGroup,
            false);
            holder =  new StateRowHolder(this, statementView);
            statementView.setTag(holder);
        }
        else
        {
            statementView = view;
            holder = (StateRowHolder) statementView.getTag();
        }

        String statement = (String)activ.statementNames.get(i);

        // Only the part before the '\u00ac' separator is shown in the list
        statement = statement.contains("\u00ac") ? statement.substring(0, statement.indexOf('\u00ac')) : statement;

        holder.statView.setText(statement);
        holder.stateNumberView.setText((i+1)+". ");

        // The listener is replaced on every bind, so a recycled row opens the statement for its
        // current position; extras carry the id, the 1-based number and the full title, including
        // any text after the separator.
        int currentPosition = i;
        holder.mainLayout.setOnClickListener(v -> {
            Intent act2=new Intent(activ,SentencesActivity.class);
            act2.putExtra("statementId",(Serializable) activ.statementIds.get(currentPosition));
            act2.putExtra("exerciseNumber",String.valueOf(currentPosition+1));
            act2.putExtra("statementTitle",
                    (String) (activ.statementNames.get(currentPosition)));
            activ.startActivity(act2);});


        // A negative score means no score is recorded: the badge is set to GONE so it takes no
        // space, and the number goes back to the default colour.
        int maxScore = (Integer)activ.maxScores.get(i);


        if(maxScore>=0) {
            holder.scoreView.setText(activ.maxScores.get(i) + "/10");
            holder.scoreView.setVisibility(View.VISIBLE);
            holder.stateNumberView.setTextColor(Color.argb(255, 117,25, 209));
        }
        else {
            holder.scoreView.setVisibility(View.GONE);
            holder.stateNumberView.setTextColor(Color.parseColor("#DE000000"));
        }

        // The first row gets an 8dp top margin and a 2dp bottom margin; applyDimension converts dp
        // to pixels, e.g. density 2.0 gives 16 and 4, truncated by the int cast.
        if(i==0)
        {

            Resources r = activ.getResources();
            float fTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r.getDisplayMetrics());
            float fBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, r.getDisplayMetrics());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.mainLayout
                    .getLayoutParams();
            params.topMargin = (int)fTop;
            params.bottomMargin = (int)fBottom;
            holder.mainLayout.setLayoutParams(params);
        }
        else
        {
            float fBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, activ.getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.mainLayout
                    .getLayoutParams();
            params.bottomMargin = (int)fBottom;
            // The top margin is set back to 0 because a recycled view that last showed row 0 would
            // otherwise keep its 8dp top margin.
            params.topMargin = 0;
            holder.mainLayout.setLayoutParams(params);
        }

        statementView.setPadding(0,0,0,0);

        return statementView;

    }
}
