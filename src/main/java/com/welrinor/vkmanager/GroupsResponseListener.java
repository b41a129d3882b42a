/*
 * Turns the groups.get reply into the list shown by GroupsFragment. Only groups with is_admin 1
 * become rows, each reading "Name ID: 123", the form GroupItemClickListener parses on a click.
 * Errors are shown in a Snackbar: as a missing connection when the activity finds no network, and
 * as a login prompt otherwise.
 */
package com.welrinor.vkmanager;

import android.support.design.widget.Snackbar;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class GroupsResponseListener
    extends VKRequest.VKRequestListener {

    final GroupsFragment fragment;

    GroupsResponseListener(GroupsFragment groupsFragment) {
        fragment = groupsFragment;
    }

    @Override
    public void onError(VKError error) {
        Snackbar snackbar2;
        if (!((MainActivity) fragment.getActivity()).isNetworkAvailable()) {
            snackbar2 = Snackbar.make(fragment.getActivity().findViewById(android.R.id.content), fragment.getString(R.string.NoInternetConnection), Snackbar.LENGTH_LONG);
            snackbar2.setAction("Action", null);
            snackbar2.show();
        } else {
            snackbar2 = Snackbar.make(fragment.getActivity().findViewById(android.R.id.content), fragment.getString(R.string.YouNeedLoginVK), Snackbar.LENGTH_LONG);
            snackbar2.setAction("Action", null);
            snackbar2.show();
        }
    }

    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // Stays "" if the first parse fails. Parsing "" below then throws, and the outer catch
        // ends the method with no list.
        String str1 = "";
        try {
            JSONObject jsonObj1 = new JSONObject(response.json.toString());
            str1 = jsonObj1.getString("response");
        } catch (Exception e) {
            System.out.println(e);
        }
        try {
            JSONObject jsonObj1 = new JSONObject(str1);
            // optJSONArray gives null when "items" is absent; the length call then throws into the
            // outer catch.
            JSONArray items = jsonObj1.optJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject jsonObj = items.getJSONObject(i);
                try {
                    // A missing field reads as "", which parseInt rejects. The toast then shows,
                    // and the failed field and any after it keep their reset values. Because
                    // isAdmin then stays 0, such an item is never listed.
                    fragment.groupId = Integer.parseInt(jsonObj.optString("id"));
                    fragment.groupName = jsonObj.optString("name");
                    fragment.isAdmin = Integer.parseInt(jsonObj.optString("is_admin"));
                } catch (Exception e1) {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.Error), Toast.LENGTH_SHORT).show();
                }
                // Example: id 123, name "Cats" and is_admin 1 give the row "Cats ID: 123".
                if (fragment.isAdmin == 1) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("Name", fragment.groupName + " ID: " + String.valueOf(fragment.groupId));
                    data.add(map);
                }
                // Reset so that one item's values cannot carry into the next.
                fragment.groupName = "";
                fragment.groupId = 0;
                fragment.isAdmin = 0;
            }
            // No admin groups, or no items at all, gives the YouNotHaveGroup message instead of a
            // list.
            if (data.size() == 0) {
                Snackbar snackbar2 = Snackbar.make(fragment.getActivity().findViewById(android.R.id.content), fragment.getString(R.string.YouNotHaveGroup), Snackbar.LENGTH_LONG);
                snackbar2.setAction("Action", null);
                snackbar2.show();
            } else {
                String[] from = {"Name"};
                int[] to = {android.R.id.text1};
                // Each row shows its "Name" value in text1 with single choice, so only one group
                // is marked at a time.
                SimpleAdapter adapter = new SimpleAdapter(fragment.getContext(), data, android.R.layout.simple_list_item_single_choice, from, to);
                fragment.groupListView.setAdapter(adapter);
                fragment.groupListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                fragment.groupListView.setOnItemClickListener(new GroupItemClickListener(this));
            }
        } catch (Exception e2) {System.out.println(e2);}
    }
}
