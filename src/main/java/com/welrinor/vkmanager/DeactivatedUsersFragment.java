/*
 * A screen that lists group members whose accounts are banned or deleted, with one button to
 * remove them all. On creation it trims the comma-separated ids in ParticipantsFragment.userName
 * to the first 1000 and asks users.get for their deactivated field. reloadUsers instead fetches
 * the group's members again, and GroupMembersCallback turns them into the same users.get lookup.
 * deactivatedIds, bannedCount and hasDeactivated are shared with those callbacks and with the
 * removal listeners.
 */
package com.welrinor.vkmanager;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.vk.sdk.api.VKParameters;

import java.util.Arrays;

public class DeactivatedUsersFragment extends android.support.v4.app.Fragment {

    /**
     * Deactivated ids are packed from index 0, and the first null marks the end; readers rely on
     * this when counting entries.
     */
    String[] deactivatedIds = new String[1000];
    /**
     * Counts ids across onCreateView calls, since this field is not reset here. An id is copied
     * only while the count is at most 999, so at most 1000 pass.
     */
    int userCount = 0;
    int userId;
    int bannedCount = 0;
    boolean hasDeactivated = false;
    AlertDialog.Builder deleteDialogBuilder;
    AlertDialog.Builder dialogBuilder;

    public static DeactivatedUsersFragment newInstance() {
        return new DeactivatedUsersFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.activity_deactivated_users, container, false);
        ListView listView = rootView.findViewById(R.id.listDogGroup);
        Button button = rootView.findViewById(R.id.buttonDeletedAllDog);
        // Example: "5,7," splits into 5 and 7, because split drops trailing empty strings, and is
        // rebuilt as "5,7,".
        String[] userIDS = ParticipantsFragment.userName.split(",");
        ParticipantsFragment.userName = "";
        for (int i = 0; i<userIDS.length; i++){
            if (userCount<=999){
                ParticipantsFragment.userName = ParticipantsFragment.userName + userIDS[i] + ",";
            }
            userCount++;
        }
        com.vk.sdk.api.VKRequest vkRequest = new com.vk.sdk.api.VKRequest("users.get", VKParameters.from("access_token", MainActivity.accessToken, "user_ids", ParticipantsFragment.userName, "fields", "deactivated"));
        vkRequest.executeWithListener(new DeactivatedUsersCallback(this,userIDS,listView,button,rootView));
        listView.setOnItemClickListener(new DogItemClickListener(this,rootView));
        button.setOnClickListener(new RemoveConfirmListener(this));
        return rootView;
    }
    public void reloadUsers(){
        ListView listView = (ListView) getActivity().findViewById(R.id.listDogGroup);
        Button b = getActivity().findViewById(R.id.buttonDeletedAllDog);
        // The shared state must be cleared first. The member callback appends ids to userName, and
        // the reload callback writes deactivatedIds starting from index bannedCount.
        ParticipantsFragment.userName = "";
        hasDeactivated = false;
        bannedCount = 0;
        Arrays.fill(deactivatedIds, null);
        com.vk.sdk.api.VKRequest vkRequest = new com.vk.sdk.api.VKRequest("groups.getMembers", VKParameters.from("access_token", MainActivity.accessToken, "group_id", MainActivity.groupId, "sort", "time_desc"));
        vkRequest.executeWithListener(new GroupMembersCallback(this,listView,b));
    }
}
