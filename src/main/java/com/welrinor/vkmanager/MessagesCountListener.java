/*
 * Decides from the group's "messages" setting whether drawer item 7 stays visible. The value 1
 * leads to a groups.getOnlineStatus request for MainActivity.groupId, whose
 * GroupOnlineStatusListener shows the item and sets its icon. Any other value, or a request error,
 * hides the item.
 */
package com.welrinor.vkmanager;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.json.JSONObject;

class MessagesCountListener extends VKRequest.VKRequestListener {
    final MainDrawerToggle activity;

    MessagesCountListener(MainDrawerToggle drawerToggle) {
        activity = drawerToggle;
    }

    @Override
    public void onError(VKError error) {
        super.onError(error);
        // Hidden here as well, since without a reply no status can be shown.
        activity.navigationView.getMenu().getItem(7).setVisible(false);
    }

    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
        try {
            JSONObject resultJson3 = response.json;
            // A reply that cannot be read hides item 7, as an error does.
            String str3 = resultJson3.getString("response");
            resultJson3 = new JSONObject(str3);
            int groupMessages = resultJson3.getInt("messages");
            // In this case the item's visibility is left to GroupOnlineStatusListener, so it
            // changes only when that reply arrives.
            if (groupMessages == 1) {
                VKRequest request30 = new VKRequest("groups.getOnlineStatus",
                        VKParameters.from("access_token",
                                MainActivity.accessToken,
                                "group_id", MainActivity.groupId));
                request30.executeWithListener(new GroupOnlineStatusListener(this));
            }else {
            activity.navigationView.getMenu().getItem(7).setVisible(false);
            }

        } catch (Exception e3) {
            activity.navigationView.getMenu().getItem(7).setVisible(false);
        }
    }
}
