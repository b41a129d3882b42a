/*
 * Handles the users.get reply that GroupMembersCallback requests after a reload. Each user whose
 * deactivated field is banned or deleted becomes a "Name ID: n" row. Its id is stored in the
 * fragment's deactivatedIds at bannedCount, which keeps the array packed for the removal step.
 * With no such user, a placeholder row fills the list and the remove button is hidden; otherwise a
 * toast is shown. Any exception leaves the list as it was.
 */
package com.welrinor.vkmanager;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

class DeactivatedUsersReloadCallback extends com.vk.sdk.api.VKRequest.VKRequestListener {
    final GroupMembersCallback owner;
    DeactivatedUsersReloadCallback(GroupMembersCallback _owner) {
        owner = _owner;
    }
    @Override
    public void onError(com.vk.sdk.api.VKError error) {
        super.onError(error);
    }

    @Override
    public void onComplete(com.vk.sdk.api.VKResponse response) {
        super.onComplete(response);
        ArrayList<HashMap<String, String>> userList_temp = new ArrayList<>();
        try {
            JSONObject obj_temp = new JSONObject(response.json.toString());
            JSONArray array = obj_temp.optJSONArray("response");
            for (int u = 0; u < array.length(); u++) {
                JSONObject friend = array.getJSONObject(u);
                // optString gives an empty string when the field is absent, so active accounts
                // fail both checks and are skipped.
                if (Objects.equals(friend.optString("deactivated"), "banned") || Objects.equals(friend.optString("deactivated"), "deleted")) {
                    owner.owner.hasDeactivated = true;
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("Name", friend.optString("first_name") + " " + friend.optString("last_name") + " ID: " + String.valueOf(friend.optInt("id")));
                    userList_temp.add(hm);
                    owner.owner.deactivatedIds[owner.owner.bannedCount] = String.valueOf(friend.optInt("id"));
                    owner.owner.bannedCount++;
                }
            }
            // Printing stops at the first null slot, which matches how the end of the array is
            // found when counting ids for removal.
            for (int s = 0; s < owner.owner.deactivatedIds.length; s++){
                if (owner.owner.deactivatedIds[s]!=null){
                    System.out.println(owner.owner.deactivatedIds[s]);
                }
                else{
                    break;
                }
            }
            if (!owner.owner.hasDeactivated){
                HashMap<String, String> msg = new HashMap<>();
                msg.put("Name", owner.owner.getString(R.string.NoDogsGroup));
                userList_temp.add(msg);
                // The placeholder row is not a user, so the list is disabled and the button is
                // made unclickable and hidden.
                owner.listView.setEnabled(false);
                owner.button.setClickable(false);
                owner.button.setVisibility(View.GONE);
            }
            else{
                Toast.makeText(owner.owner.getContext(), owner.owner.getString(R.string.MoreDogs), Toast.LENGTH_SHORT).show();
            }
            // The "Name" key of each map fills text1 of the stock one-line row layout.
            SimpleAdapter adapter = new SimpleAdapter(owner.owner.getContext(), userList_temp, android.R.layout.simple_list_item_1, new String[]{"Name"}, new int[]{android.R.id.text1});
            owner.listView.setAdapter(adapter);
        }
        catch (Exception ignored) {}
    }
}
