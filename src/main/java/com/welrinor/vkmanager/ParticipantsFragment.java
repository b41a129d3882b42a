package com.welrinor.vkmanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.vk.sdk.a.d_2;

public class ParticipantsFragment extends android.support.v4.app.l {
    int userOffset;
    /**
     * Selected member, shared statically with ManageParticipantFragment and its remove and save
     * listeners. Both fields are cleared each time this view is created.
     */
    public static String userName = "";
    public static String userId = "";

    public static ParticipantsFragment newInstance() {
        return new ParticipantsFragment();
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.activity_participants_group, viewGroup, false);
        Button button = (Button) rootView.findViewById(R.id.buttonShowDeletedUsers);
        ListView listView = (ListView) rootView.findViewById(R.id.listUsersGroup);
        userName = "";
        userId = "";
        // Sorted by time_desc. If sending fails, the error is only logged and the deleted-users
        // button is still wired.
        com.vk.sdk.a.j request = new com.vk.sdk.a.j("groups.getMembers", d_2.a("access_token", MainActivity.accessToken, "group_id", MainActivity.groupId, "sort", "time_desc"));
        try {
            request.b(new MembersLookupCallback(this, rootView, listView));
        } catch (Exception e) {
            e.printStackTrace();
        }
        button.setOnClickListener(new ShowDeletedUsersListener(this));
        return rootView;
    }
}
