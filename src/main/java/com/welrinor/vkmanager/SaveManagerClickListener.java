/*
 * Saves the chosen participant's manager role and contact details with groups.editManager. The
 * spinner position picks the role: 1 to 3 map to moderator, editor and administrator, while 0 and
 * 4 send no role, only the contact fields. The contact checkbox becomes is_contact 1 or 0, and the
 * position text is sent as contact_position.
 */
package com.welrinor.vkmanager;

import android.view.View;

import com.vk.sdk.api.VKParameters;

class SaveManagerClickListener implements View.OnClickListener {
    final ManageParticipantFragment fragment;

    SaveManagerClickListener(ManageParticipantFragment manageParticipantFragment) {
        this.fragment = manageParticipantFragment;
    }

    @Override
    public void onClick(View view) {
        // Built from the role stored by an earlier save; each branch below replaces it, so it is
        // sent only when the position is outside 0 to 4.
        com.vk.sdk.api.VKRequest request = new com.vk.sdk.api.VKRequest("groups.editManager", VKParameters.from("access_token", MainActivity.accessToken, "group_id", MainActivity.groupId, "user_id", ParticipantsFragment.userId, "role", fragment.selectedRole));
        // isContact is set on the fragment before any branch reads it.
        if (fragment.contactCheck.isChecked()) {
            fragment.isContact = 1;
        } else {
            fragment.isContact = 0;
        }
        if (fragment.roleSpinner.getSelectedItemId() == 0) {
            // Position 0 sends no role; selectedRole keeps whatever an earlier save left.
            request = new com.vk.sdk.api.VKRequest("groups.editManager", VKParameters.from("access_token", MainActivity.accessToken, "group_id", MainActivity.groupId, "user_id", ParticipantsFragment.userId, "is_contact", Integer.valueOf(fragment.isContact), "contact_position", fragment.positionInput.getText().toString()));
        } else if (fragment.roleSpinner.getSelectedItemId() == 1) {
            fragment.selectedRole = "moderator";
            request = new com.vk.sdk.api.VKRequest("groups.editManager", VKParameters.from("access_token", MainActivity.accessToken, "group_id", MainActivity.groupId, "user_id", ParticipantsFragment.userId, "role", fragment.selectedRole, "is_contact", Integer.valueOf(fragment.isContact), "contact_position", fragment.positionInput.getText().toString()));
        } else if (fragment.roleSpinner.getSelectedItemId() == 2) {
            fragment.selectedRole = "editor";
            request = new com.vk.sdk.api.VKRequest("groups.editManager", VKParameters.from("access_token", MainActivity.accessToken, "group_id", MainActivity.groupId, "user_id", ParticipantsFragment.userId, "role", fragment.selectedRole, "is_contact", Integer.valueOf(fragment.isContact), "contact_position", fragment.positionInput.getText().toString()));
        } else if (fragment.roleSpinner.getSelectedItemId() == 3) {
            fragment.selectedRole = "administrator";
            request = new com.vk.sdk.api.VKRequest("groups.editManager", VKParameters.from("access_token", MainActivity.accessToken, "group_id", MainActivity.groupId, "user_id", ParticipantsFragment.userId, "role", fragment.selectedRole, "is_contact", Integer.valueOf(fragment.isContact), "contact_position", fragment.positionInput.getText().toString()));
        } else if (fragment.roleSpinner.getSelectedItemId() == 4) {
            // Position 4 is the entry ManagersLoadListener selects for a creator; no role is sent,
            // so a save changes only the contact fields.
            request = new com.vk.sdk.api.VKRequest("groups.editManager", VKParameters.from("access_token", MainActivity.accessToken, "group_id", MainActivity.groupId, "user_id", ParticipantsFragment.userId, "is_contact", Integer.valueOf(fragment.isContact), "contact_position", fragment.positionInput.getText().toString()));
        }
        request.executeWithListener(new ManagerEditResponseListener(this));
    }
}
