/*
 * Listener for a request started by a RemoveUsersListener. Completion and error both only defer to
 * the base VKRequestListener, and the stored owner is never read.
 */
package com.welrinor.vkmanager;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest.VKRequestListener;
import com.vk.sdk.api.VKResponse;

class DogFragmentCallback extends VKRequestListener {

    final RemoveUsersListener owner;

    DogFragmentCallback(RemoveUsersListener in) {
        super();
        owner=in;
    }

    @Override
    public void onError(VKError error) {
        super.onError(error);
    }

    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
    }
}
