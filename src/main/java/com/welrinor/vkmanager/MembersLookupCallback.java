package com.welrinor.vkmanager;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.vk.sdk.a.d_2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads member ids from the reply, joins them into userName and requests their names.
 */
class MembersLookupCallback extends com.vk.sdk.a.j.a_2 {
    final ParticipantsFragment owner;
    final View view;
    final ListView listView;
    MembersLookupCallback(ParticipantsFragment _owner, View v, ListView lv) {
        owner = _owner;
        view = v;
        listView = lv;
    }
    @Override
    public void a(com.vk.sdk.a.c_2 VkError) {
        Toast.makeText(owner.j(), owner.a(R.string.Error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.vk.sdk.a.k response) {
        super.a(response);
        JSONObject jsonObject;
        JSONArray jsonArray;
        // If the first parse fails, resp stays "". The second parse then throws, and the catch
        // below only prints the error.
        String resp = "";
        try {
            jsonObject = new JSONObject(response.b.toString());
            resp = jsonObject.getString("response");
        }
        catch (Exception ignored){}

        try {
            jsonObject = new JSONObject(resp);
            jsonArray = jsonObject.optJSONArray("items");
            for (int i = 0; i<jsonArray.length(); i++) {
                try{
                    // userOffset holds only the latest id. An item that is not an Integer shows an
                    // error toast and is skipped.
                    owner.userOffset = (Integer) jsonArray.opt(i);
                    // Appends to the static userName. Nothing here clears it first.
                    ParticipantsFragment.userName = ParticipantsFragment.userName + owner.userOffset + ",";
                }
                catch (Exception e){
                    Toast.makeText(owner.j(), owner.a(R.string.Error), Toast.LENGTH_SHORT).show();
                }
            }
            com.vk.sdk.a.j vkRequest = new com.vk.sdk.a.j("users.get", d_2.a("access_token", MainActivity.accessToken, "user_ids", ParticipantsFragment.userName));
            vkRequest.b(new FriendListCallback(this));
        }
        catch (Exception e ){
            e.printStackTrace();
        }
    }
}
