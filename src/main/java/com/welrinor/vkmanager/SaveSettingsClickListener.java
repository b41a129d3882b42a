package com.welrinor.vkmanager;

import android.view.View;

/**
 * Reloads the group list. No settings are written here.
 */
class SaveSettingsClickListener implements View.OnClickListener {
    final GroupsFragment owner;

    SaveSettingsClickListener(GroupsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadGroups();
    }
}
