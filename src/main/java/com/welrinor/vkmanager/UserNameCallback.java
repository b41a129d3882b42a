/*
 * Shows the logged-in user's name in the navigation drawer once the users.get request made by
 * LoginCallback returns. It reads first_name and last_name from the first entry of the response
 * array and sets them as the title of menu item 1, which MainDrawerToggle checks before asking for
 * the name again; a JSON error is only printed.
 */
package com.welrinor.vkmanager;

import android.support.design.widget.NavigationView;

import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserNameCallback extends VKRequest.VKRequestListener {
    final LoginCallback loginCallback;

    UserNameCallback(LoginCallback loginCallback) { super();   this.loginCallback = loginCallback; }
    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
        try {
            JSONArray photoJSON = response.json.getJSONArray("response");
            JSONObject userInfo = photoJSON.getJSONObject(0);
            String firstName = userInfo.getString("first_name");
            String lastName = userInfo.getString("last_name");
            NavigationView navigationView = (NavigationView) loginCallback.activity.findViewById(R.id.nav_view);
            navigationView.getMenu().getItem(1).setTitle(firstName + " " + lastName);
        } catch (JSONException e) {

            System.out.println(e);
        }
    }
}
