/*
 * Handles the users.get reply for the member ids gathered by MembersLookupCallback. Each user
 * becomes a one-line row, and the rows replace the list adapter held by that callback.
 * MemberItemClickListener is then installed so that tapping a row opens that member. Failures,
 * including a reply without a response array, are printed and leave the list unchanged.
 */
package com.welrinor.vkmanager;

import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendListCallback extends com.vk.sdk.api.VKRequest.VKRequestListener {
    final MembersLookupCallback owner;
    FriendListCallback(MembersLookupCallback _owner) {
        owner = _owner;
    }
    @Override
    public void onComplete(com.vk.sdk.api.VKResponse response) {
        super.onComplete(response);
        ArrayList<HashMap<String, String>> userList_temp = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response.json.toString());
            // optJSONArray returns null when response is missing; the loop then throws and ends up
            // in the catch below.
            JSONArray jsonArray_temp = jsonObject.optJSONArray("response");
            for (int u = 0; u < jsonArray_temp.length(); u++) {
                JSONObject friend = jsonArray_temp.getJSONObject(u);
                HashMap<String, String> hm = new HashMap<>();
                // Row text ends with " ID: " and the id. MemberItemClickListener reads the id from
                // these trailing digits, so they must stay last. optInt gives 0 when the id is
                // missing.
                hm.put("Name", friend.optString("first_name") + " " + friend.optString("last_name") + " ID: " + String.valueOf(friend.optInt("id")));
                userList_temp.add(hm);
            }
            SimpleAdapter adapter = new SimpleAdapter(owner.view.getContext(), userList_temp, android.R.layout.simple_list_item_1, new String[]{"Name"}, new int[]{android.R.id.text1});
            owner.listView.setAdapter(adapter);
            // The click listener is set after the adapter, and only when parsing succeeded.
            owner.listView.setOnItemClickListener(new MemberItemClickListener(this));
        }
        catch (Exception e) {
            System.out.println(e);
        }
    }
}
