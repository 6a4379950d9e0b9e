/*
 * A span's click sets owner.counter before the popup shows, and each item's id is its option
 * index. Each tap therefore stores that index in choiceIndices at that position and returns true
 * to mark the click handled.
 */
package com.zalrotix.english_training;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

// Stores the chosen option for the current position.
class OptionMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final ExerciseViewBuilder owner;
    OptionMenuItemListener(ExerciseViewBuilder owner) { this.owner = owner; }

    @Override public boolean onMenuItemClick(MenuItem item) {
        owner.choiceIndices.set(owner.counter, item.getItemId());
        return true;
    }
}
