/*
 * Handles the online status reply requested by MessagesCountListener. It shows drawer item 7 with
 * an icon for the status and records the status in MainActivity.onlineEnabled. A status of "none"
 * gives the check icon and onlineEnabled false; any other value gives the cross icon and true.
 */
package com.welrinor.vkmanager;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import java.util.Objects;

import org.json.JSONObject;

class GroupOnlineStatusListener extends VKRequest.VKRequestListener {
    final MessagesCountListener owner;
    GroupOnlineStatusListener(MessagesCountListener listener) {
        owner = listener;
    }

    @Override
    public void onError(VKError error) {
        super.onError(error);

    }

    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
        try {
            JSONObject resultJson42 = response.json;
            // The "response" value is read as text and then parsed again as an object.
            String str42 = resultJson42.getString("response");
            resultJson42 = new JSONObject(str42);
            // optString gives "" when "status" is missing, which falls into the else branch and so
            // enables online.
            String groupStatus = resultJson42.optString("status");
            if (Objects.equals(groupStatus, "none")) {
                owner.activity.navigationView.getMenu().getItem(7)
                        .setVisible(true);
                owner.activity.navigationView.getMenu().getItem(7)
                        .setIcon(R.drawable.ic_check);
                MainActivity.onlineEnabled = false;
            }
            else {
                owner.activity.navigationView.getMenu().getItem(7)
                        .setVisible(true);
                owner.activity.navigationView.getMenu().getItem(7)
                        .setIcon(R.drawable.ic_cross);
                MainActivity.onlineEnabled = true;
            }
        } catch (Exception e4) {
        }

    }

}
