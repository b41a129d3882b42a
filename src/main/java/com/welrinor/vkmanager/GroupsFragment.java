/*
 * Shows the groups the user administers. Creating the view starts a groups.get request, and
 * GroupsResponseListener fills groupListView from the reply. The floating button reloads the list
 * through ReloadGroupsClickListener. groupId, isAdmin and groupName are scratch fields that
 * GroupsResponseListener fills for each group in turn and resets afterwards.
 */
package com.welrinor.vkmanager;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

public class GroupsFragment
    extends Fragment {

    public ListView groupListView;

    @SuppressWarnings("EmptyMethod")
    public GroupsFragment() {}

    public static GroupsFragment newInstance() {
        return new GroupsFragment();
    }

    int groupId = 0;
    int isAdmin = 0;
    String groupName = "";

    /**
     * Clears MainActivity.hasGroup so no earlier choice counts until a row is clicked again. The
     * request passes "extended" 1, and the reply listener relies on each item's name and is_admin
     * fields.
     */
    public void loadGroups(){
        Snackbar snackbar2 = Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.LoadListGroup), Snackbar.LENGTH_LONG);
        snackbar2.setAction("Action", null);
        snackbar2.show();
        MainActivity.hasGroup = false;
        VKRequest request2 = new VKRequest("groups.get", VKParameters.from("access_token", MainActivity.accessToken, "extended", 1));
        request2.executeWithListener(new GroupsResponseListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_my_groups, container, false);
        MainActivity.hasGroup = false;
        FloatingActionButton fabButton = (FloatingActionButton) view.findViewById(R.id.buttonShowGroups);
        // Must be set before loadGroups, since the reply listener writes the adapter into this
        // view.
        groupListView = (ListView) view.findViewById(R.id.resultVkUser);

        loadGroups();

        fabButton.setOnClickListener(new ReloadGroupsClickListener(this));
        return view;
    }
}
