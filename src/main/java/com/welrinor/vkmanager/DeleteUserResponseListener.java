package com.welrinor.vkmanager;

import android.widget.Toast;

/**
 * Reports the groups.removeUser result; on error only the Error toast shows and the screen stays
 * open.
 */
class DeleteUserResponseListener extends com.vk.sdk.a.j.a_2 {
    final RemoveUserClickListener owner;

    DeleteUserResponseListener(RemoveUserClickListener removeUserClickListener) {
        this.owner = removeUserClickListener;
    }

    @Override
    public void a(com.vk.sdk.a.c_2 error) {
        super.a(error);
        Toast.makeText(owner.fragment.j(), owner.fragment.a(R.string.Error), Toast.LENGTH_SHORT).show();
    }

    /**
     * On success returns to a fresh members list, whose view creation clears the static selected
     * user.
     */
    @Override
    public void a(com.vk.sdk.a.k response) {
        super.a(response);
        Toast.makeText(owner.fragment.j(), owner.fragment.a(R.string.UserDeleted), Toast.LENGTH_SHORT).show();
        ((MainActivity) owner.fragment.d()).showFragment(ParticipantsFragment.newInstance());
    }
}
