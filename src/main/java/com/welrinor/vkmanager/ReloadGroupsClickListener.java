/*
 * Reloads the group list by calling GroupsFragment.loadGroups each time the attached view is
 * tapped.
 */
package com.welrinor.vkmanager;

import android.view.View;

class ReloadGroupsClickListener implements View.OnClickListener {
    final GroupsFragment owner;

    ReloadGroupsClickListener(GroupsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadGroups();
    }
}
