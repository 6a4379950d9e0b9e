/*
 * Caches the two TextViews of an item_topic row so TopicsAdapter need not look them up on every
 * bind.
 */
package com.zalrotix.english_training;

import android.view.View;
import android.widget.TextView;

class TopicItemHolder {
    TextView stateNumber;
    TextView doneExers;

    TopicItemHolder(TopicsAdapter adapter, View view) {
        stateNumber = (TextView) view.findViewById(R.id.state_number);
        doneExers = (TextView) view.findViewById(R.id.done_exers);
    }
}
