package com.welrinor.vkmanager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Objects;

/**
 * A tap on a row of the target-groups dialog. A checked row adds its group id to selectedGroups,
 * an unchecked one turns its entry into "0".
 */
class GroupSelectListener implements AdapterView.OnItemClickListener {
    final GroupsLoadListener owner;

    GroupSelectListener(GroupsLoadListener listener) {
        owner = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PostGroupsFragment fragment = owner.owner.postGroupsFragment;
        // The first tap after the dialog opened starts a new choice.
        if (!fragment.groupsSelectionActive) {
            Arrays.fill(fragment.selectedGroups, null);
            fragment.selectedGroupCount = 0;
            fragment.groupsSelectionActive = true;
        }
        // Rows read "Name ID: 123"; the trailing run of digits is the group id, as in
        // GroupItemClickListener.
        String row = ((TextView) view).getText().toString();
        String groupId = "";
        for (int j = 0; j < row.length() - 1; ++j) {
            if (Character.isDigit(row.charAt(j)) & Character.isDigit(row.charAt(j + 1))) {
                groupId = groupId + row.charAt(j);
                if (j == row.length() - 2) {
                    groupId = groupId + row.charAt(j + 1);
                }
            } else if (j == row.length() - 2 && Character.isDigit(row.charAt(j + 1))) {
                // A lone digit at the end is the whole id.
                groupId = "" + row.charAt(j + 1);
            } else {
                groupId = "";
            }
        }
        if (((ListView) parent).isItemChecked(position)) {
            fragment.selectedGroups[fragment.groupIndex++] = groupId;
        } else {
            for (int i = 0; i < fragment.groupIndex; i++) {
                if (Objects.equals(fragment.selectedGroups[i], groupId)) {
                    fragment.selectedGroups[i] = "0";
                }
            }
        }
    }
}
