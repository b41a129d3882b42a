/*
 * Reads the first user of a users.get reply into AccountsFragment's firstName and lastName, which
 * loadUserName returns after its blocking request.
 */
package com.welrinor.vkmanager;

import org.json.JSONArray;
import org.json.JSONObject;

class UserInfoListener extends com.vk.sdk.api.VKRequest.VKRequestListener {
    final AccountsFragment owner;

    UserInfoListener(AccountsFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onComplete(com.vk.sdk.api.VKResponse response) {
        super.onComplete(response);
        JSONArray mJsonArray;
        JSONObject getObj;
        JSONObject firstMemberFromGetObj;
        try {
            getObj = response.json;
            // A missing key or an empty array is caught and printed, and the previous names stay
            // in place.
            mJsonArray =  getObj.getJSONArray("response");
            firstMemberFromGetObj = mJsonArray.getJSONObject(0);
            owner.firstName = firstMemberFromGetObj.getString("first_name");
            owner.lastName = firstMemberFromGetObj.getString("last_name");
        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
