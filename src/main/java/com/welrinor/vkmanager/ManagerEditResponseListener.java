package com.welrinor.vkmanager;

import android.widget.Toast;

/**
 * Reports the groups.editManager result as a toast only; the manage screen stays open with its
 * current choices.
 */
class ManagerEditResponseListener extends com.vk.sdk.api.VKRequest.VKRequestListener {
    final SaveManagerClickListener owner;

    ManagerEditResponseListener(SaveManagerClickListener saveManagerClickListener) {
        this.owner = saveManagerClickListener;
    }

    @Override
    public void onError(com.vk.sdk.api.VKError error) {
        super.onError(error);
        Toast.makeText(owner.fragment.getContext(), owner.fragment.getString(R.string.Error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.vk.sdk.api.VKResponse response) {
        super.onComplete(response);
        Toast.makeText(owner.fragment.getContext(), owner.fragment.getString(R.string.SuccSave), Toast.LENGTH_SHORT).show();
    }
}
