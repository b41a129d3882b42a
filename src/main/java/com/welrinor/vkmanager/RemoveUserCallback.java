/*
 * Both outcomes first run the base listener, then show a long toast through the fragment reached
 * as parent.owner.owner. Only success calls reloadUsers, so after an error the list is left as it
 * was.
 */
package com.welrinor.vkmanager;

import android.widget.Toast;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest.VKRequestListener;
import com.vk.sdk.api.VKResponse;

/**
 * Reports the result of one groups.removeUser call, and once it is done loads the list again.
 */
class RemoveUserCallback extends VKRequestListener {
    final RemoveDogClickListener parent;
    RemoveUserCallback(RemoveDogClickListener parentin) {
        super();
        this.parent=parentin;
    }
    @Override
    public void onError(VKError error) {
        super.onError(error);
        Toast.makeText(parent.owner.owner.getContext(),
                parent.owner.owner.getString(R.string.Error),Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
        Toast.makeText(parent.owner.owner.getContext(),
                parent.owner.owner.getString(R.string.TheDogRemoved),Toast.LENGTH_LONG).show();
        // Called on success only, after the toast; reloadUsers belongs to the fragment that hosts
        // the list.
        parent.owner.owner.reloadUsers();
    }
}
