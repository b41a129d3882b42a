/*
 * Reads the first entry of the reply's "response" array and sets drawer menu item 1 to that
 * entry's first and last name, joined by a space. Only that first entry is used. A malformed reply
 * is printed and leaves the title unchanged.
 */
package com.welrinor.vkmanager;

import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DrawerUserNameListener
    extends VKRequest.VKRequestListener {

    final MainDrawerToggle activity;

    DrawerUserNameListener(MainDrawerToggle drawerToggle) {
        activity = drawerToggle;
    }

    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
        try {
            JSONObject resultJson = response.json;
            JSONArray resultArray = resultJson.getJSONArray("response");
            JSONObject userResponse = resultArray.getJSONObject(0);
            String firstName = userResponse.getString("first_name");
            String lastName = userResponse.getString("last_name");
            activity.navigationView.getMenu().getItem(1).setTitle(firstName + " " + lastName);
        } catch (JSONException e) {
            System.out.println(e);
        }
    }
}
