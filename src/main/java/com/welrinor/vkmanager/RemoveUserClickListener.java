/*
 * Removes the chosen participant with groups.removeUser, taking the user id from
 * ParticipantsFragment and the token and group id from MainActivity; DeleteUserResponseListener
 * reports the result.
 */
package com.welrinor.vkmanager;

import android.view.View;

import com.vk.sdk.api.VKParameters;

class RemoveUserClickListener implements View.OnClickListener {
    final ManageParticipantFragment fragment;

    RemoveUserClickListener(ManageParticipantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new com.vk.sdk.api.VKRequest("groups.removeUser", VKParameters.from("access_token", MainActivity.accessToken, "group_id", MainActivity.groupId, "user_id", ParticipantsFragment.userId)).executeWithListener(new DeleteUserResponseListener(this));
    }
}
