package com.zalrotix.english_training;

import androidx.appcompat.widget.SearchView;

/**
 * GroupsActivity's search box: each change filters the groups and shows the filtered list.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {

    final GroupsActivity activity;

    SearchQueryListener(GroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.filterGroups(newText);
        activity.listTitles.setAdapter(new StatementListAdapter(activity, activity.visibleIndexes));
        return true;
    }
}
