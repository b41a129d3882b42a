/*
 * Handles a members reply for ParticipantsFragment. It reads the items array of ids, appends each
 * to the static ParticipantsFragment.userName, and then requests users.get for that list.
 * FriendListCallback turns that reply into list rows, using the view and list kept here. An API
 * error only shows a toast.
 */
package com.welrinor.vkmanager;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.vk.sdk.api.VKParameters;

import org.json.JSONArray;
import org.json.JSONObject;

class MembersLookupCallback extends com.vk.sdk.api.VKRequest.VKRequestListener {
    final ParticipantsFragment owner;
    final View view;
    final ListView listView;
    MembersLookupCallback(ParticipantsFragment _owner, View v, ListView lv) {
        owner = _owner;
        view = v;
        listView = lv;
    }
    @Override
    public void onError(com.vk.sdk.api.VKError VkError) {
        Toast.makeText(owner.getContext(), owner.getString(R.string.Error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.vk.sdk.api.VKResponse response) {
        super.onComplete(response);
        JSONObject jsonObject;
        JSONArray jsonArray;
        // Stays empty when the first parse fails. Parsing that empty string then throws in the
        // next block, so no users.get request is sent.
        String resp = "";
        try {
            jsonObject = new JSONObject(response.json.toString());
            resp = jsonObject.getString("response");
        }
        catch (Exception ignored){}

        try {
            jsonObject = new JSONObject(resp);
            jsonArray = jsonObject.optJSONArray("items");
            for (int i = 0; i<jsonArray.length(); i++) {
                try{
                    // memberId holds only the latest id. An item that is not an Integer shows an
                    // error toast and is skipped.
                    owner.memberId = (Integer) jsonArray.opt(i);
                    // Starting from an empty string, ids 3 and 8 give 3,8,. The list is appended
                    // to here, never replaced.
                    ParticipantsFragment.userName = ParticipantsFragment.userName + owner.memberId + ",";
                }
                catch (Exception e){
                    Toast.makeText(owner.getContext(), owner.getString(R.string.Error), Toast.LENGTH_SHORT).show();
                }
            }
            // No fields parameter is sent; FriendListCallback reads only first_name, last_name and
            // id from the reply.
            com.vk.sdk.api.VKRequest vkRequest = new com.vk.sdk.api.VKRequest("users.get", VKParameters.from("access_token", MainActivity.accessToken, "user_ids", ParticipantsFragment.userName));
            vkRequest.executeWithListener(new FriendListCallback(this));
        }
        catch (Exception e ){
            e.printStackTrace();
        }
    }
}
