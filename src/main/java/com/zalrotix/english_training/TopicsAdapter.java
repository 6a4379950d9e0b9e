/*
 * Supplies list rows for topic groups, with getCount following items. Each row is an inflated
 * item_topic whose text views are cached in a TopicItemHolder kept as the view's tag. A row shows
 * a group name and a progress badge styled by that group's entry in the activity's groupProgress.
 */
package com.zalrotix.english_training;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class TopicsAdapter extends BaseAdapter {

    final TopicsActivity activity;
    ArrayList items;

    TopicsAdapter(TopicsActivity activity, ArrayList lista) {
        this.activity = activity;
        this.items = lista;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    /**
     * The row position doubles as its id.
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TopicItemHolder holder;

        // Only a null view is inflated; recycled rows reuse the holder from their tag, so every
        // field set below must be set again on each bind.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_topic, parent, false);
            holder = new TopicItemHolder(this, view);
            view.setTag(holder);
        } else {
            // get holder back...much faster than inflate
            holder = (TopicItemHolder) view.getTag();
        }

        // progress marker of the group shown at this position
        Integer groupIndexShown = (Integer) activity.visibleIndexes.get(position);
        String groupProgress = (String) activity.groupProgress.get(groupIndexShown);
        // Each case sets visibility explicitly because a recycled row may still show the badge
        // left by another group.
        switch(groupProgress) {
            case "-":
                // no progress to show
                holder.doneExers.setVisibility(View.GONE);
                break;
            case "*":
                // the group is completed
                holder.doneExers.setText(R.string.all_done);
                holder.doneExers.setBackgroundResource(R.drawable.bg_completed);
                holder.doneExers.setTextColor(Color.parseColor("#FFFFFF"));
                holder.doneExers.setVisibility(View.VISIBLE);
                break;
            default:
                holder.doneExers.setText(groupProgress);
                holder.doneExers.setBackgroundResource(R.drawable.bg_started);
                holder.doneExers.setTextColor(Color.parseColor("#DE000000"));
                holder.doneExers.setVisibility(View.VISIBLE);
        }

        // items holds Integer group indexes, so the name comes from groupNames at the index stored
        // in items, while the progress above is found through visibleIndexes.
        String grName = (String) activity.groupNames.get((Integer) items.get(position));
        holder.stateNumber.setText(grName);

        // Resets the row root's padding on every bind, whether the row is new or recycled.
        view.setPadding(0,0,0,0);

        return view;
    }
}
