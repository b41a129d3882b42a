/*
 * Shows the result of the groups.edit save through the click listener's fragment: a saving-error
 * toast on failure and a saved toast on success.
 */
package com.welrinor.vkmanager;

import android.widget.Toast;

class SaveGroupResponseListener extends com.vk.sdk.api.VKRequest.VKRequestListener {
    final SaveGroupClickListener clickListener;

    SaveGroupResponseListener(SaveGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onError(com.vk.sdk.api.VKError error) {
        Toast.makeText(clickListener.fragment.getContext(), clickListener.fragment.getString(R.string.ErrorOccurredSaving), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.vk.sdk.api.VKResponse response) {
        super.onComplete(response);
        Toast.makeText(clickListener.fragment.getContext(), clickListener.fragment.getString(R.string.SuccSave), Toast.LENGTH_SHORT).show();
    }
}
