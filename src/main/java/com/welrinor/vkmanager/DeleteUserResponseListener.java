/*
 * Reports the result of the groups.removeUser request sent by RemoveUserClickListener, reaching
 * the screen through that listener's fragment: an error toast on failure, and on success a toast
 * followed by a return to the participants list.
 */
package com.welrinor.vkmanager;

import android.widget.Toast;

class DeleteUserResponseListener extends com.vk.sdk.api.VKRequest.VKRequestListener {
    final RemoveUserClickListener owner;

    DeleteUserResponseListener(RemoveUserClickListener removeUserClickListener) {
        this.owner = removeUserClickListener;
    }

    @Override
    public void onError(com.vk.sdk.api.VKError error) {
        super.onError(error);
        Toast.makeText(owner.fragment.getContext(), owner.fragment.getString(R.string.Error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.vk.sdk.api.VKResponse response) {
        super.onComplete(response);
        // After the toast a new ParticipantsFragment is shown, which clears and reloads the member
        // list; the cast needs the hosting activity to be a MainActivity.
        Toast.makeText(owner.fragment.getContext(), owner.fragment.getString(R.string.UserDeleted), Toast.LENGTH_SHORT).show();
        ((MainActivity) owner.fragment.getActivity()).showFragment(ParticipantsFragment.newInstance());
    }
}
