/*
 * Turns each list position into a group index through items, then reads that group's name and
 * progress label from GroupsActivity, so a filtered index list shows a subset of groups without
 * copying them. Rows are recycled, with their TopicItemHolder kept in the view's tag.
 */
package com.zalrotix.english_training;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * GroupsActivity's rows: the group name and its progress badge from groupProgressLabels.
 */
class StatementListAdapter extends BaseAdapter {

    final GroupsActivity activity;
    ArrayList items;

    StatementListAdapter(GroupsActivity activity, ArrayList indexes) {
        this.activity = activity;
        this.items = indexes;
    }

    @Override
    public int getCount() {
        // The count follows the index list, so an empty filter shows no rows.
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TopicItemHolder holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_topic, parent, false);
            holder = new TopicItemHolder(null, view);
            view.setTag(holder);
        } else {
            holder = (TopicItemHolder) view.getTag();
        }

        // items holds boxed Integer group indexes; the position picks an index and the index picks
        // the group.
        int groupIndex = (Integer) items.get(position);
        String label = (String) activity.groupProgressLabels.get(groupIndex);
        // A "-" label hides the badge; "*" shows the all-done text, white on the completed
        // background; any other label is shown as it is, in dark text on the started background.
        if (label.equals("-")) {
            holder.doneExers.setVisibility(View.GONE);
        } else {
            boolean completed = label.equals("*");
            holder.doneExers.setText(completed ? activity.getString(R.string.all_done) : label);
            holder.doneExers.setBackgroundResource(completed ? R.drawable.bg_completed : R.drawable.bg_started);
            holder.doneExers.setTextColor(Color.parseColor(completed ? "#FFFFFF" : "#DE000000"));
            // Set on every bind because a recycled row may still carry a badge hidden for a "-"
            // label.
            holder.doneExers.setVisibility(View.VISIBLE);
        }
        holder.stateNumber.setText((String) activity.groupNames.get(groupIndex));
        view.setPadding(0, 0, 0, 0);
        return view;
    }
}
