/*
 * Reacts to a tap on a member row. It pulls the id from the trailing digits of the row text into
 * the static ParticipantsFragment.userId, then shows ManageParticipantFragment through the hosting
 * MainActivity.
 */
package com.welrinor.vkmanager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final FriendListCallback owner;
    MemberItemClickListener(FriendListCallback _owner) {
        owner = _owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView bufText = (TextView) view;
        String bufStr = bufText.getText().toString();
        // Collect the run of digits at the end of the item text
        for (int i = 0; i < bufStr.length() - 1; i++){
            char letter = bufStr.charAt(i);
            // Trace for "Ann ID: 42": the space before 4 resets userId to empty. Then 4 and 2 are
            // both digits, so 4 is appended and, since it is second to last, 2 as well, giving 42.
            // Any digit followed by a non-digit causes a reset, so digits inside the name are
            // dropped.
            if (Character.isDigit(letter) & Character.isDigit(bufStr.charAt(i + 1))){
                ParticipantsFragment.userId = ParticipantsFragment.userId + letter;
                if (i == bufStr.length() - 2){
                    ParticipantsFragment.userId = ParticipantsFragment.userId + bufStr.charAt(i + 1);
                    break;
                }
            }
            else if (i == bufStr.length() - 2 && Character.isDigit(bufStr.charAt(i + 1))){
                // A lone digit at the end is the whole id.
                ParticipantsFragment.userId = "" + bufStr.charAt(i + 1);
            }
            else{
                ParticipantsFragment.userId = "";
            }
        }
        // owner.owner.owner walks back through FriendListCallback and MembersLookupCallback to the
        // ParticipantsFragment.
        MainActivity activity = (MainActivity)owner.owner.owner.getActivity();
        activity.showFragment(ManageParticipantFragment.newInstance());
    }
}
