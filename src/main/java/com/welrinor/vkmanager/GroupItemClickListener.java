package com.welrinor.vkmanager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class GroupItemClickListener
    implements AdapterView.OnItemClickListener {

    final GroupsResponseListener owner;

    GroupItemClickListener(GroupsResponseListener listener) {
        owner = listener;
    }

    // Collects the digits of the group ID at the end of the clicked row text.
    @Override
    public void onItemClick(final AdapterView<?> adapterView,
                            final View view, final int i,
                            final long l) {
        // Set before parsing, so it is true even when no digits are collected.
        MainActivity.hasGroup = true;
        String s = ((TextView) view).getText().toString();
        // Rows read "Name ID: 123". Any pair that is not two digits resets groupId, so only the
        // trailing run stays: "123".
        for (int j = 0; j < s.length() - 1; ++j) {
            if (Character.isDigit(s.charAt(j))
                    & Character.isDigit(s.charAt(j + 1))) {
                MainActivity.groupId = MainActivity.groupId + s.charAt(j);
                if (j == s.length() - 2) {
                    MainActivity.groupId = MainActivity.groupId + s.charAt(j + 1);
                }
            } else if (j == s.length() - 2 && Character.isDigit(s.charAt(j + 1))) {
                // A lone digit at the end is the whole id.
                MainActivity.groupId = "" + s.charAt(j + 1);
            } else {
                MainActivity.groupId = "";
            }
        }
    }
}
