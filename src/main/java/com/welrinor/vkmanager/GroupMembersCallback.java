/*
 * Handles the groups.getMembers reply started by DeactivatedUsersFragment.reloadUsers. It appends
 * each member id to ParticipantsFragment.userName, which reloadUsers cleared beforehand. It then
 * asks users.get for those ids with the deactivated field and passes the reply to
 * DeactivatedUsersReloadCallback.
 */
package com.welrinor.vkmanager;

import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.vk.sdk.api.VKParameters;

import org.json.JSONArray;
import org.json.JSONObject;

class GroupMembersCallback extends com.vk.sdk.api.VKRequest.VKRequestListener {
    final DeactivatedUsersFragment owner;
    final ListView listView;
    final Button button;
    GroupMembersCallback(DeactivatedUsersFragment _owner, ListView lv, Button b) {
        owner = _owner;
        listView = lv;
        button = b;
    }
    @Override
    public void onComplete(com.vk.sdk.api.VKResponse response) {
        super.onComplete(response);
        JSONObject jsonObject;
        JSONArray jsonArray;
        try {
            // Any exception in this block is swallowed, so no users.get request is made and the
            // list keeps its old rows.
            jsonObject = new JSONObject(response.json.toString());
            // response is read as a string and parsed again to reach its items array.
            String resp = jsonObject.getString("response");
            jsonObject = new JSONObject(resp);
            jsonArray = jsonObject.optJSONArray("items");
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // A non-Integer item throws here, shows an error toast and is skipped. userId
                    // ends up holding the last id read.
                    owner.userId = (Integer) jsonArray.opt(i);
                    // Ids are joined with a trailing comma: starting empty, 3 then 8 gives 3,8,.
                    ParticipantsFragment.userName = ParticipantsFragment.userName + owner.userId + ",";
                }
                catch (Exception e) {
                    Toast.makeText(owner.getContext(), owner.getString(R.string.Error), Toast.LENGTH_SHORT).show();
                }
            }
            com.vk.sdk.api.VKRequest vkRequest = new com.vk.sdk.api.VKRequest("users.get", VKParameters.from("access_token", MainActivity.accessToken, "user_ids", ParticipantsFragment.userName, "fields", "deactivated"));
            vkRequest.executeWithListener(new DeactivatedUsersReloadCallback(this));
        }
        catch (Exception ignored) {}
    }
}
