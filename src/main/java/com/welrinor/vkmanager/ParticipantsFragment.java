/*
 * Shows the group's member list, requested newest members first, with a button that opens the
 * deactivated users screen. MembersLookupCallback receives the answer together with the list view
 * it fills.
 */
package com.welrinor.vkmanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.vk.sdk.api.VKParameters;

public class ParticipantsFragment extends android.support.v4.app.Fragment {
    int memberId;
    /**
     * Static so ManageParticipantFragment and its listeners can read the chosen user without
     * arguments; only one user is held at a time for the whole app.
     */
    public static String userName = "";
    public static String userId = "";

    public static ParticipantsFragment newInstance() {
        return new ParticipantsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.activity_participants_group, viewGroup, false);
        Button button = (Button) rootView.findViewById(R.id.buttonShowDeletedUsers);
        ListView listView = (ListView) rootView.findViewById(R.id.listUsersGroup);
        // Cleared each time the view is built, so a pick from an earlier visit is not reused.
        userName = "";
        userId = "";
        // sort=time_desc orders members by join time, newest first.
        com.vk.sdk.api.VKRequest request = new com.vk.sdk.api.VKRequest("groups.getMembers", VKParameters.from("access_token", MainActivity.accessToken, "group_id", MainActivity.groupId, "sort", "time_desc"));
        try {
            request.executeWithListener(new MembersLookupCallback(this, rootView, listView));
        } catch (Exception e) {
            e.printStackTrace();
        }
        button.setOnClickListener(new ShowDeletedUsersListener(this));
        return rootView;
    }
}
