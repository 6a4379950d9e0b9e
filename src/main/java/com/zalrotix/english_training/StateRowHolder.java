/*
 * Holds a statement row's number, score, stat and main layout views, found by id once in the
 * constructor so a reused row needs no new lookups.
 */
package com.zalrotix.english_training;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class StateRowHolder {
    TextView stateNumberView;

    TextView statView;
    RelativeLayout mainLayout;
    TextView scoreView;

    StateRowHolder(StatementAdapter adapter, View view) {
        this.stateNumberView = view.findViewById(R.id.state_number);
        this.scoreView = view.findViewById(R.id.tv_score);
        this.statView = view.findViewById(R.id.exer_stat);
        this.mainLayout=view.findViewById(R.id.lay_main);
    }
}
