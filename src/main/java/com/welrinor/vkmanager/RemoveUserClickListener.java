package com.welrinor.vkmanager;

import android.view.View;

import com.vk.sdk.a.d_2;

/**
 * Removes the member in ParticipantsFragment.userId, not fragment.userId, which
 * ManagersLoadListener overwrites while scanning.
 */
class RemoveUserClickListener implements View.OnClickListener {
    final ManageParticipantFragment fragment;

    RemoveUserClickListener(ManageParticipantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new com.vk.sdk.a.j("groups.removeUser", d_2.a("access_token", MainActivity.accessToken, "group_id", MainActivity.groupId, "user_id", ParticipantsFragment.userId)).b(new DeleteUserResponseListener(this));
    }
}
